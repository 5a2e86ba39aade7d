/*
 * Runs once per process before any activity starts. It creates an AllVideoEditor folder under
 * external storage with Music, Video and Images subfolders and publishes their absolute paths, and
 * the application object, through static fields. It also starts both ad SDKs and opens one
 * SharedPreferences file. Activities read these statics directly, so the values are valid only
 * after this onCreate has run.
 */
package abc.com.activity_ve;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import androidx.multidex.MultiDexApplication;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;

public class MyApplication_ve extends MultiDexApplication  {
    public static MyApplication_ve instance;
    public static String musicDirectory;
    public static String videoDirectory;
    public static String imagesDirectory;
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor preferencesEditor;

    public static Context getInstance()
    {
        return instance;

    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Set first so getInstance returns this object to code that runs during the rest of
        // start-up.
        instance=this;

        File dir = new File(Environment.getExternalStorageDirectory(), "AllVideoEditor");
        if (!dir.exists()) {
            // mkdir's result is not checked. Each path below is recorded in both branches, so
            // every static holds its path even when creating the folder fails.
            dir.mkdir();
        }

        File musicPath = new File(dir, "Music");
        if (!musicPath.exists()) {
            musicPath.mkdir();
            musicDirectory = musicPath.getAbsolutePath();
        }
        else {
            musicDirectory = musicPath.getAbsolutePath();
        }

        File videoPath = new File(dir, "Video");
        if (!videoPath.exists()) {
            videoPath.mkdir();
            videoDirectory= videoPath.getAbsolutePath();
        }
        else {
            videoDirectory= videoPath.getAbsolutePath();
        }

        File imagesPath = new File(dir, "Images");
        if (!imagesPath.exists()) {
            imagesPath.mkdir();
            imagesDirectory= imagesPath.getAbsolutePath();
        }
        else {
            imagesDirectory= imagesPath.getAbsolutePath();
        }
        //For Fb
        AudienceNetworkAds.initialize(this);
        //For Google
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // A single editor is kept and shared by the whole app.
        preferences=getSharedPreferences("appnames",Context.MODE_PRIVATE);
        preferencesEditor=preferences.edit();

    }
}

/*
 * Shows a full-screen splash where the icon and text fade in while an interstitial ad loads.
 * openFirstActivity, also reachable through the static navigateToFirst, opens FirstActivity_ve and
 * closes the splash. onDestroy releases the ad.
 */
package abc.com.activity_ve;

import app.ads2.SplashInterstitialListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.videoeditor.videotomp3converter.R;

public class SplashActivity_ve extends AppCompatActivity {

    public ImageView splashIcon;
    public TextView splashText;

    public com.facebook.ads.InterstitialAd interstitialAd;


    /**
     * Static bridge that ignores caller and calls openFirstActivity on the given splash.
     */
    public static void navigateToFirst(SplashActivity_ve activity, Activity caller) {
        activity.openFirstActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        splashIcon = findViewById(R.id.ic_splash);
        splashText = findViewById(R.id.txt_splash);

        // One Animation instance drives both views, so they fade in together.
        Animation animFade = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        try {
            splashIcon.startAnimation(animFade);
            splashText.startAnimation(animFade);
        } catch (Exception e) {
            e.printStackTrace();
        }

        interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_inter_splash));
        interstitialAd.setAdListener(new SplashInterstitialListener(this, this));
        interstitialAd.loadAd();

    }

    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    public final void openFirstActivity() {
        Intent in = new Intent(this, FirstActivity_ve.class);
        startActivity(in);
        // finish() takes the splash off the back stack, so back does not return to it.
        finish();
    }

}

/*
 * Serves as the home screen. Each feature tile writes its own integer into the shared static
 * EditorSession.editorMode and then asks Dexter for storage and audio permissions.
 * VideoListingActivity_ve opens only when all three permissions are granted. The album tile asks
 * for the same permissions but opens MyCreationActivity_ve instead. A permanently denied
 * permission brings up a dialog whose confirm button opens this app's system settings page. The
 * exit dialog is built once in onCreate and reused on every back press.
 */
package abc.com.activity_ve;

import app.ads.AdManager;
import app.ads.EditorSession;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.videoeditor.videotomp3converter.R;

import java.util.List;

public class FirstActivity_ve extends AppCompatActivity {


    /**
     * Feature tiles, bound in onCreate; they stay null until setContentView has run there.
     */
    public LinearLayout layVideoAudioMix,layCutVideo,layVideoToImage,layReverseVideo,laySlowMotion,layFastMotion,layVideoToGif,layCompressVideo,layFadeEffects,layVideoToAudio,layMyAlbum;


    /**
     * Built once by buildExitDialog and shown on each back press; it stays null if building it
     * threw.
     */
    public Dialog exitDialog;
    public ImageView settingsIcon;

    /**
     * The outcome arrives later in the listener, so callers must set EditorSession.editorMode
     * before calling this, as every tile listener below does.
     */
    public final void requestEditorPermissions() {
        // onSameThread below makes Dexter deliver the callbacks on the thread that called check,
        // here the UI thread of a click handler, so the listener can start activities and show
        // dialogs directly.
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .withListener(new MultiplePermissionsListener() {
                    // The two checks are independent, but when all are granted none can be
                    // permanently denied, so at most one branch runs. A plain, non-permanent
                    // denial runs neither and leaves the user on this screen.
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            startActivity(new Intent(FirstActivity_ve.this, VideoListingActivity_ve.class));
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showNeedPermissionDialog();
                        }
                    }

                    // Skips any explanation and lets the system prompt go ahead; Dexter continues
                    // the request only once the token is called.
                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    // Reached on Dexter errors, such as a new request while another is still
                    // running; only a short toast is shown and nothing opens.
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }

    /**
     * Builds the exit dialog but does not show it. setCancelable(false) means back presses and
     * outside touches do not dismiss it, so its two buttons are the only ways out.
     */
    public final void buildExitDialog()
    {
        exitDialog = new Dialog(FirstActivity_ve.this, R.style.CustomeDialogTheme);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        exitDialog.setContentView(R.layout.exit_layout);
        exitDialog.setCancelable(false);
        TextView tvDialogHeading = (TextView) exitDialog.findViewById(R.id.tvDialogHeading);
        TextView tvDialogCancel = (TextView) exitDialog.findViewById(R.id.tvCancel);
        TextView tvDialogSubmit = (TextView) exitDialog.findViewById(R.id.tvSubmit);
        // The listeners go on the LinearLayouts with ids tvDialogCancel and tvDialogSubmit, hence
        // the casts; the text views looked up above get no listeners.
        final LinearLayout cancelDialog = (LinearLayout) exitDialog.findViewById(R.id.tvDialogCancel);
        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() only dismisses; the same Dialog stays in exitDialog so the next back
                // press can show it again.
                exitDialog.cancel();

            }

        });
        final LinearLayout successDialog = (LinearLayout) exitDialog.findViewById(R.id.tvDialogSubmit);
        successDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                exitDialog.cancel();
                // finishAffinity closes this activity and every activity below it in the task that
                // shares its affinity, which exits the app's screen stack.
                finishAffinity();



            }
        });

    }

    /**
     * Opens the system details page for this package, addressed by the package scheme plus
     * getPackageName(). There the user can grant permissions that Dexter can no longer ask for.
     */
    public final void openAppSettings()
    {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * Builds a fresh dialog on every call rather than caching one. Unlike the exit dialog it keeps
     * the default cancelable behaviour, so back or an outside touch dismisses it.
     */
    public final void showNeedPermissionDialog()
    {
        final Dialog dialog = new Dialog(FirstActivity_ve.this,R.style.CustomeDialogTheme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_need_permission);



        TextView tvDialogHeading = (TextView) dialog.findViewById(R.id.tvDialogHeading);
        TextView tvDialogCancel = (TextView) dialog.findViewById(R.id.tvCancel);
        TextView tvDialogSubmit = (TextView) dialog.findViewById(R.id.tvSubmit);

        final LinearLayout cancelDialog = (LinearLayout) dialog.findViewById(R.id.tvDialogCancel);
        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }

        });
        final LinearLayout successDialog = (LinearLayout) dialog.findViewById(R.id.tvDialogSubmit);
        successDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.cancel();
                // Dismisses first so the dialog is already gone when the user comes back from
                // settings.
                openAppSettings();



            }
        });

        dialog.show();
    }

    /**
     * Replaces the default back action, so back no longer finishes this screen by itself; only the
     * exit dialog's confirm button does.
     */
    @Override
    public void onBackPressed()
    {

        if (exitDialog != null) {
            exitDialog.show();
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);



        // A failure while building the dialog is only printed and leaves exitDialog null instead
        // of crashing the screen; back presses then do nothing.
        try {
            buildExitDialog();


        }catch (Exception e){
            e.printStackTrace();
        }


        //View
        settingsIcon=(ImageView)findViewById(R.id.ic_setting);
        settingsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FirstActivity_ve.this, SettingActivity_ve.class));

            }
        });

        //Views
        layVideoAudioMix =(LinearLayout)findViewById(R.id.lay_video_audio_mix);
        layCutVideo =(LinearLayout)findViewById(R.id.lay_cut_video);
        layVideoToImage =(LinearLayout)findViewById(R.id.lay_video_to_image);
        layReverseVideo =(LinearLayout)findViewById(R.id.lay_reverse_video);
        laySlowMotion =(LinearLayout)findViewById(R.id.lay_slow_motion);
        layFastMotion =(LinearLayout)findViewById(R.id.lay_fast_motion);
        layVideoToGif =(LinearLayout)findViewById(R.id.lay_video_to_gif);
        layCompressVideo =(LinearLayout)findViewById(R.id.lay_compress_video);
        layFadeEffects =(LinearLayout)findViewById(R.id.lay_fade_effects);
        layVideoToAudio =(LinearLayout)findViewById(R.id.lay_video_to_audio);
        layMyAlbum =(LinearLayout)findViewById(R.id.lay_my_album);

        // Called once each time this screen is created, before any tile listener is attached.
        AdManager.loadInterstitial(FirstActivity_ve.this);
        // Each tile sets a distinct integer and then requests permissions. The static outlives
        // this screen, so the last tapped tile wins: tapping cut (2) and then reverse (8) leaves
        // 8.
        layVideoAudioMix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorSession.editorMode = 15;
                requestEditorPermissions();

            }
        });


        layCutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorSession.editorMode = 2;
                requestEditorPermissions();
            }
        });

        layVideoToImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorSession.editorMode = 3;
                requestEditorPermissions();
            }
        });

        layReverseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorSession.editorMode = 8;
                requestEditorPermissions();

            }
        });

        laySlowMotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorSession.editorMode = 7;
                requestEditorPermissions();

            }
        });

        layFastMotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorSession.editorMode = 6;
                requestEditorPermissions();
            }
        });

        layVideoToGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorSession.editorMode = 12;

                requestEditorPermissions();

            }
        });

        layCompressVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorSession.editorMode = 1;
                requestEditorPermissions();


            }
        });

        layFadeEffects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorSession.editorMode = 5;
                requestEditorPermissions();


            }
        });

        layVideoToAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditorSession.editorMode = 4;
                requestEditorPermissions();


            }
        });

        // The album tile leaves EditorSession.editorMode unchanged and uses the separate request
        // that leads to MyCreationActivity_ve.
        layMyAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCreationPermissions();


            }
        });





    }

    /**
     * Asks for the same three permissions with the same denial handling as
     * requestEditorPermissions; only the screen opened on a full grant differs.
     */
    public final void requestCreationPermissions() {
        Dexter.withActivity(this)
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            startActivity(new Intent(FirstActivity_ve.this, MyCreationActivity_ve.class));
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showNeedPermissionDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }
}

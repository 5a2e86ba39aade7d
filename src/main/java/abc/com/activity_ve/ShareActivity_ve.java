/*
 * Previews one saved media file, named by the "SharePath" extra, and offers ways to send it to
 * other apps. onCreate picks a video, image or audio preview by testing the path for substrings,
 * starts looping playback and wires the share buttons to shareToApp or shareFile. Two runnables
 * poll the player every 100 ms to move a seek bar and update mm:ss labels, and they reschedule
 * themselves only while playback runs. onPause stores the position in pausePosition, and onResume
 * seeks back to it and restarts polling. The activity also requests a native ad and an
 * interstitial behind a non-cancelable dialog; populateNativeAd fills the native ad view, and
 * onDestroy frees the dialog, the player and both ads.
 */
package abc.com.activity_ve;

import app.ads.Logger;
import app.ads2.ShareAdListener;
import app.ads2.ShareInterstitialListener;
import app.ads2.ShareNativeAdLoader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videoeditor.videotomp3converter.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ShareActivity_ve extends AppCompatActivity {

    public TextView headerText;
    public TextView savePathText;
    public ProgressDialog progressDialog;
    public LinearLayout whatsappLayout, facebookLayout, instagramLayout, twitterLayout, moreLayout;
    public RelativeLayout videoLayout, musicLayout, imageLayout, seekLayout;
    public VideoView videoView;
    public ImageView imageView, musicDisk;

    /**
     * Path of the file being shared. Every branch and share action tests it with contains(), not
     * by its extension, so a path such as "clip.mp4.tmp" still counts as video.
     */
    public String sharePath;

    public SeekBar videoSeekBar, audioSeekBar;
    public MediaPlayer audioPlayer;
    /**
     * Each tick formats the duration and the position as minutes and leftover seconds. For
     * example, 125000 ms gives 2 minutes and 125 − 120 = 5 seconds, so "02:05". Minutes are not
     * wrapped at 60, so 3723000 ms shows "62:03". Each step has its own try, so a failure in one
     * label still lets the other label and the seek bar update.
     */
    public Runnable videoProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (videoSeekBar != null) {

                try {
                    String hms = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration())));
                    videoTotalText.setText(hms);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String hms = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition())));


                    videoCurrentText.setText(hms);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Progress is in milliseconds, matching the max set from getDuration() in
                    // onPrepared. Because this change is not fromUser, the seek bar listener does
                    // not seek the video back.
                    videoSeekBar.setProgress(videoView.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The loop ends once playback stops. It only starts again when something posts the
            // runnable anew, as onPrepared and onResume do.
            if (videoView.isPlaying()) {
                videoSeekBar.postDelayed(this, 100);
            }

        }
    };
    /**
     * Works like the video runnable but reads audioPlayer. After onDestroy sets the player to
     * null, the getters throw inside their try blocks and the check below ends the loop.
     */
    public Runnable audioProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (audioSeekBar != null) {

                try {
                    String hms = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(audioPlayer.getDuration()),
                            TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getDuration()) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(audioPlayer.getDuration())));
                    audioTotalText.setText(hms);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    String hms = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(audioPlayer.getCurrentPosition()),
                            TimeUnit.MILLISECONDS.toSeconds(audioPlayer.getCurrentPosition()) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(audioPlayer.getCurrentPosition())));


                    audioCurrentText.setText(hms);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    audioSeekBar.setProgress(audioPlayer.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (audioPlayer != null && audioPlayer.isPlaying()) {
                audioSeekBar.postDelayed(this, 100);
            }

        }
    };
    public TextView videoCurrentText, videoTotalText, audioCurrentText, audioTotalText;
    /**
     * Playback position in milliseconds, shared by the video and audio paths. onPause writes it
     * and onResume seeks to it, so it is 0 on the first resume.
     */
    public int pausePosition;

    /**
     * Released in onDestroy when it is non-null.
     */
    public UnifiedNativeAd nativeAd;

    public com.facebook.ads.InterstitialAd interstitialAd;

    /**
     * screenHeight is in pixels and is set in onCreate. The other two values are heights meant for
     * a 1280px-tall screen and are scaled by screenHeight/1280.
     */
    public int screenHeight, adMediaHeight = 250, adLayoutHeight = 350;


    /**
     * Static bridge that ignores caller and only closes the given activity's loading dialog.
     */
    public static void dismissLoading(ShareActivity_ve activity, Activity caller) {
        activity.dismissProgress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        headerText = findViewById(R.id.hdr_txt1);
        ImageView back = findViewById(R.id.ic_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity_ve.this.onBackPressed();
            }
        });

        TextView whatsappText = findViewById(R.id.txt_whats);
        TextView facebookText = findViewById(R.id.txt_fab);
        TextView instaText = findViewById(R.id.txt_insta);
        TextView twitterText = findViewById(R.id.txt_twit);
        TextView moreText = findViewById(R.id.txt_more);

        savePathText = findViewById(R.id.txt_save_path);

        videoView = findViewById(R.id.my_share_video_view);
        imageView = findViewById(R.id.my_share_image_view);
        musicDisk = findViewById(R.id.music_disk);

        videoLayout = findViewById(R.id.video_lay);
        musicLayout = findViewById(R.id.music_lay);
        imageLayout = findViewById(R.id.image_lay);

        videoSeekBar = findViewById(R.id.video_seek_bar);
        videoCurrentText = findViewById(R.id.video_cur_txt);
        videoTotalText = findViewById(R.id.video_tot_txt);

        audioSeekBar = findViewById(R.id.audio_seek_bar);
        audioCurrentText = findViewById(R.id.audio_cur_txt);
        audioTotalText = findViewById(R.id.audio_tot_txt);

        whatsappLayout = findViewById(R.id.lay_whatsapp);
        facebookLayout = findViewById(R.id.lay_facebook);
        instagramLayout = findViewById(R.id.lay_instagram);
        twitterLayout = findViewById(R.id.lay_twitter);
        moreLayout = findViewById(R.id.lay_more);

        seekLayout = findViewById(R.id.my_seek_lay);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            sharePath = bundle.getString("SharePath");
            savePathText.setText(sharePath);
            Logger.log("jk", "shareActivity : " + new File(sharePath).getName());
        } else {
            Logger.log("jk", "null");
            // Without a file there is nothing to preview or share.
            finish();
            return;
        }

        // commit() writes the flag synchronously, and it runs each time this screen is created
        // with a path.
        MyApplication_ve.preferencesEditor.putBoolean("onetimeuse", true).commit();

        // Branch order decides the preview: ".mp4" or ".gif" wins over ".jpg", which wins over
        // ".mp3". A path that matches none gets no preview and no player, and the header text is
        // not set, but the share buttons are still wired.
        if (sharePath.contains(".mp4") || sharePath.contains(".gif")) {

            headerText.setText("Share Video");

            if (videoLayout.getVisibility() != View.VISIBLE) {

                videoLayout.setVisibility(View.VISIBLE);

                seekLayout.setVisibility(View.VISIBLE);

            }
            if (musicLayout.getVisibility() == View.VISIBLE) {
                musicLayout.setVisibility(View.GONE);
            }
            if (imageLayout.getVisibility() == View.VISIBLE) {
                imageLayout.setVisibility(View.GONE);
            }

            // GIFs play in the same VideoView but hide the seek controls.
            if (sharePath.contains(".gif")) {
                seekLayout.setVisibility(View.GONE);
            }

            videoView.setVideoURI(Uri.parse(sharePath));
            // The listener is attached after start() but before the asynchronous prepare reports
            // back on the main thread, so onPrepared still fires.
            videoView.start();
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {

                    // The duration is only reliable once the video is prepared, so the seek bar
                    // max and the first poll are set here.
                    mediaPlayer.setLooping(true);
                    videoSeekBar.setMax(videoView.getDuration());
                    videoSeekBar.postDelayed(videoProgressRunnable, 100);

                }
            });

            videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    // Only user drags seek, so the runnable's own setProgress calls don't make the
                    // video jump.
                    if (fromUser) {
                        videoView.seekTo(progress);
                    }

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

        } else if (sharePath.contains(".jpg")) {

            headerText.setText("Share Image");

            if (imageLayout.getVisibility() != View.VISIBLE) {
                imageLayout.setVisibility(View.VISIBLE);
            }
            if (videoLayout.getVisibility() == View.VISIBLE) {
                videoLayout.setVisibility(View.GONE);
            }
            if (musicLayout.getVisibility() == View.VISIBLE) {
                musicLayout.setVisibility(View.GONE);
            }

            if (imageLayout.getVisibility() != View.VISIBLE) {
                imageLayout.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
            }

            // Images have no timeline, so the seek controls are hidden.
            if (seekLayout.getVisibility() == View.VISIBLE) {
                seekLayout.setVisibility(View.GONE);
            }

            Glide.with(this).load(sharePath).asBitmap().into(imageView);

        } else if (sharePath.contains(".mp3")) {

            headerText.setText("Share Music");

            if (musicLayout.getVisibility() != View.VISIBLE) {
                musicLayout.setVisibility(View.VISIBLE);

            }
            if (videoLayout.getVisibility() == View.VISIBLE) {
                videoLayout.setVisibility(View.GONE);
            }
            if (imageLayout.getVisibility() == View.VISIBLE) {
                imageLayout.setVisibility(View.GONE);
            }

            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.music_rotate);
            musicDisk.startAnimation(rotateAnimation);

            // MediaPlayer.create returns an already prepared player, so getDuration() can size the
            // seek bar right away, unlike the video path.
            audioPlayer = MediaPlayer.create(this, Uri.parse(sharePath));
            audioPlayer.start();
            audioPlayer.setLooping(true);

            audioSeekBar.setMax(audioPlayer.getDuration());
            audioSeekBar.postDelayed(audioProgressRunnable, 100);

        }

        // Each target button passes a package name, plus a display name that is used in the
        // chooser title and in the install prompt.
        whatsappLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("com.whatsapp", "Whatsapp", sharePath);
            }
        });
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("com.facebook.katana", "Facebook", sharePath);
            }
        });
        instagramLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("com.instagram.android", "Instagram", sharePath);
            }
        });
        twitterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToApp("com.twitter.android", "Twitter", sharePath);
            }
        });
        // "More" sends the file without a package restriction, so the system chooser lists every
        // matching app.
        moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFile(sharePath);
            }
        });

        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenHeight = displaymetrics.heightPixels;

        // Ad heights are scaled against a 1280px reference screen height.
        RelativeLayout layout = findViewById(R.id.nativeads);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Multiplying before dividing keeps integer precision. For example, 350 * 1920 / 1280
        // gives 525px on a 1920px-tall screen.
        layoutParams.height = (adLayoutHeight * screenHeight) / 1280;
        layout.setLayoutParams(layoutParams);

        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native));

        builder.forUnifiedNativeAd(
                new ShareNativeAdLoader(this));

        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();

        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder
                .withAdListener(new ShareAdListener(this))
                .build();

        // The ad loads asynchronously. The dialog below is shown meanwhile and does not wait on
        // this call.
        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ads loading...");
        // With setCancelable(false), the back key can't close the dialog, so only dismissProgress
        // removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        interstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_inter_share));
        interstitialAd.setAdListener(new ShareInterstitialListener(this,this));
        interstitialAd.loadAd();

        // The toast appears on every creation, including when the activity is recreated.
        Toast.makeText(getApplicationContext(), "Success", Toast.LENGTH_SHORT).show();
    }

    public final void shareFile(String sharePath) {
        Uri uri;
        if (Build.VERSION.SDK_INT <= 19) {
            uri = Uri.fromFile(new File(sharePath));
        } else {
            String fileProviderName = getPackageName() + ".provider";
            File newFile = new File(sharePath);
            uri = FileProvider.getUriForFile(this, fileProviderName, newFile);
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);

        if (sharePath.contains(".mp4")) {
            intent.setType("video/*");
        } else if (sharePath.contains(".jpg")) {
            intent.setType("image/*");
        } else if (sharePath.contains(".mp3")) {
            intent.setType("audio/*");
        } else if (sharePath.contains(".gif")) {
            intent.setType("image/*");
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The chooser title is "Share Video" whatever the file type.
        startActivity(Intent.createChooser(intent, "Share Video"));

    }

    public final void shareToApp(String app, String appName, String sharePath) {
        Uri uri;
        // This builds the Uri the same way as shareFile, with the same API 19 split and
        // FileProvider authority.
        if (Build.VERSION.SDK_INT <= 19) {
            uri = Uri.fromFile(new File(sharePath));
        } else {
            String fileProviderName = getPackageName() + ".provider";
            File newFile = new File(sharePath);
            uri = FileProvider.getUriForFile(this, fileProviderName, newFile);
        }

        Intent share = new Intent(Intent.ACTION_SEND);

        if (sharePath.contains(".mp4")) {
            share.setType("video/*");
        } else if (sharePath.contains(".jpg")) {
            share.setType("image/*");
        } else if (sharePath.contains(".mp3")) {
            share.setType("audio/*");
        } else if (sharePath.contains(".gif")) {
            share.setType("image/*");
        }
        share.putExtra(Intent.EXTRA_STREAM, uri);

        boolean installed;
        // getPackageInfo throws NameNotFoundException when the package is not installed, and that
        // exception is the whole check.
        try {
            getPackageManager().getPackageInfo(app, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }

        if (installed) {
            // setPackage limits the chooser to activities of that one package.
            share.setPackage(app);
            startActivity(Intent.createChooser(share, "Share " + appName));
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "Please Install " + appName, Toast.LENGTH_LONG);
            toast.show();
        }
    }


    /**
     * Closes the loading dialog. The catch keeps a call after the dialog has gone, or a call with
     * a null dialog, from crashing; onDestroy and dismissLoading both call it.
     */
    public final void dismissProgress() {
        try {
            progressDialog.dismiss();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {

        // Both ads, the loading dialog and the audio player are released before super.onDestroy().
        dismissProgress();
        // Setting the field to null after release() is what stops audioProgressRunnable at its
        // null check.
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // These checks test "mp4" and "gif" without the dot, which is looser than onCreate. When
        // both players exist, the audio position overwrites the video one.
        if (sharePath.contains("mp4") || sharePath.contains("gif")) {
            pausePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        if (audioPlayer != null) {
            pausePosition = audioPlayer.getCurrentPosition();
            audioPlayer.pause();

        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Polling is posted again because the runnables stop rescheduling once playback pauses.
        // The else-if means a path that matches both video and "mp3" resumes only the video.
        if (sharePath.contains("mp4") || sharePath.contains("gif")) {
            videoView.seekTo(pausePosition);
            videoView.start();
            videoSeekBar.postDelayed(videoProgressRunnable, 100);
        } else if (sharePath.contains("mp3")) {

            audioPlayer.seekTo(pausePosition);
            audioPlayer.start();
            audioSeekBar.postDelayed(audioProgressRunnable, 100);

        }
        super.onResume();
    }

    /**
     * Binds a loaded native ad into the given view: it scales the media area, registers each asset
     * view, fills the assets, then attaches the ad.
     */
    public final void populateNativeAd(UnifiedNativeAd nativeAd,
                                       UnifiedNativeAdView adView) {

        MediaView mediaView = (com.google.android.gms.ads.formats.MediaView) adView.findViewById(R.id.ad_media);

        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        // For example, 250 * 1920 / 1280 gives a 375px media height on a 1920px-tall screen.
        layoutParams.height = (adMediaHeight * screenHeight) / 1280;
        mediaView.setLayoutParams(layoutParams);

        // Asset views are registered on the ad view before setNativeAd, so the ad is attached to
        // views that are already wired.
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        // A missing call to action or advertiser is set INVISIBLE and keeps its space, while a
        // missing icon is set GONE and collapses.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }


        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

        // The media view is made non-clickable, so taps on it don't act as a click.
        mediaView.setClickable(false);

        VideoController vc = nativeAd.getVideoController();

        // The callback is set only for ads with video content, and it only calls the super method.
        if (vc.hasVideoContent()) {

            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {

                    super.onVideoEnd();
                }
            });
        }

    }
}

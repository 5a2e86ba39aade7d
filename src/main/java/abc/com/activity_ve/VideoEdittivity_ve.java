/*
 * Runs a single editing screen for the video in EditorSession.videoUri: it plays the clip, lets
 * the user choose a time range, and on the next button builds an ffmpeg argument array for the
 * current EditorSession.editorMode, passing it to ffmpeg.execute with an EditFfmpegCommandHandler.
 * onCreate loads the ffmpeg binary, binds the views, sets titles by mode, starts playback and
 * requests a native ad. The range seek bar holds seconds, which the button handler turns into the
 * millisecond bounds passed to cutVideo, extractImages and createGif. Each operation records its
 * target in outputPath. The reverse tool spans three methods: splitVideo, reverseVideo and
 * mergeReversedVideos. Each reads the folder the one before it writes, so they must run in that
 * order.
 */
package abc.com.activity_ve;

import app.ads.AdManager;
import app.ads.EditorSession;
import app.ads.Logger;
import app.ads2.EditFfmpegCommandHandler;
import app.ads2.EditFfmpegLoadHandler;
import app.ads2.EditAdListener;
import app.ads2.EditNativeAdLoader;
import app.ads2.EditPreparedListener;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videoeditor.videotomp3converter.R;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.comparator.LastModifiedFileComparator;
import org.florescu.android.rangeseekbar.RangeSeekBar;

public class VideoEdittivity_ve extends AppCompatActivity {

    /**
     * leftText and rightText show the selected range start and end as hh:mm:ss, while
     * currentTimeText and totalTimeText show the playback position and length as mm:ss.
     */
    public TextView leftText, rightText, nextButton, headerText, currentTimeText, totalTimeText;
    /**
     * Whole seconds of the loaded clip, set in the prepared callback of playFromPosition;
     * fadeVideo uses it to place the fade-out, and the range seek bar uses it as its upper bound.
     */
    public int videoDurationSeconds;

    /**
     * Its values are whole seconds. It stays disabled until a prepared callback sets its range to
     * the clip length and enables it.
     */
    public RangeSeekBar rangeSeekBar;
    public VideoView videoView;
    public LinearLayout backgroundLayout;
    public ImageView playButton;
    /**
     * Holds the most recent range-loop runnable; each loop compares itself with this field, so a
     * newer prepare stops the older loop from reposting.
     */
    public Runnable seekRunnable;
    public Dialog saveDialog;
    /**
     * Millisecond position saved when the user taps the video to pause; the play button resumes
     * only when it is not zero.
     */
    public int pausedPosition;
    public RelativeLayout videoLayout;
    public SeekBar videoSeekBar;
    /**
     * Screen height in pixels, filled in onCreate before the ad is requested, so
     * populateNativeAdView can scale the media view.
     */
    public int screenHeight;
    /**
     * Destroyed in onDestroy when it is not null.
     */
    public UnifiedNativeAd nativeAd;
    public RelativeLayout seekLayout;
    /**
     * Set by reverseVideo to the command for the last split part.
     */
    public String[] lastCommand;
    public FFmpeg ffmpeg;
    /**
     * Path of the most recent output: a file for most tools, the Images folder for extractImages,
     * and the merged file for the reverse tool.
     */
    public String outputPath;
    /**
     * Refreshes the two time labels and the playback seek bar, then reposts itself every 100 ms
     * while the video plays. When playback pauses it stops, and the prepared callback in
     * playFromPosition starts it again. Each update sits in its own try block, so a failure in one
     * still lets the others run.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (videoSeekBar != null) {
                try {

                    // Formats as mm:ss by subtracting whole minutes from total seconds; for
                    // example, 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, shown as
                    // "02:05". Clips of an hour or more show minutes above 59.
                    String time1 = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration()) -
                                    TimeUnit.MINUTES.toSeconds(
                                            TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration())));
                    totalTimeText.setText(time1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    String time1 = String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition()) -
                                    TimeUnit.MINUTES.toSeconds(
                                            TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition())));
                    currentTimeText.setText(time1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The seek bar max is the duration in milliseconds, set in playFromPosition,
                    // so the position in milliseconds can be used directly as progress.
                    videoSeekBar.setProgress(videoView.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // This is the only repost, so the loop ends once the player stops or is paused.
            if (videoView.isPlaying()) {
                videoSeekBar.postDelayed(progressUpdater, 100);
            }

        }
    };
    /**
     * withAudio comes from the audio choice dialogs. When it is false, the speed and reverse
     * commands only filter the video. When it is true and noAudio is false, they also retime or
     * reverse the audio. When both are true, they drop the audio with -an.
     */
    public Boolean withAudio=false , noAudio= false;
    // Heights are given for a 1280 pixel high screen and scaled to the real one
    public int nativeAdMediaHeight = 300;
    /**
     * At 1920 pixels of screen height, the ad container becomes 450 * 1920 / 1280 = 675 pixels
     * tall.
     */
    public int nativeAdsHeight = 450;

    /**
     * Binds the loaded ad's headline, media, call to action, icon and advertiser to the views of
     * the ad layout and registers the ad. A missing optional asset hides its view: the call to
     * action and advertiser become INVISIBLE and keep their space, while the icon becomes GONE and
     * frees it.
     */
    public final void populateNativeAdView(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams mediaParams = mediaView.getLayoutParams();
        // Multiplying before dividing keeps the integer result from truncating early; on a 720
        // pixel screen, 300 * 720 / 1280 = 168 pixels.
        mediaParams.height = nativeAdMediaHeight * screenHeight / 1280;
        mediaView.setLayoutParams(mediaParams);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        // Assets can only be filled in after the views are registered above, because the getters
        // return the registered views.
        adView.getMediaView().setMediaContent(ad.getMediaContent());
        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        }
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (ad.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Registers the ad after every asset view is set, so the SDK knows which views belong to
        // it.
        adView.setNativeAd(ad);
        mediaView.setClickable(false);
        VideoController videoController = ad.getVideoController();
        // The callback is only attached for video ads and does nothing beyond the default
        // onVideoEnd.
        if (videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Builds a two-button dialog with a transparent window so only the layout's own shape shows;
     * the caller finds its views, fills the texts and listeners, then shows it.
     */
    public Dialog createDoubleOptionDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.CustomeDialogTheme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_doubleoption_text);
        return dialog;
    }

    /**
     * Same as the two-button dialog, but it cannot be cancelled, so the user has to leave through
     * its single button.
     */
    public Dialog createSingleOptionDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.CustomeDialogTheme);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_singleoption_text);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Order matters: the ffmpeg binary loads first, then the views are bound, then playback starts
     * and the listeners are attached, and only then is the screen height read for the ad layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);

        // Any other exception is only logged, so the screen stays open even though later ffmpeg
        // calls depend on this load.
        try {
            // A new activity instance starts with a null field, so the shared instance is fetched
            // for this context.
            if (ffmpeg == null) {
                Logger.log("jk", "ffmpeg : era nulo");
                ffmpeg = FFmpeg.getInstance(this);
            }
            // The load result goes to EditFfmpegLoadHandler, which receives this activity.
            ffmpeg.loadBinary(new EditFfmpegLoadHandler(this));
        } catch (FFmpegNotSupportedException e) {
            // The dialog's only button finishes the activity.
            showUnsupportedDialog();
        } catch (Exception e) {
            Logger.log("jk", "EXception no controlada : " + e);
        }
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/videoes");
        if (!file.exists()) {
            file.mkdir();
        }

        ImageView backImg = findViewById(R.id.ic_back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        headerText = findViewById(R.id.hdr_txt1);
        leftText = findViewById(R.id.tvLeft);
        rightText = findViewById(R.id.tvRight);
        rightText = findViewById(R.id.tvRight);
        nextButton = findViewById(R.id.btn_next);
        videoView = findViewById(R.id.videoView);
        rangeSeekBar = findViewById(R.id.rangeSeekBar);
        seekLayout = findViewById(R.id.seek_lay);
        backgroundLayout = findViewById(R.id.lay_txt_background);
        videoSeekBar = findViewById(R.id.video_seek_bar);
        playButton = findViewById(R.id.ic_play);
        videoLayout = findViewById(R.id.video_lay);
        totalTimeText = findViewById(R.id.video_tot_txt);
        currentTimeText = findViewById(R.id.video_cur_txt);

        // It is enabled again inside the prepared callback of playFromPosition, once the clip
        // length is known.
        rangeSeekBar.setEnabled(false);


        try {
            // Built once here; if building fails, saveDialog stays null.
            saveDialog = new Dialog(VideoEdittivity_ve.this, R.style.CustomeDialogTheme);
            saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            saveDialog.setContentView(R.layout.save_dialog);
            saveDialog.setCancelable(false);

        } catch (Exception e) {
        }

        // Playback only starts when a video has been chosen.
        if (EditorSession.videoUri != null) {
            playVideo();
        }
        // Dispatches on EditorSession.editorMode. Modes 2, 3 and 12 pass the selected range in
        // milliseconds, modes 6, 7 and 8 first ask whether the clip has audio, and mode 15 opens
        // the mixer screen. Any mode not listed does nothing.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EditorSession.videoUri == null) {
                    Toast.makeText(VideoEdittivity_ve.this, "Please upload a video or restart app", Toast.LENGTH_SHORT).show();
                } else {
                    // Mode 4 is the audio extractor. From API level 23, permissions are requested
                    // at runtime before extraction starts.
                    if (EditorSession.editorMode == 4) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            requestAudioPermissions();
                        } else {
                            extractAudio();
                        }
                    } else if (EditorSession.editorMode == 2) {
                        // The seek bar holds seconds, so a range of 5 to 20 becomes cutVideo(5000,
                        // 20000).
                        cutVideo(
                                rangeSeekBar.getSelectedMinValue().intValue() * 1000, //Start in milliseconds
                                rangeSeekBar.getSelectedMaxValue().intValue() * 1000 //End in milliseconds

                        );
                    } else if (EditorSession.editorMode == 7) {
                        // Slow motion asks first: the submit button means the clip has no audio,
                        // and the cancel button means it does.
                        final Dialog dialog = createDoubleOptionDialog(VideoEdittivity_ve.this);
                        TextView msgTxt = dialog.findViewById(R.id.tvDialogText);
                        LinearLayout submitTv = dialog.findViewById(R.id.tvDialogSubmit);
                        TextView submitTxt = dialog.findViewById(R.id.tvSubmit);
                        LinearLayout cancelView = dialog.findViewById(R.id.tvDialogCancel);
                        TextView cancelTxt = dialog.findViewById(R.id.tvCancel);
                        TextView headingTxt = dialog.findViewById(R.id.tvDialogHeading);
                        submitTxt.setText(R.string.withoutAudio);
                        submitTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Leaves noAudio as it was, so the without-audio branch of
                                // slowMotion runs.
                                withAudio=false;
                                slowMotion();
                                dialog.dismiss();
                            }
                        });
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                withAudio=true;
                                noAudio=false;
                                slowMotion();
                            }
                        });
                        cancelTxt.setText(R.string.withAudio);
                        headingTxt.setText(R.string.inputVideoType);
                        msgTxt.setText(R.string.isAudio);
                        dialog.show();

                    } else if (EditorSession.editorMode == 6) {
                        // Fast motion uses the same two-button question as slow motion, but calls
                        // fastMotion.
                        final Dialog dialog = createDoubleOptionDialog(VideoEdittivity_ve.this);
                        TextView msgTxt = dialog.findViewById(R.id.tvDialogText);
                        TextView submitTxt = dialog.findViewById(R.id.tvSubmit);
                        LinearLayout submitTv = dialog.findViewById(R.id.tvDialogSubmit);
                        LinearLayout cancelView = dialog.findViewById(R.id.tvDialogCancel);
                        TextView cancelTxt = dialog.findViewById(R.id.tvCancel);
                        TextView headingTxt = dialog.findViewById(R.id.tvDialogHeading);
                        headingTxt.setText(R.string.inputVideoType);
                        msgTxt.setText(R.string.isAudio);
                        submitTxt.setText(R.string.withoutAudio);
                        cancelTxt.setText(R.string.withAudio);
                        submitTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                withAudio=false;
                                fastMotion();
                                dialog.dismiss();
                            }
                        });
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                withAudio=true;
                                noAudio=false;
                                fastMotion();
                            }
                        });
                        dialog.show();
                    } else if (EditorSession.editorMode == 3) {
                        // Frames are taken from the selected range; for 3 to 8 seconds this is
                        // extractImages(3000, 8000).
                        extractImages(rangeSeekBar.getSelectedMinValue().intValue() * 1000, rangeSeekBar.getSelectedMaxValue().intValue() * 1000);
                    } else if (EditorSession.editorMode == 1) {
                        compressVideo();
                    } else if (EditorSession.editorMode == 8) {
                        // Reverse takes two dialogs: the audio question sets withAudio, then a
                        // single-button notice starts splitVideo when its button is pressed. The
                        // inner dialog variable hides the outer one, so dismiss in the Okay
                        // handler closes the notice.
                        final Dialog dialog = createDoubleOptionDialog(VideoEdittivity_ve.this);
                        TextView msgTxt = dialog.findViewById(R.id.tvDialogText);
                        LinearLayout submitTv = dialog.findViewById(R.id.tvDialogSubmit);
                        TextView submitTxt = dialog.findViewById(R.id.tvSubmit);
                        LinearLayout cancelView = dialog.findViewById(R.id.tvDialogCancel);
                        TextView cancelTxt = dialog.findViewById(R.id.tvCancel);
                        TextView headingTxt = dialog.findViewById(R.id.tvDialogHeading);
                        headingTxt.setText(R.string.inputVideoType);
                        msgTxt.setText(R.string.isAudio);
                        submitTxt.setText(R.string.withoutAudio);
                        cancelTxt.setText(R.string.withAudio);
                        submitTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                withAudio=false;
                                dialog.dismiss();
                                final Dialog dialog = createSingleOptionDialog(VideoEdittivity_ve.this);
                                TextView msgTxt = dialog.findViewById(R.id.tvDialogText);
                                LinearLayout btnYes = dialog.findViewById(R.id.tvDialogSubmit);
                                TextView yesTxt = dialog.findViewById(R.id.tvSubmit);
                                TextView headingTxt = dialog.findViewById(R.id.tvDialogHeading);
                                headingTxt.setText("Process in Progress");
                                msgTxt.setText(R.string.dialogMessage);
                                yesTxt.setText("Okay");
                                btnYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Passes the URI as a string, and ffmpeg reads it as its
                                        // input.
                                        splitVideo(String.valueOf(EditorSession.videoUri));
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        });
                        cancelView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                withAudio=true;
                                noAudio=false;
                                final Dialog dialog = createSingleOptionDialog(VideoEdittivity_ve.this);
                                TextView msgTxt = dialog.findViewById(R.id.tvDialogText);
                                LinearLayout btnYes = dialog.findViewById(R.id.tvDialogSubmit);
                                TextView yesTxt = dialog.findViewById(R.id.tvSubmit);
                                TextView headingTxt = dialog.findViewById(R.id.tvDialogHeading);
                                headingTxt.setText("Process in Progress");
                                msgTxt.setText(R.string.dialogMessage);
                                yesTxt.setText("Okay");
                                btnYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        splitVideo(String.valueOf(EditorSession.videoUri));
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        });
                        dialog.show();
                    } else if (EditorSession.editorMode == 12) {
                        // The GIF covers the selected range, converted from seconds to
                        // milliseconds as in the cut mode.
                        createGif(rangeSeekBar.getSelectedMinValue().intValue() * 1000, rangeSeekBar.getSelectedMaxValue().intValue() * 1000);
                    } else if (EditorSession.editorMode == 5) {
                        // Fades are placed from videoDurationSeconds rather than from the range
                        // seek bar.
                        fadeVideo();
                    } else if (EditorSession.editorMode == 15) {
                        // The mixer screen merges the audio into this video.
                        Intent intent = new Intent(VideoEdittivity_ve.this, VideoAudioMixerActivity_ve.class);
                        // The URI is passed as a string under the key "VideoPath".
                        intent.putExtra("VideoPath", String.valueOf(EditorSession.videoUri));
                        startActivity(intent);
                    }
                }
            }
        });
        // Sets the title and button text for the mode. The range row is shown for modes 2, 3, 12
        // and 15 and hidden for the others. A mode not listed keeps the layout defaults.
        if (EditorSession.editorMode == 1) {
            headerText.setText("Video Compress");
            nextButton.setText("Compress Video");
            backgroundLayout.setBackgroundResource(R.drawable.selector_btn_video_compress);
            if (seekLayout.getVisibility() == View.VISIBLE) {
                seekLayout.setVisibility(View.GONE);
            }
        } else if (EditorSession.editorMode == 2) {
            headerText.setText("Video Cut");
            nextButton.setText("Cut Video");
            backgroundLayout.setBackgroundResource(R.drawable.selector_btn_cut_video);
            if (seekLayout.getVisibility() == View.GONE) {
                seekLayout.setVisibility(View.VISIBLE);
            }
        } else if (EditorSession.editorMode == 3) {
            headerText.setText("Video to Image");
            nextButton.setText("Create Images");
            backgroundLayout.setBackgroundResource(R.drawable.selector_btn_video_to_image);
            if (seekLayout.getVisibility() == View.GONE) {
                seekLayout.setVisibility(View.VISIBLE);
            }
        } else if (EditorSession.editorMode == 4) {
            headerText.setText("Video to Audio");
            nextButton.setText("Create Audio");

            if (seekLayout.getVisibility() == View.VISIBLE) {
                seekLayout.setVisibility(View.GONE);
            }
        } else if (EditorSession.editorMode == 5) {
            headerText.setText("Video Fade In-Out");
            nextButton.setText("Create Fade");


            if (seekLayout.getVisibility() == View.VISIBLE) {
                seekLayout.setVisibility(View.GONE);
            }
        } else if (EditorSession.editorMode == 6) {
            headerText.setText("Video Fast Motion");
            nextButton.setText("Fast Motion");


            if (seekLayout.getVisibility() == View.VISIBLE) {
                seekLayout.setVisibility(View.GONE);
            }
        } else if (EditorSession.editorMode == 7) {
            headerText.setText("Video Slow Motion");
            nextButton.setText("Slow Motion");


            if (seekLayout.getVisibility() == View.VISIBLE) {
                seekLayout.setVisibility(View.GONE);
            }
        } else if (EditorSession.editorMode == 8) {
            headerText.setText("Video Reverse");
            nextButton.setText("Reverse Video");


            if (seekLayout.getVisibility() == View.VISIBLE) {
                seekLayout.setVisibility(View.GONE);
            }
        } else if (EditorSession.editorMode == 12) {
            headerText.setText("Video To GIF");
            nextButton.setText("Create GIF");
            if (seekLayout.getVisibility() == View.GONE) {
                seekLayout.setVisibility(View.VISIBLE);
            }
        } else if (EditorSession.editorMode == 15) {
            headerText.setText("Video Audio Mixture");
            nextButton.setText("Merge Audio");

            if (seekLayout.getVisibility() == View.GONE) {
                seekLayout.setVisibility(View.VISIBLE);
            }
        }
        // Tapping the video while it plays saves the position and shows the play button; tapping
        // while paused does nothing.
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    pausedPosition = videoView.getCurrentPosition();
                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                }

            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero position counts as nothing to resume. Resuming reloads the URI through
                // playFromPosition and hides the button.
                if (pausedPosition != 0 && EditorSession.videoUri != null) {
                    playFromPosition(EditorSession.videoUri, pausedPosition);
                    playButton.setVisibility(View.GONE);
                }

            }
        });


        //Display Nativead
        DisplayMetrics metrics = new DisplayMetrics();
        // The real screen height drives the scaling of both the ad container and the ad media
        // view.
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenHeight = metrics.heightPixels;
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.nativeads);
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        params.height = nativeAdsHeight * screenHeight / 1280;
        layout.setLayoutParams(params);
        AdLoader.Builder builder = new AdLoader.Builder(VideoEdittivity_ve.this,getResources().getString(R.string.admob_native));
        // The loaded ad goes to EditNativeAdLoader, which receives this activity; load events go
        // to EditAdListener.
        builder.forUnifiedNativeAd(new EditNativeAdLoader(this));
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new EditAdListener(this)).build();
        adLoader.loadAd(new AdRequest.Builder().build());
        // nextInt(2) returns 0 or 1 with equal chance, so about half of the times this screen
        // opens it asks for an interstitial.
        if (new Random().nextInt(2) == 0) {
            AdManager.showInterstitial(VideoEdittivity_ve.this);
        }
    }

    /**
     * The ad is released before the base class tears down the activity.
     */
    @Override
    public void onDestroy() {

        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * Each resume reloads the clip from its start; any exception is printed, and super.onResume
     * still runs.
     */
    @Override
    public void onResume() {
        try {
            if (EditorSession.videoUri != null) {
                playVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    // Joins the reversed parts, newest first, into one video
    public void mergeReversedVideos() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Video");
        if (file.exists()) {
            file.mkdir();
        }
        // The folder holds the output of reverseVideo. Sorting puts the most recently modified
        // file first, so the reversal of the final segment leads and the parts play in reverse
        // order.
        File[] files = new File(file, ".VideoPartsReverse").listFiles();
        // With zero or one file there is nothing to order, so the sort is skipped.
        if (files != null && files.length > 1) {
            Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
        }
        StringBuilder inputs = new StringBuilder();
        // Arguments are joined with commas and split later into array entries, which requires that
        // no file path contains a comma.
        StringBuilder filter = new StringBuilder("-filter_complex,");
        // For two parts with audio, the filter string becomes "-filter_complex,[0:v:0] [0:a:0]
        // [1:v:0] [1:a:0] concat=n=2:v=1:a=1 [v] [a]". Splitting it on the one comma yields the
        // option and the whole graph as two entries. Without audio, the graph is "[0:0] [1:0]
        // concat=n=2:v=1:a=0".
        for (int i = 0; i < files.length; i++) {
            inputs.append("-i," + files[i].getAbsolutePath() + ",");
            if (withAudio && !noAudio) {
                filter.append("[");
                filter.append(i);
                filter.append(":v:");
                filter.append(0);
                filter.append("] [");
                filter.append(i);
                filter.append(":a:");
                filter.append(0);
                filter.append("] ");
            } else {
                filter.append("[");
                filter.append(i);
                filter.append(":");
                filter.append(0);
                filter.append("] ");
            }
        }
        // The concat count n must equal the number of inputs listed, so it uses files.length.
        if (withAudio && !noAudio) {
            filter.append("concat=n=");
            filter.append(files.length);
            filter.append(":v=1:a=1 [v] [a]");
        } else {
            filter.append("concat=n=");
            filter.append(files.length);
            filter.append(":v=1:a=0");
        }
        // The input string ends with a comma, but String.split drops trailing empty strings, so no
        // blank argument is produced.
        String[] inputArgs = inputs.toString().split(",");
        String[] filterArgs = filter.toString().split(",");
        File dest = new File(file, "reverse_video" + ".mp4");
        int fileNo = 0;
        // Picks the first free name, trying reverse_video.mp4, then reverse_video1.mp4,
        // reverse_video2.mp4, and so on.
        while (dest.exists()) {
            fileNo++;
            dest = new File(file, "reverse_video" + fileNo + ".mp4");
        }
        outputPath = dest.getAbsolutePath();
        if (withAudio && !noAudio) {
            // With audio, the graph's labelled [v] and [a] outputs have to be mapped explicitly to
            // reach the file.
            String[] command = concatArrays(inputArgs, filterArgs, new String[]{"-map", "[v]", "-map", "[a]", dest.getAbsolutePath()});
            ffmpeg.execute(command, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, command));
            return;
        }
        // The single unlabelled concat output goes to the file without a -map option.
        String[] command = concatArrays(inputArgs, filterArgs, new String[]{dest.getAbsolutePath()});
        ffmpeg.execute(command, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, command));
    }

    /**
     * Reverses each 6 second part from the .VideoSplit folder into
     * .VideoPartsReverse/reverse_video<i>.mp4, issuing one ffmpeg command per part, and records
     * the last one in lastCommand. The audio flags choose the command: video reversal only,
     * reversal with audio dropped, or reversal of both streams with areverse.
     */
    public void reverseVideo() {

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Video");
        if (file.exists()) {
            file.mkdir();
        }
        boolean isDirectoryCreated = file.exists();
        if (!isDirectoryCreated) {
            isDirectoryCreated = (file.mkdirs());
        }
        if (isDirectoryCreated) {
            // Reads the parts written by splitVideo, so that command must have finished first.
            File[] files = new File(file, ".VideoSplit").listFiles();
            // listFiles has no set order: the parts are reversed in time order, so the last one is written last.
            Arrays.sort(files);
            File outputVideoFile;
            String [] command;
            File f1 = new File(file, ".VideoPartsReverse");
            if (f1.exists()) {
                // Clears parts from an earlier run so that mergeReversedVideos only sees this
                // run's files.
                deleteRecursively(f1);
            }
            f1.mkdir();

            for (int i = 0; i < files.length; i++) {
                outputVideoFile = new File(f1,
                        "reverse_video"
                                + i
                                + ".mp4");
                if (!withAudio) {
                    command = new String[]{"-i", files[i].getAbsolutePath(), "-vf", "reverse", outputVideoFile.getAbsolutePath()};
                    // The final index is the last part of the clip in time, since the names were
                    // sorted above.
                    if (i == files.length - 1) {
                        lastCommand = command;
                    }
                    ffmpeg.execute(command, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, command));
                } else {
                    // With audio kept, noAudio decides between dropping the stream (-an) and
                    // reversing it with areverse.
                    if (noAudio) {
                        command = new String[]{"-i", files[i].getAbsolutePath(), "-an", "-vf", "reverse", outputVideoFile.getAbsolutePath()};
                        if (i == files.length - 1) {
                            lastCommand = command;
                        }
                        ffmpeg.execute(command, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, command));
                    } else {
                        command = new String[]{"-i", files[i].getAbsolutePath(), "-vf", "reverse", "-af", "areverse", outputVideoFile.getAbsolutePath()};
                        if (i == files.length - 1) {
                            lastCommand = command;
                        }
                        ffmpeg.execute(command, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, command));
                    }
                }

            }
        } else {
            Toast.makeText(this, "Please upload a video or restart app", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes children depth first and returns false at the first child that cannot be deleted,
     * leaving the rest in place. A plain file is deleted directly. If the listing returns null,
     * only the directory itself is tried.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
                for (String child : children) {
                    if (!deleteRecursively(new File(file, child))) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    /**
     * Re-encodes the input with libx264 at CRF 22 and the segment muxer into six-second pieces
     * named split_video000.mp4, split_video001.mp4 and so on. A 20 second clip gives four parts: 0
     * to 6, 6 to 12, 12 to 18 and 18 to 20 seconds. The three-digit numbers keep name order equal
     * to time order for up to 1000 parts, which the sort in reverseVideo relies on.
     */
    public void splitVideo(final String inputVideo) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Video");
        if (file.exists()) {
            file.mkdir();
        }
        boolean isDirectoryCreated = file.exists();
        if (!isDirectoryCreated) {
            isDirectoryCreated = (file.mkdirs());
        }
        if (isDirectoryCreated) {
            // Used both as the segment length and as the keyframe spacing in the expression below,
            // so the two stay equal.
            int your_time_in_seconds = 6;
            // The folder is cleared first, so that reverseVideo only lists parts from this run.
            File f1 = new File(file, ".VideoSplit");
            if (f1.exists()) {
                deleteRecursively(f1);
            }
            f1.mkdir();
            // The segment muxer can only cut at keyframes. The expression forces one at t >= 0, 6,
            // 12 and so on, -sc_threshold 0 stops extra scene-change keyframes, and -g 9 caps the
            // gap between keyframes at 9 frames.
            String command[] = new String[]{
                    "-i", inputVideo,
                    "-c:v", "libx264",
                    "-crf", "22",
                    "-map", "0",
                    "-segment_time", String.valueOf(your_time_in_seconds),
                    "-g", "9",
                    "-sc_threshold", "0",
                    "-force_key_frames", "expr:gte(t,n_forced*" + your_time_in_seconds + ")",
                    "-f", "segment",
                    new File(f1, "split_video" + "%03d" + ".mp4").getAbsolutePath()
            };
            ffmpeg.execute(command, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, command));
        } else {
            Toast.makeText(this, "Please upload a video or restart app", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes one JPEG per second of the chosen range into AllVideoEditor/Images as
     * extract_picture001.jpg, 002 and so on. -y lets a later run overwrite files with the same
     * numbers.
     */
    public void extractImages(int startMs,int endMs) {

        File publicDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Images");
        String src;
        boolean isDirectoryCreated = publicDir.exists();
        if (!isDirectoryCreated) {
            isDirectoryCreated = (publicDir.mkdirs());
        }
        if (isDirectoryCreated) {
            src = String.valueOf(EditorSession.videoUri);
            outputPath = publicDir.getAbsolutePath();
            File dest = new File(publicDir, "extract_picture" + "%03d" + ".jpg");
            Logger.log("jk", "startTrim: src: " + src);
            Logger.log("jk", "startTrim: dest: " + dest.getAbsolutePath());
            // -ss and -t come after -i here, so they apply to the output. The millisecond bounds
            // are divided back to whole seconds: 5000 to 20000 gives -ss 5 -t 15, which yields
            // about 15 images with -r 1 and no audio (-an).
            final String[] complexCommand = {"-y", "-i", src, "-an", "-r", "1", "-ss", "" + (startMs / 1000), "-t", "" + ((endMs - startMs) / 1000), dest.getAbsolutePath()};

            ffmpeg.execute(complexCommand, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, complexCommand));


        } else {
            Toast.makeText(this, "Please upload a video or restart app", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Writes a small copy named compress_video.mp4, or compress_video1.mp4 and so on if taken:
     * 160x120 pixels at 25 frames per second, MPEG-4 video at 150 kbit/s, and stereo audio at
     * 22050 Hz and 48000 bit/s.
     */
    public void compressVideo() {

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Video");
        if (file.exists()) {
            file.mkdir();
        }
        boolean isDirectoryCreated = file.exists();
        if (!isDirectoryCreated) {
            isDirectoryCreated = (file.mkdirs());
        }
        if (isDirectoryCreated) {
            String src = String.valueOf(EditorSession.videoUri);
            File dest = new File(file, "compress_video" + ".mp4");
            int fileNo = 0;
            while (dest.exists()) {
                fileNo++;
                dest = new File(file, "compress_video" + fileNo + ".mp4");
            }
            Logger.log("jk", "startTrim: src: " + src);
            Logger.log("jk", "startTrim: dest: " + dest.getAbsolutePath());
            outputPath=dest.getAbsolutePath();
            String[] complexCommand = {"-y", "-i", src, "-s", "160x120", "-r", "25", "-vcodec", "mpeg4", "-b:v", "150k", "-b:a", "48000", "-ac", "2", "-ar", "22050", outputPath};

            ffmpeg.execute(complexCommand, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, complexCommand));

        } else {
            Toast.makeText(this, "Please upload a video or restart app", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes a GIF of the chosen range, 500 pixels wide at 10 frames per second, using the same
     * free-name loop as the other tools. Unlike the other tools in the Video folder, it only calls
     * mkdirs.
     */
    public void createGif( int startMs,int endMs) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Video");
        boolean isDirectoryCreated = file.exists();
        if (!isDirectoryCreated) {
            isDirectoryCreated = (file.mkdirs());
        }
        if (isDirectoryCreated) {
            String src = String.valueOf(EditorSession.videoUri);
            File dest = new File(file, "gif_image" + ".gif");
            int fileNo = 0;
            while (dest.exists()) {
                fileNo++;
                dest = new File(file, "gif_image" + fileNo + ".gif");
            }
            Logger.log("jk", "startTrim: src: " + src);
            Logger.log("jk", "startTrim: dest: " + dest.getAbsolutePath());
            outputPath=dest.getAbsolutePath();
            // -ss and -t come before -i, so they apply to reading the input. A range of 2000 to
            // 7000 ms gives -ss 2 -t 5, about 50 frames at -r 10. scale=500:-1 keeps the aspect
            // ratio.
            final String[] complexCommand = {"-ss", "" + (startMs / 1000), "-t", "" + ((endMs - startMs) / 1000), "-y", "-i", src, "-vf", "scale=500:-1", "-r", "10", outputPath};

            ffmpeg.execute(complexCommand, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, complexCommand));

        } else {
            Toast.makeText(this, "Please upload a video or restart app", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads and starts the session clip from its beginning; prepare events go to
     * EditPreparedListener, which receives this activity.
     */
    public void playVideo() {
        videoView.setVideoURI(EditorSession.videoUri);
        videoView.start();
        videoView.setOnPreparedListener(new EditPreparedListener(this));
    }

    /**
     * The dialog cannot be dismissed without pressing OK, which closes the screen.
     */
    public void showUnsupportedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("Not Supported");
        builder.setMessage("Device Not Supported");
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                VideoEdittivity_ve.this.finish();
            }
        });
        builder.create().show();
    }

    /**
     * Reloads the URI, seeks to the saved position and starts. On prepare, it resets the range
     * seek bar to the whole clip, turns on looping, and starts both the range loop and
     * progressUpdater, so any earlier range selection is replaced.
     */
    public void playFromPosition(Uri uri, int pausedPos) {
        videoView.setVideoURI(uri);
        videoView.seekTo(pausedPos);
        videoView.start();


        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Truncates to whole seconds; 95400 ms becomes 95.
                videoDurationSeconds = mp.getDuration() / 1000;

                leftText.setText("00:00:00");
                rightText.setText(formatTime(mp.getDuration() / 1000));
                mp.setLooping(true);

                rangeSeekBar.setRangeValues(0, videoDurationSeconds);
                rangeSeekBar.setSelectedMinValue(0);
                rangeSeekBar.setSelectedMaxValue(videoDurationSeconds);
                rangeSeekBar.setEnabled(true);

                rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                    @Override
                    public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, Object leftMinValue, Object rightMaxValue) {
                        // Every drag of the range moves playback to the new start.
                        videoView.seekTo((Integer) leftMinValue * 1000);
                        leftText.setText(formatTime((Integer) rangeSeekBar.getSelectedMinValue()));
                        rightText.setText(formatTime((Integer) rangeSeekBar.getSelectedMaxValue()));
                    }
                });


                // Checks once a second whether playback has passed the selected end, and jumps
                // back to the start, so the preview loops inside the range. Because of the one
                // second period it can play up to about a second past the end.
                final Handler handler = new Handler();
                handler.postDelayed(seekRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (videoView.getCurrentPosition() >= rangeSeekBar.getSelectedMaxValue().intValue() * 1000) {
                            videoView.seekTo(rangeSeekBar.getSelectedMinValue().intValue() * 1000);
                        }
                        // Reposts itself until a later prepare replaces it or the screen is destroyed.
                        if (seekRunnable == this && !isDestroyed()) {
                            handler.postDelayed(this, 1000);
                        }
                    }
                }, 1000);

                // progressUpdater writes positions in milliseconds, so the max is the duration in
                // milliseconds too.
                videoSeekBar.setMax(videoView.getDuration());
                videoSeekBar.postDelayed(progressUpdater, 100);

            }
        });
    }

    /**
     * Splits whole seconds into hours, minutes and seconds with division and remainder; 3725 gives
     * 1 hour, then 125 seconds give 2 minutes and 5 seconds, shown as "01:02:05". %02d pads to two
     * digits but does not cut longer values.
     */
    public String formatTime(int seconds) {
        int hours = seconds / 3600;
        seconds %= 3600;
        int minutes = seconds / 60;
        seconds %= 60;

        return String.format("%02d", hours) + ":" +
                String.format("%02d", minutes) + ":" +
                String.format("%02d", seconds);
    }

    /**
     * Requests only the permissions that are still missing, with request code 200. If nothing is
     * missing, audio is extracted immediately; otherwise onRequestPermissionsResult extracts it.
     */
    public void requestAudioPermissions() {
        //check for permission
        int permissionRecordAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int permissionModifyAudio = ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS);

        //If permission not granted then ask for permission real time.
        List<String> listPermissionsNeeded = new ArrayList<>();
        // Only permissions still missing go into the request.
        if (permissionRecordAudio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.RECORD_AUDIO);
        }
        if (permissionModifyAudio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        }
        String[] permissionRequired = null;
        if (!listPermissionsNeeded.isEmpty()) {
            permissionRequired = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
        }
        // The array is only built from a non-empty list, so a null array means every permission
        // was already granted.
        if (permissionRequired == null || permissionRequired.length <= 0) {   //If permission is granted
            extractAudio();
        } else {
            ActivityCompat.requestPermissions(this, permissionRequired, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are passed to the base class and otherwise ignored.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Extraction only reads and writes files, so it goes on whatever the answer.
        if (requestCode == 200) {
            extractAudio();
        }
    }

    /**
     * Writes the audio track of the session clip as extract_audio.mp3 in AllVideoEditor/Music, or
     * with a number added if that name is taken.
     */
    public void extractAudio() {
        File publicDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Music");
        String src;
        boolean isDirectoryCreated = publicDir.exists();
        if (!isDirectoryCreated) {
            isDirectoryCreated = (publicDir.mkdirs());
        }
        if (isDirectoryCreated) {
            src = String.valueOf(EditorSession.videoUri);
            File dest = new File(publicDir, "extract_audio" + ".mp3");
            int fileNo = 0;
            while (dest.exists()) {
                fileNo++;
                dest = new File(publicDir, "extract_audio" + fileNo + ".mp3");
            }
            Logger.log("jk", "startTrim: src: " + src);
            Logger.log("jk", "startTrim: dest: " + dest.getAbsolutePath());
            outputPath = dest.getAbsolutePath();
            //ffmpeg -i test.mkv audio.mp3 → Extract audio from a video file
            String[] complexCommand = {"-y", "-i", src, "-vn", "-ar", "44100", "-ac", "2", "-b:a", "256k", "-f", "mp3", outputPath};
            // -vn drops the video; the audio is encoded as stereo MP3 at 44100 Hz and 256 kbit/s,
            // with -f mp3 forcing the container format.
            ffmpeg.execute(complexCommand, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, complexCommand));

        } else {
            Toast.makeText(this, "Please upload a video or restart app", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Adds a five second fade-in at the start and a five second fade-out at the end, copying the
     * audio unchanged, into fade_video.mp4 or the next free numbered name.
     */
    public void fadeVideo() {
        File publicDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Video");
        if (publicDir.exists()) {
            publicDir.mkdir();
        }
        String src;
        boolean isDirectoryCreated = publicDir.exists();
        if (!isDirectoryCreated) {
            isDirectoryCreated = (publicDir.mkdirs());
        }
        if (isDirectoryCreated) {
            src = String.valueOf(EditorSession.videoUri);
            File dest = new File(publicDir, "fade_video" + ".mp4");
            int fileNo = 0;
            while (dest.exists()) {
                fileNo++;
                dest = new File(publicDir, "fade_video" + fileNo + ".mp4");
            }
            Logger.log("jk", "startTrim: src: " + src);
            Logger.log("jk", "startTrim: dest: " + dest.getAbsolutePath());
            outputPath=dest.getAbsolutePath();
            // The fade-out starts five seconds before the end: a 60 second clip gives st=55. While
            // videoDurationSeconds is still 0, the start becomes -5. Clips shorter than ten
            // seconds get overlapping fades.
            final String[] complexCommand = {"-y", "-i", src, "-acodec", "copy", "-vf", "fade=t=in:st=0:d=5,fade=t=out:st=" + (videoDurationSeconds - 5) + ":d=5", outputPath};
            ffmpeg.execute(complexCommand, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, complexCommand));


        } else {
            Toast.makeText(this, "Please upload a video or restart app", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Writes slowmotion_video.mp4, or the next free number, at half speed: setpts=2.0*PTS doubles
     * every timestamp, so a 10 second clip lasts 20 seconds. The output is MPEG-4 at about 2
     * Mbit/s and 60 frames per second. The audio flags choose one of three commands.
     */
    public void slowMotion() {

        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Video");
        if (file.exists()) {
            file.mkdir();
        }
        boolean isDirectoryCreated = file.exists();
        if (!isDirectoryCreated) {
            isDirectoryCreated = (file.mkdirs());
        }
        if (isDirectoryCreated) {
            String src = String.valueOf(EditorSession.videoUri);
            File dest = new File(file, "slowmotion_video" + ".mp4");
            int fileNo = 0;
            while (dest.exists()) {
                fileNo++;
                dest = new File(file, "slowmotion_video" + fileNo + ".mp4");
            }
            String[] complexCommand;
            Logger.log("jk", "startTrim: src: " + src);
            Logger.log("jk", "startTrim: dest: " + dest.getAbsolutePath());
            outputPath=dest.getAbsolutePath();


            // Only the video filter is set here: no -an and no audio filter.
            if (!withAudio) {
                complexCommand = new String[]{"-y", "-i", src,"-filter:v","setpts=2.0*PTS", "-b:v","2097k","-r","60","-vcodec","mpeg4", outputPath};
                ffmpeg.execute(complexCommand, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, complexCommand));
            } else {
                if (noAudio) {
                    // Same as the branch above, except -an drops the audio stream.
                    complexCommand = new String[]{"-y", "-i", src, "-an", "-filter:v","setpts=2.0*PTS", "-b:v","2097k","-r","60","-vcodec","mpeg4", outputPath};
                    ffmpeg.execute(complexCommand, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, complexCommand));
                } else {
                    // atempo=0.5 halves the audio speed so it keeps pace with the doubled video
                    // timestamps. Both labelled graph outputs are mapped into the file.
                    complexCommand = new String[]{"-y", "-i", src, "-filter_complex","[0:v]setpts=2.0*PTS[v];[0:a]atempo=0.5[a]", "-map","[v]","-map","[a]","-b:v","2097k","-r","60","-vcodec","mpeg4", outputPath};
                    ffmpeg.execute(complexCommand, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, complexCommand));
                }
            }


        } else {
            Toast.makeText(this, "Please upload a video or restart app", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors slowMotion at double speed: setpts=0.5*PTS halves the timestamps, so a 10 second
     * clip lasts 5 seconds, written as speed_video.mp4 or the next free number.
     */
    public void fastMotion() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Video");
        if (file.exists()) {
            file.mkdir();
        }
        boolean isDirectoryCreated = file.exists();
        if (!isDirectoryCreated) {
            isDirectoryCreated = (file.mkdirs());
        }
        if (isDirectoryCreated) {
            String src = String.valueOf(EditorSession.videoUri);
            File dest = new File(file, "speed_video" + ".mp4");
            int fileNo = 0;
            while (dest.exists()) {
                fileNo++;
                dest = new File(file, "speed_video" + fileNo + ".mp4");
            }
            String[] complexCommand;
            Logger.log("jk", "startTrim: src: " + src);
            Logger.log("jk", "startTrim: dest: " + dest.getAbsolutePath());
            outputPath=dest.getAbsolutePath();
            if (!withAudio) {
                complexCommand = new String[]{"-y", "-i", src,"-filter:v","setpts=0.5*PTS", "-b:v","2097k","-r","60","-vcodec","mpeg4", outputPath};
                ffmpeg.execute(complexCommand, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, complexCommand));
            } else {
                if (noAudio) {
                    complexCommand = new String[]{"-y", "-i", src, "-an", "-filter:v","setpts=0.5*PTS", "-b:v","2097k","-r","60","-vcodec","mpeg4", outputPath};
                    ffmpeg.execute(complexCommand, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, complexCommand));
                } else {
                    // atempo=2.0 doubles the audio speed to match the halved video timestamps.
                    complexCommand = new String[]{"-y", "-i", src, "-filter_complex","[0:v]setpts=0.5*PTS[v];[0:a]atempo=2.0[a]", "-map","[v]","-map","[a]","-b:v","2097k","-r","60","-vcodec","mpeg4", outputPath};
                    ffmpeg.execute(complexCommand, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, complexCommand));
                }
            }

        } else {
            Toast.makeText(this, "Please upload a video or restart app", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the selected range as cut_video.mp4, or the next free number. The video is re-encoded
     * as MPEG-4 at 2097152 bit/s, and the audio as stereo at 22050 Hz and 48000 bit/s.
     */
    public void cutVideo(int startMs, int endMs) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Video");
        if (file.exists()) {
            file.mkdir();
        }
        boolean isDirectoryCreated = file.exists();
        if (!isDirectoryCreated) {
            isDirectoryCreated = (file.mkdirs());
        }
        if (isDirectoryCreated) {
            String src = String.valueOf(EditorSession.videoUri);
            File dest = new File(file, "cut_video" + ".mp4");
            int fileNo = 0;
            while (dest.exists()) {
                fileNo++;
                dest = new File(file, "cut_video" + fileNo + ".mp4");
            }
            Logger.log("jk", "startTrim: src: " + src);
            Logger.log("jk", "startTrim: dest: " + dest.getAbsolutePath());
            Logger.log("jk", "startTrim: startMs: " + startMs);
            Logger.log("jk", "startTrim: endMs: " + endMs);
            outputPath = dest.getAbsolutePath();

            // -ss comes before -i, so it seeks in the input; -t is the length. A range of 12000 to
            // 30000 ms gives -ss 12 -t 18. Integer division drops any milliseconds below a full
            // second.
            final String[] complexCommand = {"-ss", "" + (startMs / 1000), "-y", "-i", src, "-t", "" + ((endMs - startMs) / 1000), "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", outputPath};
            ffmpeg.execute(complexCommand, new EditFfmpegCommandHandler(VideoEdittivity_ve.this, complexCommand));

        } else {
            Toast.makeText(this, "Please upload a video or restart app", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns a new array with the three arrays in order; inputs of 4, 2 and 1 entries give 7
     * entries, with the third array's items at indexes 6 and up.
     */
    public static String[] concatArrays(String[] first, String[] second, String[] third) {
        String[] cmd = new String[first.length + second.length + third.length];
        System.arraycopy(first, 0, cmd, 0, first.length);
        System.arraycopy(second, 0, cmd, first.length, second.length);
        System.arraycopy(third, 0, cmd, first.length + second.length, third.length);
        return cmd;
    }

}

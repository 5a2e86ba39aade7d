/*
 * Plays a chosen video and converts its sound track to an MP3 file with FFmpeg. onCreate takes the
 * source path from the "TrimVideoPath" extra or from the intent's data URI, then starts playback.
 * The Create Audio button checks for a path, and on API 23 and above goes through the permission
 * request first. extractAudio then writes to a free name under AllVideoEditor/Music and runs the
 * command with FfmpegCommandListener. While the video plays, progressUpdater reposts itself to
 * keep the time labels and seek bar current. A native ad is sized against the screen height and
 * loaded on creation, and onDestroy releases it.
 */
package abc.com.activity_ve;

import app.ads2.AdFailureListener;
import app.ads2.FfmpegCommandListener;
import app.ads2.FfmpegLoadListener;
import app.ads2.NativeAdLoadListener;
import app.ads.AdManager;
import app.ads.Logger;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class VideoToAudioActivity_ve extends AppCompatActivity {

    /**
     * Obtained and loaded in onCreate; extractAudio runs the conversion command on it.
     */
    public FFmpeg ffmpeg;
    /**
     * Released in onDestroy when non-null.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * The ad container's height is 500 * screenHeight / 1280 in integer pixels, so a 1920 px
     * screen gives 750 px.
     */
    public int navAdHeightRatio = 500;
    public TextView nextButton;
    public String outputPath;
    /**
     * The media view's height is 350 * screenHeight / 1280, so a 1920 px screen gives 525 px.
     */
    public int mediaAdHeightRatio = 350;
    /**
     * Screen height in pixels, set in onCreate from the display metrics.
     */
    public int screenHeight;
    public TextView currentTimeText;
    public TextView totalTimeText;
    public TextView headerText;
    public ImageView playButton;
    /**
     * Updates both time labels and the seek bar. Each update sits in its own try, so one failure
     * does not stop the others. A duration of 125000 ms gives 2 minutes and 125 − 120 = 5 seconds,
     * shown as "02:05".
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {
            if (seekBar != null) {
                try {
                    long minutes = TimeUnit.MILLISECONDS.toMinutes((long) videoView.getDuration());
                    long seconds = TimeUnit.MILLISECONDS.toSeconds((long) videoView.getDuration()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) videoView.getDuration()));
                    totalTimeText.setText(String.format("%02d:%02d", minutes, seconds));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    long minutes = TimeUnit.MILLISECONDS.toMinutes((long) videoView.getCurrentPosition());
                    long seconds = TimeUnit.MILLISECONDS.toSeconds((long) videoView.getCurrentPosition()) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) videoView.getCurrentPosition()));
                    currentTimeText.setText(String.format("%02d:%02d", minutes, seconds));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    seekBar.setProgress(videoView.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The updater only reposts while the video is playing, so pausing ends the loop. The
            // next onPrepared in playVideo or playVideoFrom starts it again.
            if (videoView.isPlaying()) {
                seekBar.postDelayed(progressUpdater, 100);
            }
        }
    };
    public RelativeLayout videoLayout;
    public VideoView videoView;
    public Dialog saveDialog;
    /**
     * Path or URI string of the video to convert; null when no source could be resolved.
     */
    public String sourcePath;
    public SeekBar seekBar;

    /**
     * Binds the ad's asset views, sizes the media view, and fills each asset. A missing
     * call-to-action or advertiser is made INVISIBLE, and a missing icon is made GONE. The ad is
     * attached with setNativeAd only after every asset view has been set and filled.
     */
    public final void populateNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        MediaView mediaView = (MediaView) unifiedNativeAdView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams layoutParams = mediaView.getLayoutParams();
        layoutParams.height = (this.mediaAdHeightRatio * this.screenHeight) / 1280;
        mediaView.setLayoutParams(layoutParams);
        unifiedNativeAdView.setMediaView(mediaView);
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        unifiedNativeAdView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());
        if (unifiedNativeAd.getCallToAction() == null) {
            // INVISIBLE keeps the button's space in the layout. The icon below uses
            // GONE, which removes it from the layout.
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getAdvertiser() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
        // The media view is made non-clickable after the ad is attached.
        unifiedNativeAdView.getMediaView().setClickable(false);
        VideoController videoController = unifiedNativeAd.getVideoController();
        // Lifecycle callbacks are only registered when the ad carries video; the end callback only
        // calls the parent method.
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
     * Builds the output file and starts the FFmpeg conversion of sourcePath. If the Music folder
     * neither exists nor can be created, a toast is shown and nothing runs.
     */
    public void extractAudio() {
        // mkdirs also creates AllVideoEditor when it is missing.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Music");
        if (!(file.exists() ? true : file.mkdirs())) {
            Toast.makeText(this, "Please upload a video or restart app", Toast.LENGTH_SHORT).show();
            return;
        }
        String inputPath = this.sourcePath;
        File outputFile = new File(file, "extract_audio" + ".mp3");
        int i = 0;
        // Pick the first free name: extract_audio.mp3, extract_audio1.mp3, ...
        while (outputFile.exists()) {
            i++;
            outputFile = new File(file, "extract_audio" + i + ".mp3");
        }
        Logger.log("jk", "startTrim: src: " + inputPath);
        Logger.log("jk", "startTrim: dest: " + outputFile.getAbsolutePath());
        // The same path is passed as the command's final argument.
        this.outputPath = outputFile.getAbsolutePath();
        // Drop the video stream and encode the audio as MP3
        String[] command = new String[]{"-y", "-i", inputPath, "-vn", "-ar", "44100", "-ac", "2", "-b:a", "256k", "-f", "mp3", this.outputPath};
        // The listener receives this activity and the command array.
        this.ffmpeg.execute(command, new FfmpegCommandListener(this, command));
    }

    /**
     * Extraction starts here only when both permissions are granted. Otherwise the missing permissions are
     * requested with request code 200, and onRequestPermissionsResult starts extraction.
     */
    public void requestAudioPermissions() {
        // Only permissions not yet granted are collected. If only MODIFY_AUDIO_SETTINGS is
        // granted, the request holds just RECORD_AUDIO.
        int recordAudio = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO");
        int modifyAudio = ContextCompat.checkSelfPermission(this, "android.permission.MODIFY_AUDIO_SETTINGS");
        List listPermissionsNeeded = new ArrayList();
        if (recordAudio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.RECORD_AUDIO");
        }
        if (modifyAudio != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add("android.permission.MODIFY_AUDIO_SETTINGS");
        }
        String[] permissions = null;
        if (!listPermissionsNeeded.isEmpty()) {
            permissions = (String[]) listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
        }
        // The array stays null when every permission is already granted.
        if (permissions == null || permissions.length <= 0) {
            extractAudio();
        } else {
            ActivityCompat.requestPermissions(this, permissions, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Extraction only reads and writes files, so it goes on whatever the answer.
        if (requestCode == 200) {
            extractAudio();
        }
    }

    /**
     * The dialog cannot be dismissed by back or by tapping outside; only OK closes it, and OK
     * finishes the activity.
     */
    public void showNotSupportedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("Not Supported");
        builder.setMessage("Device Not Supported");
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        builder.create().show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_video_to_audio);

        try {
            // The ffmpeg instance is created once and then loaded. The FFmpegNotSupportedException
            // shows the not-supported dialog; any other exception is only logged and the screen
            // carries on.
            if (this.ffmpeg == null) {
                Logger.log("jk", "ffmpeg : era nulo");
                this.ffmpeg = FFmpeg.getInstance(this);
            }
            this.ffmpeg.loadBinary(new FfmpegLoadListener(this));
        } catch (FFmpegNotSupportedException e) {
            showNotSupportedDialog();
        } catch (Exception e) {
            Logger.log("jk", "EXception no controlada : " + e);
        }
        // mkdir creates only the last folder, and its result is not checked.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/videoes");
        if (!file.exists()) {
            file.mkdir();
        }
        ((ImageView) findViewById(R.id.ic_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        this.headerText = (TextView) findViewById(R.id.hdr_txt1);
        this.totalTimeText = (TextView) findViewById(R.id.video_tot_txt);
        this.currentTimeText = (TextView) findViewById(R.id.video_cur_txt);
        this.nextButton = (TextView) findViewById(R.id.btn_next);
        this.videoView = (VideoView) findViewById(R.id.videoView);
        this.seekBar = (SeekBar) findViewById(R.id.video_seek_bar);
        this.playButton = (ImageView) findViewById(R.id.ic_play);
        this.videoLayout = (RelativeLayout) findViewById(R.id.video_lay);
        try {
            this.saveDialog = new Dialog(this, R.style.CustomeDialogTheme);
            this.saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            this.saveDialog.setContentView(R.layout.save_dialog);
            this.saveDialog.setCancelable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The extra is set by VideoListingActivity_ve when the editor mode is 4.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.sourcePath = extras.getString("TrimVideoPath");
        }
        Logger.log("mmmm.....", "..........trim.............1 ");
        if (this.sourcePath != null) {
            Logger.log("mmmm.....", "..........trim.............2 ");
            playVideo(this.sourcePath);
        } else {
            Uri video = getIntent().getData();
            Logger.log("mmmm.....", "..........trim................video ::: " + video);
            String videos = String.valueOf(video);
            Logger.log("mmmm.....", "..........trim................path ::: " + videos);
            Logger.log("mmmm.....", "..........trim...........3 ");

            if (videos.contains("content://") && videos.contains(".mp4") && videos.split("/", 5).length == 5) {
                Logger.log("mmmm.....", "trim....path ::: " + videos);
                for (String str : videos.split("/", 5)) {
                    Logger.log("mmmm.....", "..........trim..new..item........... ::: " + str);
                }
                Logger.log("mmmm.....", "..........trim..new..items....ssss....... ::: " + videos.split("/", 5)[4]);
                this.sourcePath = ("/storage/emulated/0/" + videos.split("/", 5)[4]).replace("%20", " ");
            } else if (videos.contains("content://")) {
                // Other content URIs are resolved through the "_data" column, and the path stays
                // null if the query yields nothing.
                this.sourcePath = getPathFromUri(this, video);
            } else {
                this.sourcePath = videos.replace("file://", "").replace("%20", " ");
            }
            if (this.sourcePath != null) {
                playVideo(this.sourcePath);
            }
        }

        // With no source path only a toast is shown. On API 23 and above, conversion starts only
        // after the permission check.
        this.nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                if (sourcePath == null) {
                    Logger.log("mmmm.....", "..........trim...........55 ");
                    Toast.makeText(VideoToAudioActivity_ve.this, "Please upload a video or restart app", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Logger.log("mmmm.....", "..........trim...........56 ");

                }
                if (Build.VERSION.SDK_INT >= 23) {
                    requestAudioPermissions();
                } else {
                        extractAudio();
                }

            }
        });
        this.headerText.setText("Video to Audio");
        this.nextButton.setText("Create Audio");
        // Tapping the video area while it plays saves the position, pauses, and shows the play
        // button.
        this.videoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (videoView.isPlaying()) {
                    savedPosition = videoView.getCurrentPosition();
                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                }
            }
        });
        // The play button resumes only when a non-zero position was saved and a source exists, so
        // a saved position of 0 does nothing.
        this.playButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (savedPosition != 0 && sourcePath != null) {
                    playVideoFrom(sourcePath, savedPosition);
                    playButton.setVisibility(View.GONE);
                }
            }
        });
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.screenHeight = displayMetrics.heightPixels;
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.nativeads);
        ViewGroup.LayoutParams layoutParams = relativeLayout.getLayoutParams();
        layoutParams.height = (this.navAdHeightRatio * this.screenHeight) / 1280;
        relativeLayout.setLayoutParams(layoutParams);
        // The ad unit id comes from resources. NativeAdLoadListener receives the loaded ad and
        // AdFailureListener receives failures, with default video options.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new NativeAdLoadListener(this));
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder().build()).build();
        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdFailureListener(this)).build().loadAd(new AdRequest.Builder().build());
        // nextInt(2) returns 0 or 1, so an interstitial is requested on about half of creations.
        if (new Random().nextInt(2) == 0) {
            AdManager.showInterstitial(this);
        }
    }

    @Override
    public void onDestroy() {
        // The native ad is destroyed before the activity finishes its own teardown.
        UnifiedNativeAd unifiedNativeAd = this.nativeAd;
        if (unifiedNativeAd != null) {
            unifiedNativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.sourcePath != null) {
            playVideo(this.sourcePath);
        }
    }

    /**
     * Starts playback from the beginning. When the player is prepared, the seek bar's maximum
     * becomes the duration in milliseconds and the progress loop is scheduled 100 ms later.
     */
    public void playVideo(String videoPath) {
        this.videoView.setVideoURI(Uri.parse(videoPath));
        this.videoView.start();
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                seekBar.setMax(videoView.getDuration());
                seekBar.postDelayed(progressUpdater, 100);
            }
        });
    }

    /**
     * Reads the "_data" column of the first row, or gives null when there is no cursor, row or
     * "_data" column. The cursor is closed in finally.
     */
    public String getPathFromUri(Context context, Uri uri) {
        // Only the "_data" column is requested, with no selection or sort order.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst() || cursor.getColumnIndex("_data") < 0) {
                return null;
            }
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            Logger.log("mmmm.....", "cursor.getString(column_index) ::: " + cursor.getString(columnIndex));
            return cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
    }

    /**
     * Playback position in milliseconds saved when the video area is tapped; 0 until the first
     * such pause.
     */
    public int savedPosition;
    /**
     * Seeks to position milliseconds before starting, so playback resumes at the saved position.
     */
    public void playVideoFrom(String videoPath, int position) {
        this.videoView.setVideoURI(Uri.parse(videoPath));
        this.videoView.seekTo(position);
        this.videoView.start();
        // As in playVideo, the prepared callback sets the seek bar's maximum and restarts the
        // progress loop.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mediaPlayer) {
                seekBar.setMax(videoView.getDuration());
                seekBar.postDelayed(progressUpdater, 100);
            }
        });
    }

}

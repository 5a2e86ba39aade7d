/*
 * Lets the user pick a start and end second of one video and cuts that span into a new MP4 with
 * FFmpeg, while showing a native ad and sometimes an interstitial. onCreate resolves the video
 * path from the intent extra or the intent data URI, loads the FFmpeg binary and wires the views.
 * playVideo and playVideoAt then fill the range bar from the prepared duration and start two
 * self-reposting runnables: one keeps playback inside the selected range, and the other refreshes
 * the progress bar and time labels. The Cut Video button passes the selected range in milliseconds
 * to cutVideo, which picks a free output name and hands the command to FFmpeg. videoPath,
 * rangeSeekBar, rangeRunnable and durationSeconds are shared between these steps, so the video
 * must be prepared before the range bar holds real values.
 */
package abc.com.activity_ve;

import app.ads.AdManager;
import app.ads.Logger;
import app.ads2.TrimAdListener;
import app.ads2.TrimFfmpegCommandHandler;
import app.ads2.TrimFfmpegLoadHandler;
import app.ads2.TrimNativeAdLoader;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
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
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.florescu.android.rangeseekbar.RangeSeekBar;

/**
 * Fields are public, and the activity itself is passed to the FFmpeg load and command handlers and
 * to the ad loader and listener objects.
 */
public class TrimVideoAvity_ve extends AppCompatActivity{

    public ImageView playButton;
    public RelativeLayout seekLayout, videoLayout;
    public LinearLayout txtBackgroundLayout;
    public VideoView videoView;
    public TextView currentTimeText, totalTimeText;
    public SeekBar videoSeekBar;
/**
 * Playback position in milliseconds, saved when a tap on the video pauses it. It stays 0 until the
 * first such pause, and the play button does nothing while it is 0.
 */
public int pausedPosition;
    public RangeSeekBar rangeSeekBar;
    public TextView headerText, leftTimeText, rightTimeText, nextButton;
    private static final String TAG = "jk";
    public String videoPath;
    /**
     * Built in onCreate with a transparent background and made non-cancelable. Any exception while
     * building it is swallowed.
     */
    public Dialog saveDialog;
    public FFmpeg ffmpeg;
    /**
     * Holds the most recent range-loop runnable. Each prepare replaces it, which stops the older
     * runnable from reposting itself.
     */
    public Runnable rangeRunnable;

    /**
     * Destroyed in onDestroy when not null.
     */
    public UnifiedNativeAd nativeAd;
    /**
     * Display height in pixels, set in onCreate. Both ad heights are scaled from it, so
     * populateNativeAd relies on onCreate having run first.
     */
    public int screenHeight;

    /**
     * Binds one unified native ad to its layout: it sizes the media view, registers the asset
     * views, fills them, then attaches the ad. A null call to action or advertiser makes its view
     * INVISIBLE, so it keeps its space, while a null icon makes the icon view GONE.
     */
    public final void populateNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // The multiplication runs before the integer division, so the ratio is not truncated to 0.
        // Example: 200 * 1920 / 1280 = 300 pixels on a 1920-pixel-high display.
        params.height = adMediaHeightRatio * screenHeight / 1280;
        mediaView.setLayoutParams(params);
        adView.setMediaView(mediaView);


        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        // The media view was registered just above, so getMediaView returns it here.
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
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (ad.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
// setNativeAd comes after every asset view is registered and filled.
adView.setNativeAd(ad);
        // Taps on the media view are not treated as clicks.
        adView.getMediaView().setClickable(false);
        VideoController vc = ad.getVideoController();

        // The callback is attached only when the ad has video, and it only runs the default
        // onVideoEnd.
        if (vc.hasVideoContent()){
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            });
        }
    }

    /**
     * Sets the URI and starts playback at once. The prepared listener then resets the range bar to
     * the whole clip. onResume calls this again, so every resume resets the selected range and
     * replaces rangeRunnable.
     */
    public void playVideo(String videoPath) {

        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Truncated to whole seconds: a 65400 ms clip gives 65, so the range ends at 65.
                durationSeconds = mp.getDuration() / 1000;
                leftTimeText.setText("00:00:00");
                rightTimeText.setText(formatTime(mp.getDuration() / 1000));
                mp.setLooping(true);

                // Range values are Integer seconds, and the change listener and the cut button
                // cast and scale them on that basis.
                rangeSeekBar.setRangeValues(0, durationSeconds);
                rangeSeekBar.setSelectedMinValue(0);
                rangeSeekBar.setSelectedMaxValue(durationSeconds);
                rangeSeekBar.setEnabled(true);
                rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                    @Override
                    public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, Object minValue, Object maxValue) {
                        // Seeks to the new start whenever either thumb moves, so dragging only the
                        // end thumb also restarts playback from the start.
                        videoView.seekTo((Integer) minValue * 1000);
                        leftTimeText.setText(formatTime((Integer) rangeSeekBar.getSelectedMinValue()));
                        rightTimeText.setText(formatTime((Integer) rangeSeekBar.getSelectedMaxValue()));
                    }
                });
                // Jump back to the selected start once playback passes the selected end
                final Handler handler = new Handler();
                // Assigning the field inside the call lets the runnable compare itself with
                // rangeRunnable. Because the check runs once a second, playback can pass the end
                // by up to about a second before it jumps back.
                handler.postDelayed(rangeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // Example: with the max thumb at 10, any position of 10000 ms or more
                        // seeks to the min value times 1000.
                        if (videoView.getCurrentPosition() >= (rangeSeekBar.getSelectedMaxValue().intValue() * 1000)) {
                            videoView.seekTo(rangeSeekBar.getSelectedMinValue().intValue() * 1000);
                        }
                        // Reposts itself every 1000 ms until a later prepare replaces it or the
                        // screen is destroyed.
                        if (rangeRunnable == this && !isDestroyed()) {
                            handler.postDelayed(this, 1000);
                        }
                    }
                }, 1000);
                // The max is in milliseconds, which matches the setProgress calls in
                // progressUpdater.
                videoSeekBar.setMax(videoView.getDuration());
                videoSeekBar.postDelayed(progressUpdater, 100);
            }
        });

    }
    /**
     * Refreshes the mm:ss labels and the progress bar every 100 ms while the video plays, and
     * stops reposting once playback is paused. Each prepare starts it again. Each step catches its
     * own exception, so one failing call does not skip the others.
     */
    public Runnable progressUpdater = new Runnable() {
        public void run() {

            if (videoSeekBar != null) {
                try {
                    // Shows minutes, then the seconds left after whole minutes: 125000 ms gives 2
                    // and 125 - 120 = 5, shown as 02:05. Minutes do not wrap at an hour, so
                    // 3700000 ms shows 61:40.
                    totalTimeText.setText(String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(videoView.getDuration()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getDuration())
                                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                                    .toMinutes(videoView.getDuration()))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    currentTimeText.setText(String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes(videoView.getCurrentPosition()),
                            TimeUnit.MILLISECONDS.toSeconds(videoView.getCurrentPosition())
                                    - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                                    .toMinutes(videoView.getCurrentPosition()))));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    videoSeekBar.setProgress(videoView.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (videoView.isPlaying()) {
                videoSeekBar.postDelayed(progressUpdater, 100);
            }
        }
    };
    /**
     * Splits seconds into zero-padded hh:mm:ss. Example: 3725 gives 1 hour with 125 left over,
     * which is 2 minutes and 5 seconds, so 01:02:05. Hours above 99 print more than two digits.
     */
    public String formatTime(int seconds) {
        int hours = seconds / (60 * 60);
        int tempVal = seconds % (60 * 60);
        int minutes = tempVal / 60;
        tempVal = tempVal % 60;
        int secs = tempVal;
        return String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", secs);
    }
    /**
     * The dialog cannot be cancelled, so OK is the only way out, and it finishes the activity.
     */
    public void showNotSupportedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle("Not Supported");
        builder.setMessage("Device Not Supported");
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trim_video);
        try {
            // The instance is fetched only when the field is null. loadBinary runs on every
            // onCreate and reports through a handler given this activity.
            if (ffmpeg == null) {
                Logger.log(TAG, "ffmpeg : era nulo");
                ffmpeg = FFmpeg.getInstance(this);
            }
            ffmpeg.loadBinary(new TrimFfmpegLoadHandler(this));
        } catch (FFmpegNotSupportedException e) {
            showNotSupportedDialog();
        } catch (Exception e) {
            Logger.log(TAG, "EXception no controlada : " + e);
        }
        // This folder is AllVideoEditor/videoes, which is not the AllVideoEditor/Video folder that
        // cutVideo writes to.
        File mediaStorageDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/videoes");
        if (!mediaStorageDirectory.exists()) {
            mediaStorageDirectory.mkdir();
        }

        ImageView backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        headerText = (TextView) findViewById(R.id.hdr_txt1);
        TextView cropTextview = (TextView) findViewById(R.id.crop_txt);
        leftTimeText = (TextView) findViewById(R.id.tvLeft);
        rightTimeText = (TextView) findViewById(R.id.tvRight);
        rightTimeText = (TextView) findViewById(R.id.tvRight);
        nextButton = (TextView) findViewById(R.id.btn_next);
        videoView = (VideoView) findViewById(R.id.videoView);
        rangeSeekBar = (RangeSeekBar) findViewById(R.id.rangeSeekBar);
        seekLayout = (RelativeLayout) findViewById(R.id.seek_lay);
        txtBackgroundLayout = (LinearLayout) findViewById(R.id.lay_txt_background);
        videoSeekBar = (SeekBar) findViewById(R.id.video_seek_bar);
        playButton = (ImageView) findViewById(R.id.ic_play);
        videoLayout = (RelativeLayout) findViewById(R.id.video_lay);
        totalTimeText = (TextView) findViewById(R.id.video_tot_txt);
        currentTimeText = (TextView) findViewById(R.id.video_cur_txt);
        // Stays disabled until a prepare sets real range values.
        rangeSeekBar.setEnabled(false);
        try {
            saveDialog = new Dialog(this, R.style.CustomeDialogTheme);
            saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            saveDialog.setContentView(R.layout.save_dialog);
            saveDialog.setCancelable(false);
        } catch (Exception e) {
        }
        // A TrimVideoPath extra takes priority over the intent's data URI.
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            videoPath = bundle.getString("TrimVideoPath");
        }
        if (videoPath != null) {
            playVideo(videoPath);
        } else {
            Intent intent_upload = getIntent();
            Uri uri= intent_upload.getData();

            Logger.log("mmmm.....", "..........trim................video ::: " + uri );
            String path = String.valueOf(uri);
            Logger.log("mmmm.....", "..........trim................path ::: " + path );
            if (path.contains("content://")  && path.contains(".mp4") && path.split("/", 5).length == 5) {
                Logger.log("mmmm.....", "trim....path ::: " + path );
                // Map the URI's trailing segment onto primary external storage
                String[] arr = path.split("/", 5);
                for (String s : arr) {
                    Logger.log("mmmm.....", "..........trim..new..item........... ::: " + s );
                }
                Logger.log("mmmm.....", "..........trim..new..items....ssss....... ::: " + arr[4]);
                // Only %20 is decoded. Other percent escapes stay in the path as they are.
                videoPath = ("/storage/emulated/0/" + arr[4]).replace("%20", " ");
            }else

            if (path.contains("content://")) {
                // Other content URIs are resolved through MediaStore. A null result leaves
                // videoPath null, so playback is skipped.
                videoPath = getRealPathFromUri(this, uri);
            }
            else {
                // File URIs lose their scheme prefix and have %20 turned back into spaces.
                videoPath = path.replace("file://", "").replace("%20", " ");
            }
            if (videoPath != null) {
                playVideo(videoPath);
            }
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a video there is nothing to cut: only the toast shows.
                if(videoPath==null){
                    Toast.makeText(TrimVideoAvity_ve.this,"Please upload a video or restart app or restart app",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The range values are whole seconds, and multiplying by 1000 gives cutVideo
                // milliseconds.
                cutVideo(rangeSeekBar.getSelectedMinValue().intValue() *  1000, rangeSeekBar.getSelectedMaxValue().intValue() *  1000);
            }
        });
        headerText.setText("Video Cut");
        nextButton.setText("Cut Video");
        txtBackgroundLayout.setBackgroundResource(R.drawable.selector_btn_cut_video);
        if (seekLayout.getVisibility() == View.GONE) {
            seekLayout.setVisibility(View.VISIBLE);
        }
        videoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the video only pauses it. Playback resumes through the play button.
                if(videoView.isPlaying())
                {
                    pausedPosition = videoView.getCurrentPosition();
                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                }
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the video was paused at exactly 0 ms, the play button has no effect.
                if(pausedPosition!=0 && videoPath!=null)
                {
                    // playVideoAt reloads the URI, so resuming from a pause also resets the range
                    // bar to the whole clip.
                    playVideoAt(videoPath, pausedPosition);
                    playButton.setVisibility(View.GONE);
                }
            }
        });

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // This pixel height scales both ad containers.
        screenHeight = displaymetrics.heightPixels;

        RelativeLayout nativeAds = (RelativeLayout) findViewById(R.id.nativeads);
        ViewGroup.LayoutParams params = nativeAds.getLayoutParams();
        // Example: with adsHeightRatio 350 on a 1920-pixel display, 350 * 1920 / 1280 = 525
        // pixels.
        params.height = adsHeightRatio * screenHeight / 1280;
        nativeAds.setLayoutParams(params);
        // The ad unit id comes from a string resource. The loaded ad goes to TrimNativeAdLoader
        // and load events go to TrimAdListener, and both are given this activity.
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new TrimNativeAdLoader(this));
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new TrimAdListener(this))
                .build();
        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);


        // nextInt(2) returns 0 or 1, so the interstitial is requested on about half of the
        // creates.
        if (new Random().nextInt(2) == 0) {
            AdManager.showInterstitial(this);
        }
}
    /**
     * These numerators are multiplied by screenHeight and then divided by 1280 to size the ad
     * media view and the ad container.
     */
    public int adMediaHeightRatio = 200;
    public int adsHeightRatio = 350;

    @Override
    public void onDestroy() {
        // Releases the native ad before the activity is torn down.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        super.onDestroy();
    }




    /**
     * Restarts playback from the beginning on every resume, including the first one, which comes
     * right after onCreate has already called playVideo.
     */
    @Override
    public void onResume() {
        try {
            if (videoPath != null) {
                playVideo(videoPath);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onResume();
    }

    /**
     * Works like playVideo but seeks to position before starting. The prepared listener still
     * resets the range bar and labels to the full clip.
     */
    public  void playVideoAt(String videoPath, final int position) {
        videoView.setVideoURI(Uri.parse(videoPath));
        // VideoView keeps a seek requested before preparation and applies it once the media is
        // ready.
        videoView.seekTo(position);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                durationSeconds = mp.getDuration() / 1000;
                leftTimeText.setText("00:00:00");
                rightTimeText.setText(formatTime(mp.getDuration() / 1000));
                mp.setLooping(true);

                rangeSeekBar.setRangeValues(0, durationSeconds);
                rangeSeekBar.setSelectedMinValue(0);
                rangeSeekBar.setSelectedMaxValue(durationSeconds);
                rangeSeekBar.setEnabled(true);
                rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
                    @Override
                    public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, Object minValue, Object maxValue) {
                        videoView.seekTo((Integer) minValue * 1000);
                        leftTimeText.setText(formatTime((Integer) rangeSeekBar.getSelectedMinValue()));
                        rightTimeText.setText(formatTime((Integer) rangeSeekBar.getSelectedMaxValue()));
                    }
                });
                // Jump back to the selected start once playback passes the selected end
                final Handler handler = new Handler();
                handler.postDelayed(rangeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (videoView.getCurrentPosition() >= (rangeSeekBar.getSelectedMaxValue().intValue() * 1000)) {
                            videoView.seekTo(rangeSeekBar.getSelectedMinValue().intValue() * 1000);
                        }
                        // Uses the same stop rule as the runnable in playVideo, because both write
                        // rangeRunnable.
                        if (rangeRunnable == this && !isDestroyed()) {
                            handler.postDelayed(this, 1000);
                        }
                    }
                }, 1000);
                videoSeekBar.setMax(videoView.getDuration());
                videoSeekBar.postDelayed(progressUpdater, 100);
            }
        });
    }

    /**
     * Returns the DATA value from the first row only, or null when there is no cursor, row or DATA
     * column. The cursor is closed on every path, including when a call throws.
     */
    public String getRealPathFromUri(Context context,Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Images.Media.DATA };
            cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
            // This guard means getColumnIndexOrThrow below cannot throw for a missing column.
            if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
                return null;
            }
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            Logger.log("mmmm.....", "cursor.getString(column_index) ::: " + cursor.getString(column_index) );
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Clip length in whole seconds. It is set on each prepare and used as the range bar's upper
     * bound.
     */
    public int durationSeconds;
    /**
     * Absolute path of the latest cut output, set just before the FFmpeg command is handed over.
     */
    public String outputPath;

    /**
     * Builds an FFmpeg command that re-encodes the span from startMs to endMs into a new file in
     * AllVideoEditor/Video. The command runs with a TrimFfmpegCommandHandler, which is given this
     * activity and the command. Results arrive through that handler.
     */
    public void cutVideo(int startMs, int endMs){
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Video");
        if (mediaStorageDir.exists()) {
            mediaStorageDir.mkdir();
        }
        // True when the folder already existed or mkdirs created it, with any missing parent
        // folders.
        boolean isDirectoryExist = true;
        if (!mediaStorageDir.exists()) {
            isDirectoryExist = mediaStorageDir.mkdirs();
        }
        if (isDirectoryExist) {
            String src = videoPath;
            // The first candidate name is cut_video.mp4. On a clash, cut_video1.mp4,
            // cut_video2.mp4 and so on are tried until one is free.
            File f = new File(mediaStorageDir, "cut_video.mp4");
            int i = 0;
            while (f.exists()) {
                f = new File(mediaStorageDir, "cut_video" + ++i + ".mp4");
            }
            Logger.log(TAG, "startTrim: src: " + src);
            Logger.log(TAG, "startTrim: dest: " + f.getAbsolutePath());
            Logger.log(TAG, "startTrim: startMs: " + startMs);
            Logger.log(TAG, "startTrim: endMs: " + endMs);
            outputPath = f.getAbsolutePath();
            // Times become whole seconds by integer division: startMs 12500 and endMs 20000 give
            // -ss 12 and -t 7. Placing -ss before -i seeks in the input, and -y allows
            // overwriting. Video is re-encoded as mpeg4 with the given bitrates, and audio as
            // stereo at 22050 Hz.
            String[] complexCommand = new String[]{"-ss", "" + startMs / 1000, "-y", "-i",
                    src, "-t", "" + (endMs - startMs) / 1000, "-vcodec", "mpeg4", "-b:v", "2097152", "-b:a", "48000", "-ac", "2", "-ar", "22050", outputPath};
            ffmpeg.execute(complexCommand, new TrimFfmpegCommandHandler(this, complexCommand));


        } else {
            // Shown only when the output folder neither existed nor could be created.
            Toast.makeText(this, "Please upload a video or restart app", Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Loops the video whose path arrives in the VideoPath extra, takes an audio file from the system
 * picker, and runs an ffmpeg command that writes the mix to a new file on external storage. The
 * ffmpeg binary is loaded in onCreate through MixerFfmpegLoadHandler, and each run reports to a
 * MixerFfmpegCommandHandler built with its command. A device the library rejects gets a dialog
 * that can only close the screen. Merging needs audioPath, which only onActivityResult sets, and a
 * native ad is requested and released as on the settings screen.
 */
package abc.com.activity_ve;

import app.ads.Logger;
import app.ads2.MixerAdListener;
import app.ads2.MixerFfmpegCommandHandler;
import app.ads2.MixerFfmpegLoadHandler;
import app.ads2.MixerNativeAdLoader;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videoeditor.videotomp3converter.R;

import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;

/**
 * Mixer screen. It plays the chosen video, lets the user pick an audio file, and puts that audio
 * on the video with ffmpeg (the video's own sound is replaced; the result is as long as the
 * shorter of the two).
 */
public class VideoAudioMixerActivity_ve extends AppCompatActivity {

    /**
     * Request code for the audio picker; onActivityResult ignores any result that carries another
     * code.
     */
    public static final int PICK_AUDIO = 1;
    private static final String TAG = "mixer";
    public VideoView videoView;
    public TextView audioNameText;
    /**
     * videoPath is read once from the intent, audioPath is replaced only by a pick that yields a
     * path, and mixAudio sets outputPath just before ffmpeg runs.
     */
    public String videoPath, audioPath, outputPath;
    public Dialog saveDialog;
    public FFmpeg ffmpeg;
    public UnifiedNativeAd nativeAd;

    /** Binds the loaded ad's assets into the ad view, as the trim screen does. */
    public void populateAdView(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        adView.getMediaView().setMediaContent(ad.getMediaContent());
        adView.getCallToActionView().setVisibility(ad.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
        if (ad.getCallToAction() != null) {
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        }
        adView.getIconView().setVisibility(ad.getIcon() == null ? View.GONE : View.VISIBLE);
        if (ad.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
        }
        adView.getAdvertiserView().setVisibility(ad.getAdvertiser() == null ? View.INVISIBLE : View.VISIBLE);
        if (ad.getAdvertiser() != null) {
            ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
        }
        adView.setNativeAd(ad);
    }

    public void showUnsupportedDialog() {
        // Not cancelable, so OK, which finishes the activity, is the only way out.
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle("Not Supported")
                .setMessage("Device Not Supported")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create().show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_audio_mixer);
        try {
            // If this block throws FFmpegNotSupportedException, the unsupported-device dialog is
            // shown.
            ffmpeg = FFmpeg.getInstance(this);
            ffmpeg.loadBinary(new MixerFfmpegLoadHandler(this));
        } catch (FFmpegNotSupportedException e) {
            showUnsupportedDialog();
        }

        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed rather than finish, so the activity's normal back
                // handling runs.
                onBackPressed();
            }
        });
        videoView = (VideoView) findViewById(R.id.videoView);
        audioNameText = (TextView) findViewById(R.id.txt_audio_name);
        // Any exception while building the save dialog is caught, so the screen still opens.
        try {
            saveDialog = new Dialog(this, R.style.CustomeDialogTheme);
            saveDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            saveDialog.setContentView(R.layout.save_dialog);
            saveDialog.setCancelable(false);
        } catch (Exception e) {
        }

        videoPath = getIntent().getStringExtra("VideoPath");
        // Without the extra the video view gets no source; once the player is prepared, looping
        // makes the clip repeat.
        if (videoPath != null) {
            videoView.setVideoPath(videoPath);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                }
            });
        }

        findViewById(R.id.btn_pick_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // ACTION_GET_CONTENT with an audio MIME filter lets any picker app answer; its
                // reply arrives in onActivityResult under PICK_AUDIO.
                intent.setType("audio/*");
                startActivityForResult(intent, PICK_AUDIO);
            }
        });
        findViewById(R.id.btn_merge_audio).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a picked audio file, only a toast is shown and ffmpeg is not started.
                if (audioPath == null) {
                    Toast.makeText(VideoAudioMixerActivity_ve.this, "Please select an audio file", Toast.LENGTH_SHORT).show();
                    return;
                }
                mixAudio();
            }
        });

        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admob_native))
                .forUnifiedNativeAd(new MixerNativeAdLoader(this))
                .withAdListener(new MixerAdListener(this))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback restarts each time the screen comes to the front, including right after
        // onCreate.
        videoView.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and replies without a Uri leave audioPath as it
        // was.
        if (requestCode != PICK_AUDIO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        if ("content".equals(uri.getScheme())) {
            // Only the DATA column is read, so providers without a file path give no audio.
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    audioPath = cursor.getString(0);
                }
                cursor.close();
            }
        } else {
            audioPath = uri.getPath();
        }
        Logger.log(TAG, "picked audio : " + audioPath);
        // When the query found no row, audioPath keeps its earlier value, and the label shows that
        // file's name or stays unchanged if nothing was picked before.
        if (audioPath != null) {
            audioNameText.setText(new File(audioPath).getName());
        }
    }

    public void mixAudio() {
        // mkdirs also creates any missing parent folders of AllVideoEditor/Video.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Video");
        if (!mediaStorageDir.exists()) {
            mediaStorageDir.mkdirs();
        }
        // mix_video.mp4 first, then mix_video1.mp4, mix_video2.mp4 and so on until one is free.
        File f = new File(mediaStorageDir, "mix_video.mp4");
        int i = 0;
        // With mix_video.mp4 and mix_video1.mp4 already present, the loop ends at i = 2 and picks
        // mix_video2.mp4.
        while (f.exists()) {
            f = new File(mediaStorageDir, "mix_video" + ++i + ".mp4");
        }
        outputPath = f.getAbsolutePath();
        // -y overwrites without asking, the two -map options keep the first video stream of input
        // 0 and the first audio stream of input 1, -c:v copy passes the video through without
        // re-encoding, and -c:a aac encodes the new audio track.
        String[] complexCommand = new String[]{"-y", "-i", videoPath, "-i", audioPath,
                "-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy", "-c:a", "aac", "-shortest", outputPath};
        // The handler receives this activity and the same command array; ffmpeg reports its
        // progress and outcome to it.
        ffmpeg.execute(complexCommand, new MixerFfmpegCommandHandler(this, complexCommand));
    }

    @Override
    public void onDestroy() {
        // Releases the loaded ad, if any, before the activity is torn down.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}

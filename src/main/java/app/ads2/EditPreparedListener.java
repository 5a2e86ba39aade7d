/*
 * Sets up the edit screen once its video is ready to play. It reads the duration into the
 * activity, fills the start and end labels, and opens the range seek bar over the whole clip.
 * Moving the bar seeks the video and updates the labels. A one-second polling runnable, stored in
 * seekRunnable, jumps playback back to the range start whenever it passes the range end. The
 * runnable compares itself with that field, so a later prepare retires the older loop.
 */
package app.ads2;

import abc.com.activity_ve.VideoEdittivity_ve;

import android.media.MediaPlayer;
import android.os.Handler;

import org.florescu.android.rangeseekbar.RangeSeekBar;

public class EditPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoEdittivity_ve editActivity;

    public EditPreparedListener(VideoEdittivity_ve editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Integer division truncates to whole seconds, so a 65400 ms clip gives 65, and every
        // range value below is in seconds.
        editActivity.videoDurationSeconds = mediaPlayer.getDuration() / 1000;
        editActivity.leftText.setText("00:00:00");
        editActivity.rightText.setText(editActivity.formatTime(mediaPlayer.getDuration() / 1000));
        mediaPlayer.setLooping(true);
        // The selectable range runs from 0 to the duration and starts fully selected, so the whole
        // clip is chosen until the user narrows it.
        editActivity.rangeSeekBar.setRangeValues(Integer.valueOf(0),
                Integer.valueOf(editActivity.videoDurationSeconds));
        editActivity.rangeSeekBar.setSelectedMinValue(Integer.valueOf(0));
        editActivity.rangeSeekBar.setSelectedMaxValue(Integer.valueOf(editActivity.videoDurationSeconds));
        editActivity.rangeSeekBar.setEnabled(true);
        editActivity.rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, Object minValue, Object maxValue) {
                // The bar works in seconds and seekTo takes milliseconds, so a minimum of 12 seeks
                // to 12000.
                editActivity.videoView
                        .seekTo(((Integer) minValue).intValue() * 1000);
                editActivity.leftText.setText(editActivity
                        .formatTime(((Integer) rangeSeekBar.getSelectedMinValue()).intValue()));
                editActivity.rightText.setText(editActivity
                        .formatTime(((Integer) rangeSeekBar.getSelectedMaxValue()).intValue()));
            }
        });
        // Created here, so the runnable is posted to the looper of the thread that runs
        // onPrepared.
        final Handler handler = new Handler();
        // Keeps playback looping inside the selected range
        editActivity.seekRunnable = new Runnable() {
            @Override
            public void run() {
                          // With a selection of 5 to 20, a position of 20000 ms or more seeks back
                          // to 5000, which keeps playback inside the range.
                          if (editActivity.videoView.getCurrentPosition() >= editActivity.rangeSeekBar
                                .getSelectedMaxValue().intValue() * 1000) {
                            editActivity.videoView.seekTo(editActivity.rangeSeekBar
                                    .getSelectedMinValue().intValue() * 1000);
                    }
                // Reposts itself every 1000 ms until a later prepare replaces it or the screen is
                // destroyed.
                if (editActivity.seekRunnable == this && !editActivity.isDestroyed()) {
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The first check runs one second after preparation, and later checks are rescheduled from
        // inside run.
        handler.postDelayed(editActivity.seekRunnable, 1000);
        // The seek bar maximum is the video view's duration in milliseconds, unlike the range bar,
        // which uses seconds. progressUpdater is started 100 ms later to drive the bar.
        editActivity.videoSeekBar.setMax(editActivity.videoView.getDuration());
        editActivity.videoSeekBar.postDelayed(editActivity.progressUpdater, 100);
    }
}

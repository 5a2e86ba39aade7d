/*
 * Handles one FFmpeg run for the audio-mixer screen. The save dialog is shown when the run starts
 * and dismissed when it finishes. A success opens the share screen with the activity's outputPath
 * and then finishes the mixer. Failure and progress are ignored, so a failed run only closes the
 * dialog.
 */
package app.ads2;

import abc.com.activity_ve.ShareActivity_ve;
import abc.com.activity_ve.VideoAudioMixerActivity_ve;

import android.content.Intent;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

public class MixerFfmpegCommandHandler extends ExecuteBinaryResponseHandler {
    public final VideoAudioMixerActivity_ve mixerActivity;
    public final String[] commandArgs;

    public MixerFfmpegCommandHandler(VideoAudioMixerActivity_ve mixerActivity, String[] commandArgs) {
        this.mixerActivity = mixerActivity;
        this.commandArgs = commandArgs;
    }

    @Override
    public void onFailure(String output) {
    }

    @Override
    public void onProgress(String output) {
    }

    @Override
    public void onSuccess(String output) {
        Intent intent = new Intent(mixerActivity, ShareActivity_ve.class);
        intent.putExtra("SharePath", mixerActivity.outputPath);
        mixerActivity.startActivity(intent);
        mixerActivity.finish();
    }

    @Override
    public void onStart() {
        // An exception thrown while showing the dialog is printed and swallowed, so the run goes
        // ahead without it.
        try {
            if (mixerActivity.saveDialog != null) {
                mixerActivity.saveDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinish() {
        try {
            // There is no null check here, so a null dialog raises an exception, and the catch
            // prints it.
            if (mixerActivity.saveDialog.isShowing()) {
                mixerActivity.saveDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

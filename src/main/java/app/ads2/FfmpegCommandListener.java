/*
 * Reacts to one ffmpeg command run for the video-to-audio activity. onStart shows the activity's
 * save dialog, onProgress and onFailure only log, and onSuccess opens the share screen with the
 * activity's output path and then closes the activity. The arguments array is kept only for log
 * lines. Both saveDialog and outputPath are read from the activity when each callback fires, so
 * they must be set before the command starts.
 */
package app.ads2;

import abc.com.activity_ve.ShareActivity_ve;
import abc.com.activity_ve.VideoToAudioActivity_ve;

import android.app.Dialog;
import android.content.Intent;

import java.util.Arrays;

import app.ads.Logger;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

public class FfmpegCommandListener extends ExecuteBinaryResponseHandler {
    public final VideoToAudioActivity_ve activity;
    public final String[] arguments;

    public FfmpegCommandListener(VideoToAudioActivity_ve activity, String[] arguments){
        this.activity = activity;
        this.arguments = arguments;
    }

    @Override
    public void onFinish() {
        Logger.log("jk", "Finished command : ffmpeg "+Arrays.toString(arguments));
        // Success or failure, the run is over, so the dialog goes.
        if (activity.saveDialog != null && activity.saveDialog.isShowing()) {
            activity.saveDialog.dismiss();
        }
    }

    @Override
    public void onFailure(String output) {
        Logger.log("jk", "FAILED with output : "+output);
    }

    @Override
    public void onProgress(String progress) {
        Logger.log("jk", "Started command : ffmpeg "+Arrays.toString(arguments));
        Logger.log("jk", "progress : "+ progress);
    }

    @Override
    public void onSuccess(String output) {
        Logger.log("jk", "SUCCESS with output : "+output);
        // outputPath is read only now, on success, so it must still name the file the command
        // wrote.
        Intent openShare = new Intent(activity, ShareActivity_ve.class);
        openShare.putExtra("SharePath", activity.outputPath);
        activity.startActivity(openShare);
        // Finishing takes the converter off the back stack, so going back from the share screen
        // does not return to it.
        activity.finish();
    }

    @Override
    public void onStart() {
        Dialog progressDialog = activity.saveDialog;
        // With no dialog created, nothing is shown but the command still runs.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }
}

/*
 * Handles one FFmpeg trim run. The save dialog is shown when the run starts and dismissed when it
 * finishes, and progress and failure are only logged. A success opens the share screen with the
 * activity's outputPath and then finishes the trim screen. The dialog is dismissed after success
 * or failure.
 */
package app.ads2;

import abc.com.activity_ve.ShareActivity_ve;
import abc.com.activity_ve.TrimVideoAvity_ve;

import android.content.Intent;

import app.ads.Logger;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

public class TrimFfmpegCommandHandler extends ExecuteBinaryResponseHandler {
    public final TrimVideoAvity_ve trimActivity;
    public final String[] commandArgs;

    public TrimFfmpegCommandHandler(TrimVideoAvity_ve activity, String[] commandArgs) {
        trimActivity = activity;
        this.commandArgs = commandArgs;
    }

    @Override
    public void onFailure(String output) {
        Logger.log("jk", "FAILED with output : " + output);
    }

    @Override
    public void onProgress(String progress) {
        Logger.log("jk", "Started command : ffmpeg " + commandArgs);
        Logger.log("jk", "progress : " + progress);
    }

    @Override
    public void onSuccess(String output) {
        Logger.log("jk", "SUCCESS with output : " + output);
        // The result path travels under the SharePath key, which is the key the other command
        // handlers also use for the share screen.
        Intent intent = new Intent(trimActivity, ShareActivity_ve.class);
        intent.putExtra("SharePath", trimActivity.outputPath);
        trimActivity.startActivity(intent);
        // Finishing the trim screen takes it off the back stack, so going back from sharing does
        // not return to the trim screen.
        trimActivity.finish();
    }

    @Override
    public void onStart() {
        // The null check lets a run start even when no dialog was created.
        if (trimActivity.saveDialog != null) {
            trimActivity.saveDialog.show();
        }
    }

    @Override
    public void onFinish() {
        Logger.log("jk", "Finished command : ffmpeg " + commandArgs);
        // Success or failure, the run is over, so the dialog goes.
        if (trimActivity.saveDialog != null && trimActivity.saveDialog.isShowing()) {
            trimActivity.saveDialog.dismiss();
        }
    }
}

package app.ads2;

import abc.com.activity_ve.ShareActivity_ve;
import abc.com.activity_ve.TrimVideoAvity_ve;

import android.content.Intent;

import app.ads.Logger;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

/**
 * Callbacks for one trim command; on success the share screen opens with outputPath and this
 * activity finishes.
 */
public class TrimFfmpegCommandHandler extends ExecuteBinaryResponseHandler {
    public final TrimVideoAvity_ve trimActivity;
    public final String[] commandArgs;

    public TrimFfmpegCommandHandler(TrimVideoAvity_ve activity, String[] strArr) {
        trimActivity = activity;
        commandArgs = strArr;
    }

    @Override
    public void onFailure(String str) {
        Logger.log("jk", "FAILED with output : " + str);
    }

    @Override
    public void onProgress(String str) {
        // The full command is logged again with every progress line.
        Logger.log("jk", "Started command : ffmpeg " + commandArgs);
        Logger.log("jk", "progress : " + str);
    }

    @Override
    public void onSuccess(String str) {
        Logger.log("jk", "SUCCESS with output : " + str);
        Intent intent = new Intent(trimActivity, ShareActivity_ve.class);
        intent.putExtra("SharePath", trimActivity.outputPath);
        trimActivity.startActivity(intent);
        trimActivity.finish();
    }

    @Override
    public void onStart() {
        // saveDialog is shown only if it has been created.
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

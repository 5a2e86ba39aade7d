package app.ads2;

import abc.com.activity_ve.MyCreationActivity_ve;
import abc.com.activity_ve.ShareActivity_ve;
import abc.com.activity_ve.VideoEdittivity_ve;

import android.content.Intent;
import android.os.Environment;

import app.ads.EditorSession;
import app.ads.Logger;
import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;

import java.io.File;
import java.util.Arrays;

/**
 * Callbacks for edit commands; EditorSession.editorMode decides what a successful run leads to,
 * including the chained reverse steps.
 */
public class EditFfmpegCommandHandler extends ExecuteBinaryResponseHandler {
    public final VideoEdittivity_ve editActivity;
    public final String[] commandArgs;

    public EditFfmpegCommandHandler(VideoEdittivity_ve activity, String[] commandArgs) {
        editActivity = activity;
        this.commandArgs = commandArgs;
    }

    @Override
    public void onFailure(String output) {
        Logger.log("jk", "FAILED with output : " + output);
        // A failed step of the reverse chain has no next step to close the dialog, so it goes here.
        if (editActivity.saveDialog.isShowing()) {
            editActivity.saveDialog.cancel();
        }
    }

    @Override
    public void onProgress(String message) {
        Logger.log("jk", "Started command : ffmpeg " + commandArgs);
        Logger.log("jk", "progress : " + message);
    }

    @Override
    public void onSuccess(String output) {
        Logger.log("jk", "SUCCESS with output : " + output);
        // The next step depends on the current editing state
        int mode = EditorSession.editorMode;
        // States 1, 2, 5, 6 and 7, like 4 below, share outputPath and finish this activity.
        if (mode == 1 || mode == 2 || mode == 5 || mode == 6 || mode == 7) {
            Intent intent = new Intent(editActivity, ShareActivity_ve.class);
            intent.putExtra("SharePath", editActivity.outputPath);
            editActivity.startActivity(intent);
            editActivity.finish();
        } else if (mode == 3) {
            // State 3 returns to the creations list instead of sharing, opening it on the Images tab
            // through openImagesTab.
            EditorSession.openImagesTab = true;
            Intent intent = new Intent(editActivity, MyCreationActivity_ve.class);
            editActivity.startActivity(intent);
            editActivity.finish();
        } else if (mode == 4) {
            Intent intent = new Intent(editActivity, ShareActivity_ve.class);
            intent.putExtra("SharePath", editActivity.outputPath);
            editActivity.startActivity(intent);
            editActivity.finish();
        } else if (mode == 8) {
            // State is set to 9 before reverseVideo is called, so later callbacks read the new
            // state.
            EditorSession.editorMode = 9;
            editActivity.reverseVideo();
        } else if (Arrays.equals(commandArgs, editActivity.lastCommand)) {
            EditorSession.editorMode = 10;
            editActivity.mergeReversedVideos();
        } else {
            int currentMode = EditorSession.editorMode;
            // State 10 follows the concat: the temporary split and reverse folders go, state
            // becomes 11, then outputPath is shared.
            if (currentMode == 10) {
                // Remove the temporary part folders before sharing
                File videoDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Video");
                File reversePartsDir = new File(videoDir, ".VideoPartsReverse");
                File splitDir = new File(videoDir, ".VideoSplit");
                if (splitDir.exists()) {
                    VideoEdittivity_ve.deleteRecursively(splitDir);
                }
                if (reversePartsDir.exists()) {
                    VideoEdittivity_ve.deleteRecursively(reversePartsDir);
                }
                EditorSession.editorMode = 11;
                Intent intent = new Intent(editActivity, ShareActivity_ve.class);
                intent.putExtra("SharePath", editActivity.outputPath);
                editActivity.startActivity(intent);
                editActivity.finish();
            } else if (currentMode == 12) {
                Intent intent = new Intent(editActivity, ShareActivity_ve.class);
                intent.putExtra("SharePath", editActivity.outputPath);
                editActivity.startActivity(intent);
                editActivity.finish();
            }
        }
    }

    @Override
    public void onStart() {
        if (editActivity.saveDialog != null) {
            editActivity.saveDialog.show();
        }
    }

    @Override
    public void onFinish() {
        Logger.log("jk", "Finished command : ffmpeg " + commandArgs);
        int mode = EditorSession.editorMode;
        // After a success in states 8, 9 and 10 the dialog stays open, while the reverse steps are
        // still chained; saveDialog must be non-null.
        if (mode != 8 && mode != 9 && mode != 10 && editActivity.saveDialog.isShowing()) {
            editActivity.saveDialog.cancel();
        }
    }
}

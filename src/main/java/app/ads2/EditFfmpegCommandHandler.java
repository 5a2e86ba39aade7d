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

    public EditFfmpegCommandHandler(VideoEdittivity_ve activity, String[] strArr) {
        editActivity = activity;
        commandArgs = strArr;
    }

    @Override
    public void onFailure(String str) {
        Logger.log("jk", "FAILED with output : " + str);
        // A failed step of the reverse chain has no next step to close the dialog, so it goes here.
        if (editActivity.saveDialog.isShowing()) {
            editActivity.saveDialog.cancel();
        }
    }

    @Override
    public void onProgress(String str) {
        Logger.log("jk", "Started command : ffmpeg " + commandArgs);
        Logger.log("jk", "progress : " + str);
    }

    @Override
    public void onSuccess(String str) {
        Logger.log("jk", "SUCCESS with output : " + str);
        // The next step depends on the current editing state
        int i = EditorSession.editorMode;
        // States 1, 2, 5, 6 and 7, like 4 below, share outputPath and finish this activity.
        if (i == 1 || i == 2 || i == 5 || i == 6 || i == 7) {
            Intent intent = new Intent(editActivity, ShareActivity_ve.class);
            intent.putExtra("SharePath", editActivity.outputPath);
            editActivity.startActivity(intent);
            editActivity.finish();
        } else if (i == 3) {
            // State 3 returns to the creations list instead of sharing, opening it on the Images tab
            // through openImagesTab.
            EditorSession.openImagesTab = true;
            Intent intent2 = new Intent(editActivity, MyCreationActivity_ve.class);
            editActivity.startActivity(intent2);
            editActivity.finish();
        } else if (i == 4) {
            Intent intent3 = new Intent(editActivity, ShareActivity_ve.class);
            intent3.putExtra("SharePath", editActivity.outputPath);
            editActivity.startActivity(intent3);
            editActivity.finish();
        } else if (i == 8) {
            // State is set to 9 before reverseVideo is called, so later callbacks read the new
            // state.
            EditorSession.editorMode = 9;
            editActivity.reverseVideo();
        } else if (Arrays.equals(commandArgs, editActivity.lastCommand)) {
            EditorSession.editorMode = 10;
            editActivity.mergeReversedVideos();
        } else {
            int i2 = EditorSession.editorMode;
            // State 10 follows the concat: the temporary split and reverse folders go, state
            // becomes 11, then outputPath is shared.
            if (i2 == 10) {
                // Remove the temporary part folders before sharing
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "AllVideoEditor/Video");
                File file2 = new File(file, ".VideoPartsReverse");
                File file3 = new File(file, ".VideoSplit");
                if (file3.exists()) {
                    VideoEdittivity_ve.deleteRecursively(file3);
                }
                if (file2.exists()) {
                    VideoEdittivity_ve.deleteRecursively(file2);
                }
                EditorSession.editorMode = 11;
                Intent intent4 = new Intent(editActivity, ShareActivity_ve.class);
                intent4.putExtra("SharePath", editActivity.outputPath);
                editActivity.startActivity(intent4);
                editActivity.finish();
            } else if (i2 == 12) {
                Intent intent5 = new Intent(editActivity, ShareActivity_ve.class);
                intent5.putExtra("SharePath", editActivity.outputPath);
                editActivity.startActivity(intent5);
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
        int i = EditorSession.editorMode;
        // After a success in states 8, 9 and 10 the dialog stays open, while the reverse steps are
        // still chained; saveDialog must be non-null.
        if (i != 8 && i != 9 && i != 10 && editActivity.saveDialog.isShowing()) {
            editActivity.saveDialog.cancel();
        }
    }
}

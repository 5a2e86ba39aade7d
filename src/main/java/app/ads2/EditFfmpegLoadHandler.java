/*
 * Reports how loading the FFmpeg binary went for the edit screen. A failed load shows the screen's
 * unsupported dialog, and a successful load is only logged.
 */
package app.ads2;

import abc.com.activity_ve.VideoEdittivity_ve;

import app.ads.Logger;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

public class EditFfmpegLoadHandler extends LoadBinaryResponseHandler {
    public final VideoEdittivity_ve editActivity;

    public EditFfmpegLoadHandler(VideoEdittivity_ve activity) {
        this.editActivity = activity;
    }

    @Override
    public void onFailure() {
        editActivity.showUnsupportedDialog();
    }

    @Override
    public void onSuccess() {
        Logger.log("jk", "ffmpeg : correct Loaded");
    }
}

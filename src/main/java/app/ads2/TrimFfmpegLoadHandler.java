/*
 * Reports how loading the FFmpeg binary went for the trim screen. A failed load shows the
 * not-supported dialog, and a successful load is only logged.
 */
package app.ads2;

import abc.com.activity_ve.TrimVideoAvity_ve;

import app.ads.Logger;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

public class TrimFfmpegLoadHandler extends LoadBinaryResponseHandler {
    public final TrimVideoAvity_ve trimActivity;

    public TrimFfmpegLoadHandler(TrimVideoAvity_ve activity) {
        this.trimActivity = activity;
    }

    @Override
    public void onFailure() {
        trimActivity.showNotSupportedDialog();
    }

    @Override
    public void onSuccess() {
        Logger.log("jk", "ffmpeg : correct Loaded");
    }
}

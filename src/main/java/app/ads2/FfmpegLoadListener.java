package app.ads2;

import abc.com.activity_ve.VideoToAudioActivity_ve;

import app.ads.Logger;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

/**
 * Sends an ffmpeg load failure to the activity through onFailure(). A successful load in onSuccess() is only
 * logged.
 */
public class FfmpegLoadListener extends LoadBinaryResponseHandler {
    public final VideoToAudioActivity_ve activity;

    public FfmpegLoadListener(VideoToAudioActivity_ve activity){
        this.activity = activity;
    }
    @Override
    public void onFailure() {
        activity.showNotSupportedDialog();
    }

    @Override
    public void onSuccess() {
        Logger.log("jk", "ffmpeg : correct Loaded");
    }
}

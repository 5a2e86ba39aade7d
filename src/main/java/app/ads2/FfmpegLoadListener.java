package app.ads2;

import abc.com.activity_ve.VideoToAudioActivity_ve;

import app.ads.Logger;

/**
 * Sends an ffmpeg load failure to the activity through b(). A successful load in c() is only
 * logged.
 */
public class FfmpegLoadListener extends d.c.a.a.h_2 {
    public final VideoToAudioActivity_ve activity;

    public FfmpegLoadListener(VideoToAudioActivity_ve activity){
        this.activity = activity;
    }
    @Override
    public void b() {
        activity.onFfmpegLoadFailed();
    }

    @Override
    public void c() {
        Logger.log("jk", "ffmpeg : correct Loaded");
    }
}

package app.ads2;

import abc.com.activity_ve.VideoAudioMixerActivity_ve;

import app.ffmpeg.FfmpegLoadCallback;

/**
 * A load failure shows the unsupported dialog; a successful load needs no action here.
 */
public class MixerFfmpegLoadHandler extends FfmpegLoadCallback {
    public final VideoAudioMixerActivity_ve mixerActivity;

    public MixerFfmpegLoadHandler(VideoAudioMixerActivity_ve mixerActivity) {
        this.mixerActivity = mixerActivity;
    }

    @Override
    public void onFailure() {
        mixerActivity.showUnsupportedDialog();
    }

    @Override
    public void onSuccess() {
    }
}

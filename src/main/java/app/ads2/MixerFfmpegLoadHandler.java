/*
 * Reports how loading the FFmpeg binary went for the audio-mixer screen. A failed load shows the
 * unsupported dialog, and a successful load does nothing.
 */
package app.ads2;

import abc.com.activity_ve.VideoAudioMixerActivity_ve;

import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;

public class MixerFfmpegLoadHandler extends LoadBinaryResponseHandler {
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

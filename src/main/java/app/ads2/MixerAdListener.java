/*
 * An AdMob ad listener for the audio-mixer screen whose constructor and load-failure callback both
 * do nothing.
 */
package app.ads2;

import abc.com.activity_ve.VideoAudioMixerActivity_ve;

import com.google.android.gms.ads.AdListener;

public class MixerAdListener extends AdListener {
    public MixerAdListener(VideoAudioMixerActivity_ve activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}

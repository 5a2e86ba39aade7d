/*
 * Ad listener whose constructor and load-failure callback both do nothing, so a failed ad load is
 * silently ignored.
 */
package app.ads2;

import abc.com.activity_ve.VideoToAudioActivity_ve;

import com.google.android.gms.ads.AdListener;

public class AdFailureListener extends AdListener {
    public AdFailureListener(VideoToAudioActivity_ve activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

}

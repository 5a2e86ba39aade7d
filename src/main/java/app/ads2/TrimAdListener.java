package app.ads2;

import abc.com.activity_ve.TrimVideoAvity_ve;

import com.google.android.gms.ads.AdListener;

/**
 * An AdMob ad listener for the trim screen whose constructor and load-failure callback both do
 * nothing.
 */
public class TrimAdListener extends AdListener {
    public TrimAdListener(TrimVideoAvity_ve trimActivity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}

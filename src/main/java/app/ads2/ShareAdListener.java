package app.ads2;

import abc.com.activity_ve.ShareActivity_ve;

import com.google.android.gms.ads.AdListener;

/**
 * An AdMob ad listener for the share screen whose constructor and load-failure callback both do
 * nothing.
 */
public class ShareAdListener extends AdListener {
    public ShareAdListener(ShareActivity_ve activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}

/*
 * Drives an interstitial from the com.facebook.ads library on the share screen. When the ad loads,
 * the share screen's progress dialog is dismissed and the ad is shown. Closing the ad and any
 * error both call ShareActivity_ve.dismissLoading with the same two activities, so the screen
 * moves on whether or not an ad appears.
 */
package app.ads2;

import abc.com.activity_ve.ShareActivity_ve;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class ShareInterstitialListener implements InterstitialAdListener {
    public final ShareActivity_ve shareActivity;
    public final Activity activity;

    public ShareInterstitialListener(ShareActivity_ve shareActivity, Activity activity) {
        this.shareActivity = shareActivity;
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        ShareActivity_ve.dismissLoading(shareActivity, activity);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        ShareActivity_ve.dismissLoading(shareActivity, activity);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The loading dialog is dismissed before the ad is shown, so it is already gone when the
        // ad appears.
        shareActivity.progressDialog.dismiss();
        shareActivity.interstitialAd.show();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}

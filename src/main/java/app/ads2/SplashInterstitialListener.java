/*
 * Drives an interstitial from the com.facebook.ads library on the splash screen. A loaded ad is
 * shown at once. Closing the ad and any error both call SplashActivity_ve.navigateToFirst with the
 * same two activities, so the app leaves the splash screen whether or not an ad appears.
 */
package app.ads2;

import abc.com.activity_ve.SplashActivity_ve;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class SplashInterstitialListener implements InterstitialAdListener {
    public final SplashActivity_ve splashActivity;
    public final Activity activity;

    public SplashInterstitialListener(SplashActivity_ve splashActivity, Activity activity) {
        this.splashActivity = splashActivity;
        this.activity = activity;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        SplashActivity_ve.navigateToFirst(splashActivity, activity);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        SplashActivity_ve.navigateToFirst(splashActivity, activity);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Unlike the share-screen listener, no dialog is dismissed here; the ad is simply shown.
        splashActivity.interstitialAd.show();

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}

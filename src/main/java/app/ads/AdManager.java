/*
 * Loads a Google Mobile Ads interstitial into one shared static slot and shows it, or sometimes a
 * rating prompt, when a screen asks. loadInterstitial builds the ad and its listener. Closing an
 * ad reloads it, and a failed load reloads once while retryOnFailure is set. showInterstitial
 * reads the same static ad, so loadInterstitial must run first or the show path only logs.
 */
package app.ads;

import abc.com.activity_ve.MyApplication_ve;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.videoeditor.videotomp3converter.R;

import java.util.Random;

public class AdManager {

    public static InterstitialAd interstitialAd;
    /**
     * This flag is cleared on the first load failure and is not set back in this class, so only
     * one failure in the process triggers a retry.
     */
    public static boolean retryOnFailure = true;

    public static void loadInterstitial(final Activity activity) {
        Logger.log("ad init calleddd");


        // Each call replaces the shared ad, so a reload from the listener discards the ad that
        // just closed or failed.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getResources().getString(R.string.admob_inter));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Logger.log("closed ");
                // Reloads after each close so that a fresh ad is ready for the next
                // showInterstitial call.
                loadInterstitial(activity);

            }

            @Override
            public void onAdFailedToLoad(int error) {
                Logger.log("failed = error = " + error);
                // Retry loading only once after the first failure
                if (retryOnFailure) {
                    retryOnFailure = false;
                    loadInterstitial(activity);
                }
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLoaded() {
                Logger.log("ad loaded");
            }

            @Override
            public void onAdClicked() {
            }

        });


    }

    public static void loadCreationScreenAds(Activity activity) {
        showInterstitial(activity);
    }

    public static void showInterstitial(final Activity activity) {

        Logger.log("showAdmobInter ");

        // One time in four, offer the rating dialog instead of an ad
        if (new Random().nextInt(4) == 1) {
            // The prompt appears only when "onetimeuse" is true and "checktwo" is still false;
            // otherwise this roll shows nothing at all and still returns.
            if (!MyApplication_ve.preferences.getBoolean("checktwo", false) && MyApplication_ve.preferences.getBoolean("onetimeuse", false)) {

                AlertDialog.Builder alb = new AlertDialog.Builder(activity);

                // The dialog cannot be cancelled, so the user must pick one of the two buttons.
                alb.setCancelable(false);

                alb.setTitle("Like this app");
                alb.setMessage("Rate us 5-star on play store");
                alb.setPositiveButton("OK,Let's go", new RateDialogListener(activity));
                alb.setNegativeButton("Not now", new CancelClickListener());

                alb.create().show();
            }
            return;
        }
        if (interstitialAd != null) {

            if (interstitialAd.isLoaded()) {


                // This dialog stays up for 1500 ms before the ad, and isLoaded is checked again
                // when the delay ends.
                final ProgressDialog pDia = new ProgressDialog(activity);
                pDia.setMessage("Ads loading...");
                pDia.setCancelable(false);

                pDia.show();

                // Handler() binds to the current thread's looper, so this must be called from a
                // thread that has one, such as the UI thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Any exception from dismissing is only printed, so the ad check below
                            // still runs.
                            pDia.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (interstitialAd != null) {

                            if (interstitialAd.isLoaded()) {
                                interstitialAd.show();
                            } else {
                                Logger.log("showAdmobInter 1");
                            }

                        } else Logger.log("showAdmobInter 2");
                    }
                }, 1500);


            } else {
                Logger.log("showAdmobInter 1");
            }
        } else Logger.log("showAdmobInter 2");
    }
}

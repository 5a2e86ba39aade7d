/*
 * Checks the settings screen opened from the home gear and the shared static state in AdManager.
 * The tests rely on AdManager.interstitialAd, retryOnFailure and the preferences in
 * MyApplication_ve carrying over between calls and between tests, so some of them reset that state
 * first. showInterstitial is called in loops because some calls end in the rate dialog path and
 * show nothing; offerRateDialog keeps calling until a new dialog appears and returns it, or null
 * after the given number of tries.
 */
package abc.com.activity_ve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videoeditor.videotomp3converter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ads.AdManager;

/** The settings screen (job 10) and AdManager's interstitial and rate dialog (job 11). */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndAdsTest {

    @Test
    public void gearOpensSettingsWithItsNativeAd() {
        FirstActivity_ve home = Robolectric.buildActivity(FirstActivity_ve.class).setup().get();
        home.findViewById(R.id.ic_setting).performClick();
        SettingActivity_ve settings = TestSupport.next(home, SettingActivity_ve.class);
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.hdr_txt1)).getText().toString());

        // Idling lets the native ad load complete and its view be put into the placeholder.
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout slot = settings.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, slot.getChildCount());
        UnifiedNativeAdView adView = (UnifiedNativeAdView) slot.getChildAt(0);
        // The view placed in the slot must hold the same ad object the screen kept, not a copy.
        assertSame(settings.nativeAd, adView.nativeAd);
        assertEquals(settings.nativeAd.getHeadline(),
                ((TextView) adView.findViewById(R.id.ad_headline)).getText().toString());

        settings.findViewById(R.id.ic_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void interstitialShowsAfterLoadingDialogAndReloadsOnClose() {
        // The home screen loads the shared interstitial.
        FirstActivity_ve home = Robolectric.buildActivity(FirstActivity_ve.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        InterstitialAd first = AdManager.interstitialAd;
        // After idling, the ad the home screen requested counts as loaded.
        assertTrue(first.isLoaded());

        // One call in four goes to the (not yet due) rate dialog and shows nothing.
        Dialog loading = null;
        // Up to 100 tries, since calls that go the rate dialog way leave no dialog and loading
        // stays null.
        for (int i = 0; i < 100 && loading == null; i++) {
            AdManager.showInterstitial(home);
            loading = ShadowDialog.getLatestDialog();
        }
        // The first dialog to appear must be the progress dialog shown before the ad.
        assertTrue(loading instanceof ProgressDialog);
        assertEquals("Ads loading...", shadowOf((ProgressDialog) loading).getMessage().toString());
        assertTrue(loading.isShowing());

        // At 1400 ms the dialog is still up and the ad not shown; after 200 ms more, 1600 in all,
        // the dialog is gone and the shown ad no longer counts as loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
        assertTrue(loading.isShowing());
        assertTrue(first.isLoaded());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(loading.isShowing());
        assertFalse(first.isLoaded());
        // Closed: a fresh ad was loaded in its place.
        assertNotSame(first, AdManager.interstitialAd);
        assertTrue(AdManager.interstitialAd.isLoaded());
    }

    @Test
    public void failedLoadIsRetriedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // retryOnFailure is static, so it is set back to true in case an earlier test changed it.
        AdManager.retryOnFailure = true; // as in a fresh process
        AdManager.loadInterstitial(activity);
        InterstitialAd first = AdManager.interstitialAd;
        // The first failure must replace the shared ad with a new request.
        first.adListener.onAdFailedToLoad(3);
        InterstitialAd retry = AdManager.interstitialAd;
        assertNotSame(first, retry);
        retry.adListener.onAdFailedToLoad(3);
        // A second failure leaves the same ad in place, so only one retry is made.
        assertSame(retry, AdManager.interstitialAd);
    }

    @Test
    public void rateDialogOfferedUntilAccepted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no ad, each call can only end in the rate dialog or in nothing.
        AdManager.interstitialAd = null; // as in a fresh process: no ad, so only the rate dialog can show
        // Before onetimeuse is set, 40 calls show no dialog.
        assertNull(offerRateDialog(activity, 40));

        // commit writes synchronously, so the next showInterstitial call reads the true value.
        MyApplication_ve.preferencesEditor.putBoolean("onetimeuse", true).commit();
        AlertDialog rate = offerRateDialog(activity, 200);
        assertEquals("Like this app", shadowOf(rate).getTitle().toString());
        // Declining closes the dialog without opening the store.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The dialog shows again within 200 calls, so declining did not stop it being offered.
        rate = offerRateDialog(activity, 200);
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rate.isShowing());
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        // Accepting stores checktwo as true, after which 40 calls show no dialog.
        assertTrue(MyApplication_ve.preferences.getBoolean("checktwo", false));
        assertNull(offerRateDialog(activity, 40));
    }

    /** Calls showInterstitial until it shows a new dialog, at most {@code tries} times. */
    private static AlertDialog offerRateDialog(Activity activity, int tries) {
        // Remembered so a dialog left from earlier calls is not taken for a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < tries; i++) {
            AdManager.showInterstitial(activity);
            // Compared by reference, so any different dialog counts, and it is cast on the
            // expectation that it is the rate AlertDialog.
            if (ShadowDialog.getLatestDialog() != before) {
                return (AlertDialog) ShadowDialog.getLatestDialog();
            }
        }
        return null;
    }
}

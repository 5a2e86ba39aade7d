/*
 * Shows each newly loaded unified native ad on the settings screen. The ad held before is
 * destroyed and the new one is stored on the activity. The ad layout is then inflated, filled by
 * the activity, and put in place of whatever the placeholder held.
 */
package app.ads2;

import abc.com.activity_ve.SettingActivity_ve;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videoeditor.videotomp3converter.R;

public class SettingNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final SettingActivity_ve activity;

    public SettingNativeAdLoader(SettingActivity_ve activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // The previous ad is destroyed before the field is overwritten, so only the newest ad
        // stays held.
        if (activity.nativeAd != null)
            activity.nativeAd.destroy();
        activity.nativeAd = ad;
        FrameLayout frameLayout = activity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_unified, null);
        activity.populateNativeAd(ad, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}

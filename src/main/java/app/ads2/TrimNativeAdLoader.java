/*
 * Puts each newly loaded unified native ad into the trim screen's ad placeholder. The ad held
 * before is destroyed and the new one is stored on the activity. The ad layout is then inflated,
 * filled by the activity's populateNativeAd, and put in place of the placeholder's current
 * content.
 */
package app.ads2;

import abc.com.activity_ve.TrimVideoAvity_ve;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videoeditor.videotomp3converter.R;

public class TrimNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final TrimVideoAvity_ve trimActivity;

    public TrimNativeAdLoader(TrimVideoAvity_ve trimActivity) {
        this.trimActivity = trimActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

        // The previous ad is destroyed before its field is overwritten, so only the newest ad
        // stays held.
        if (trimActivity.nativeAd != null)
            trimActivity.nativeAd.destroy();
        trimActivity.nativeAd = ad;
        FrameLayout frameLayout = trimActivity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) trimActivity.getLayoutInflater()
                .inflate(R.layout.ad_unified, null);
        trimActivity.populateNativeAd(ad, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);

    }

}

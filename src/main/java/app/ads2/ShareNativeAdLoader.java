/*
 * Puts each newly loaded unified native ad into the share screen's ad placeholder. The ad held
 * before is destroyed and the new one is stored on the activity. The ad layout is then inflated,
 * filled by the activity, and made the placeholder's only child.
 */
package app.ads2;

import abc.com.activity_ve.ShareActivity_ve;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videoeditor.videotomp3converter.R;

public class ShareNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final ShareActivity_ve shareActivity;

    public ShareNativeAdLoader(ShareActivity_ve shareActivity) {
        this.shareActivity = shareActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

        // The earlier ad is destroyed before its reference is replaced, so only one ad stays held.
        if (shareActivity.nativeAd != null)
            shareActivity.nativeAd.destroy();
        shareActivity.nativeAd = ad;
        FrameLayout frameLayout = shareActivity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) shareActivity.getLayoutInflater()
                .inflate(R.layout.ad_unified, null);
        shareActivity.populateNativeAd(ad, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(adView);

    }

}

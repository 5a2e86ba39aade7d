/*
 * Puts each newly loaded unified native ad into the edit screen's ad placeholder. The ad held
 * before is destroyed and the new one is stored on the activity. The ad layout is then inflated
 * and handed to the activity to fill, and it becomes the placeholder's only child.
 */
package app.ads2;

import abc.com.activity_ve.VideoEdittivity_ve;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videoeditor.videotomp3converter.R;

public class EditNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final VideoEdittivity_ve editActivity;

    public EditNativeAdLoader(VideoEdittivity_ve editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

        // The old ad is destroyed before its field is overwritten, so a reload does not leave the
        // earlier ad undestroyed.
        if (editActivity.nativeAd != null)
            editActivity.nativeAd.destroy();
        editActivity.nativeAd = ad;
        FrameLayout adPlaceholder = editActivity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) editActivity.getLayoutInflater()
                .inflate(R.layout.ad_unified, null);
        editActivity.populateNativeAdView(ad, adView);
        // Clearing the placeholder first means a reload replaces the shown ad instead of adding a
        // second view beside it.
        adPlaceholder.removeAllViews();
        adPlaceholder.addView(adView);

    }

}

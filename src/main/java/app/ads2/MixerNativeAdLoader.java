package app.ads2;

import abc.com.activity_ve.VideoAudioMixerActivity_ve;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videoeditor.videotomp3converter.R;

/**
 * Puts each newly loaded unified native ad into the audio-mixer screen's ad placeholder. The ad
 * held before is destroyed and the new one is stored on the activity. The ad layout is then
 * inflated and filled by the activity's populateAdView, and it becomes the placeholder's only
 * child.
 */
public class MixerNativeAdLoader implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final VideoAudioMixerActivity_ve mixerActivity;

    public MixerNativeAdLoader(VideoAudioMixerActivity_ve mixerActivity) {
        this.mixerActivity = mixerActivity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {

        // The earlier ad is destroyed before its reference is replaced, so only the newest ad
        // stays held.
        if (mixerActivity.nativeAd != null)
            mixerActivity.nativeAd.destroy();
        mixerActivity.nativeAd = ad;
        FrameLayout adPlaceholder = mixerActivity.findViewById(R.id.fl_adplaceholder);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) mixerActivity.getLayoutInflater()
                .inflate(R.layout.ad_unified, null);
        mixerActivity.populateAdView(ad, adView);
        // Clearing the placeholder first means each load swaps the shown ad instead of stacking
        // views.
        adPlaceholder.removeAllViews();
        adPlaceholder.addView(adView);

    }

}

/*
 * Shows each newly loaded native ad in the video-to-audio activity. It destroys the previous ad,
 * stores the new one in activity.nativeAd, inflates a fresh ad view, lets the activity fill it and
 * swaps it into the placeholder frame.
 */
package app.ads2;

import abc.com.activity_ve.VideoToAudioActivity_ve;

import android.widget.FrameLayout;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videoeditor.videotomp3converter.R;

public class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final VideoToAudioActivity_ve activity;

    public NativeAdLoadListener(VideoToAudioActivity_ve activity) {
        this.activity = activity;
    }
    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        // You must call destroy on old ads when you are done with them,
        // otherwise you will have a memory leak.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        // Stored before display so the next load can find and destroy it.
        activity.nativeAd = unifiedNativeAd;
        FrameLayout frameLayout =
                (FrameLayout) activity.findViewById(R.id.fl_adplaceholder);
        // Inflated without a parent; the frame adds it below.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_unified, null);
        activity.populateNativeAdView(unifiedNativeAd, adView);
        // Clearing first keeps exactly one ad view in the frame after repeated loads.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}

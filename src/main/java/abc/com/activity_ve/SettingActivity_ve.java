/*
 * Shows the settings layout, closes on the back icon, and requests one native ad from the Google
 * Mobile Ads SDK when created. The loaded ad goes to a SettingNativeAdLoader and load events go to
 * a SettingAdListener, both built with this activity. populateNativeAd binds an ad into a
 * UnifiedNativeAdView, and onDestroy releases whatever ad is held in nativeAd.
 */
package abc.com.activity_ve;

import app.ads2.SettingAdListener;
import app.ads2.SettingNativeAdLoader;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.videoeditor.videotomp3converter.R;

/**
 * Settings screen: a header, a back button and a native ad.
 */
public class SettingActivity_ve extends AppCompatActivity {

    /**
     * Nothing in this class assigns it; onDestroy destroys it only when it is non-null, so closing
     * the screen before any ad is set skips that step.
     */
    public UnifiedNativeAd nativeAd;

    /** Binds the loaded ad's assets into the ad view, as the trim screen does. */
    public void populateNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        // Each asset view is registered with the ad view first, because the get*View calls below
        // read these registrations back.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        adView.getMediaView().setMediaContent(ad.getMediaContent());
        // A null call to action makes the button INVISIBLE, so it still keeps its place in the
        // layout; its text is set only when present.
        adView.getCallToActionView().setVisibility(ad.getCallToAction() == null ? View.INVISIBLE : View.VISIBLE);
        if (ad.getCallToAction() != null) {
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());
        }
        // Unlike the other optional assets, a missing icon is made GONE, so the layout closes its
        // gap.
        adView.getIconView().setVisibility(ad.getIcon() == null ? View.GONE : View.VISIBLE);
        if (ad.getIcon() != null) {
            ((ImageView) adView.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
        }
        adView.getAdvertiserView().setVisibility(ad.getAdvertiser() == null ? View.INVISIBLE : View.VISIBLE);
        if (ad.getAdvertiser() != null) {
            ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
        }
        adView.setNativeAd(ad);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.ic_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The ad unit id comes from the admob_native string resource; the ad and any load events
        // reach the two callbacks, not this method.
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.admob_native))
                .forUnifiedNativeAd(new SettingNativeAdLoader(this))
                .withAdListener(new SettingAdListener(this))
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onDestroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}

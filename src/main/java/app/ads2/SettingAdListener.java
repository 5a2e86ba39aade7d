/*
 * An AdMob ad listener for the settings screen whose constructor and load-failure callback both do
 * nothing.
 */
package app.ads2;

import abc.com.activity_ve.SettingActivity_ve;

import com.google.android.gms.ads.AdListener;

public class SettingAdListener extends AdListener {
    public SettingAdListener(SettingActivity_ve activity) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}

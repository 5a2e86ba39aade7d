/*
 * An AdMob ad listener for the edit screen whose constructor and load-failure callback both do
 * nothing.
 */
package app.ads2;

import abc.com.activity_ve.VideoEdittivity_ve;

import com.google.android.gms.ads.AdListener;

public class EditAdListener extends AdListener {
    public EditAdListener(VideoEdittivity_ve videoEdittivity_ve) {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}

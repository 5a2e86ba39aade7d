// Stand-in for Facebook Audience Network (audience-network-sdk 5.1.0 does not run under Robolectric), written for this project's callers.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}

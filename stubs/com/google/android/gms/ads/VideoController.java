// Stand-in for Google Mobile Ads (play-services-ads, not served here), written for this project's callers.
package com.google.android.gms.ads;

/** The placeholder ad has no video, so the callbacks are kept but never called. */
public class VideoController {
    public VideoLifecycleCallbacks callbacks;

    public boolean hasVideoContent() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}

package app.ads;

import app.media.MediaData;

/**
 * A source of the device's videos; its Callback is told each time a load has finished.
 */
public interface MediaSource {

    interface Callback {
        void onMediaLoaded(MediaData data);
    }
}

package app.core.listing;

import app.media.MediaData;

/**
 * The folder page of the video list: it is handed the data each time it changes.
 */
public interface ListingListener {
    void applyData(MediaData data);
}

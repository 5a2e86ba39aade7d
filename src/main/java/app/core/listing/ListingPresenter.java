package app.core.listing;

import app.gallery.tabs.VideoListTab;
import app.media.MediaData;

/**
 * Links the list page's VideoListTab to the data last shown in it.
 */
public class ListingPresenter {

    public MediaData listingData;
    public VideoListTab listTab;

    public ListingPresenter(VideoListTab listTab) {
        this.listTab = listTab;
    }
}

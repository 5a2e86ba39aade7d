package app.ads;

/**
 * A screen that receives each loaded MediaData and filters it by its search query.
 */
public interface SearchHost extends MediaSource.Callback {
}

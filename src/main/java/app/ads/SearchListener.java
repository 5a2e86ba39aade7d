package app.ads;

/**
 * Groups the listeners of the searchable video list.
 */
public interface SearchListener {

    interface OpenListener {
        void openVideo(String path);
    }
}

package app.ads;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * The one shared store of loaded video thumbnails, keyed by file path.
 */
public class ThumbnailCache {

    public static ThumbnailCache instance;
    public HashMap<String, Bitmap> bitmaps = new HashMap<>();

    public static ThumbnailCache getInstance() {
        if (instance == null) {
            instance = new ThumbnailCache();
        }
        return instance;
    }
}

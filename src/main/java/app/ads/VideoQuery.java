package app.ads;

/**
 * Marks a loader that queries the MediaStore videos.
 */
public interface VideoQuery {
}

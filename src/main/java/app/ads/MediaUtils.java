package app.ads;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.text.DecimalFormat;

/**
 * Helpers for the video rows: readable file sizes and the thumbnail task check.
 */
public class MediaUtils {

    /**
     * Turns a byte count such as "1536" into "1.5 KB".
     */
    public static String formatSize(String bytes) {
        long size = Long.parseLong(bytes);
        if (size <= 0) {
            return "0 B";
        }
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int group = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, group)) + " " + units[group];
    }

    /**
     * False when the view's drawable belongs to a task already loading this id. A task loading
     * another id is cancelled, since the view has been reused for another video.
     */
    public static boolean isLoadNeeded(long id, ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof ThumbnailDrawable) {
            ThumbnailTask task = ((ThumbnailDrawable) drawable).getTask();
            if (task != null) {
                // The task sets its id once it starts, so a task not yet started is replaced too.
                if (task.id == id) {
                    return false;
                }
                task.cancel(true);
            }
        }
        return true;
    }
}

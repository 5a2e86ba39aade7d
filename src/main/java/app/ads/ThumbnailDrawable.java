package app.ads;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * The placeholder an ImageView shows while its thumbnail loads; it remembers the loading task.
 */
public class ThumbnailDrawable extends BitmapDrawable {

    public WeakReference<ThumbnailTask> taskReference;

    public ThumbnailDrawable(Resources res, Bitmap bitmap, ThumbnailTask task) {
        super(res, bitmap);
        taskReference = new WeakReference<>(task);
    }

    public ThumbnailTask getTask() {
        return taskReference.get();
    }
}

package app.ads;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads one video's MediaStore thumbnail off the main thread. Its params are the video id and
 * path, as strings.
 */
public class ThumbnailTask extends AsyncTask<String, Void, Bitmap> {

    public WeakReference<ImageView> imageViewReference;
    public ContentResolver contentResolver;
    public String path;
    public long id;

    public ThumbnailTask(ImageView imageView, ContentResolver contentResolver, String path) {
        this.imageViewReference = new WeakReference<>(imageView);
        this.contentResolver = contentResolver;
        this.path = path;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        id = Long.parseLong(params[0]);
        return MediaStore.Video.Thumbnails.getThumbnail(contentResolver, id,
                MediaStore.Video.Thumbnails.MINI_KIND, null);
    }

    /**
     * The bitmap is cached, and shown only if the view still carries this task's placeholder.
     */
    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (isCancelled() || bitmap == null) {
            return;
        }
        ThumbnailCache.getInstance().bitmaps.put(path, bitmap);
        ImageView imageView = imageViewReference.get();
        if (imageView != null && imageView.getDrawable() instanceof ThumbnailDrawable
                && ((ThumbnailDrawable) imageView.getDrawable()).getTask() == this) {
            imageView.setImageBitmap(bitmap);
        }
    }
}

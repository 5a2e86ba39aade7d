/*
 * Loads every external video from the media store through a LoaderManager cursor loader and copies
 * each row into a MediaData cache keyed by file path. The constructor registers loader 0,
 * onCreateLoader builds the query ordered by sortMode, and onLoadFinished clears the cache, fills
 * the per-path maps, groups paths by parent directory and hands the cache to listener. The same
 * MediaData instance is refilled on every reload, so anyone holding it sees the new contents.
 */
package app.ads2;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.MediaSource;
import app.ads.VideoQuery;
import app.media.MediaData;

public class MediaLoader implements LoaderManager.LoaderCallbacks<Cursor>, MediaSource, VideoQuery {

    /**
     * onLoadFinished never reads DATE_ADDED; sorting on it works through the query's order clause.
     */
    public static final String[] PROJECTION = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.DATE_ADDED};
    /**
     * Created once and refilled in place on each load; listener receives this same object every
     * time.
     */
    public MediaData cache;
    /**
     * Values 0 to 5 pick name, date added or size, each ascending then descending; any other value
     * falls to newest first.
     */
    public int sortMode;
    public AppCompatActivity activity;
    public Context context;
    /**
     * Not set here, so a load delivered during the constructor finds it null and only fills the
     * cache.
     */
    public MediaSource.Callback listener;

    public MediaLoader(Context context, int sortMode) {

        this.context = context;
        this.sortMode = sortMode;
        // The context must also be an AppCompatActivity, or this cast throws.
        this.activity = (AppCompatActivity) context;
        // sortMode is read only when the loader is created. initLoader reuses an existing loader
        // with id 0, so a later sortMode change has no effect on it.
        // The cache comes first: initLoader calls onLoadFinished at once when loader 0 already
        // has data.
        cache = new MediaData();
        activity.getLoaderManager().initLoader(0, null, this);

    }

    /*
     * Queries all external videos; the sort order depends on sortMode.
     */

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        // For example, sortMode 4 orders by size ascending, smallest file first.
        switch (sortMode) {
            case 0:
                cursorLoader = new CursorLoader(context,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null,
                        null, MediaStore.Video.Media.DISPLAY_NAME + " ASC");
                break;
            case 1:
                cursorLoader = new CursorLoader(context,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null,
                        null, MediaStore.Video.Media.DISPLAY_NAME + " DESC");
                break;
            case 2:
                cursorLoader = new CursorLoader(context,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null,
                        null, MediaStore.Video.Media.DATE_ADDED + " ASC");
                break;
            case 3:
                cursorLoader = new CursorLoader(context,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null,
                        null, MediaStore.Video.Media.DATE_ADDED + " DESC");
                break;
            case 4:
                cursorLoader = new CursorLoader(context,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null,
                        null, MediaStore.Video.Media.SIZE + " ASC");
                break;
            case 5:
                cursorLoader = new CursorLoader(context,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null,
                        null, MediaStore.Video.Media.SIZE + " DESC");
                break;
            // Same order as case 3, newest added first.
            default:
                cursorLoader = new CursorLoader(context,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, PROJECTION, null,
                        null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor c) {

        // A null cursor leaves the old cache untouched and the listener is not called.
        if (c != null) {
            // Every collection is emptied so that a reload replaces the old data instead of
            // appending to it. filteredGroups is emptied but never filled by this method.
            cache.paths.clear();
            cache.filteredItems.clear();
            cache.ids.clear();
            cache.sizes.clear();
            cache.widths.clear();
            cache.heights.clear();
            cache.durations.clear();
            cache.titles.clear();
            cache.folders.clear();
            cache.filteredGroups.clear();
            // On an empty cursor the loop below runs zero times, so the listener still gets an
            // emptied cache.
            c.moveToFirst();

            // The DATA column holds the file path, which becomes the key of every map filled
            // below.
            int dataColumnIndex = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);

            for (int i = 0; i < c.getCount(); i++) {

                String mediaPath = c.getString(dataColumnIndex);

                // If two rows share a path, paths lists it twice while each map keeps only the
                // later row's values.
                cache.paths.add(c.getString(dataColumnIndex));

                int columnIndex = c.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                cache.ids.put(mediaPath, c.getInt(columnIndex));

                columnIndex = c.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                cache.titles.put(mediaPath, c.getString(columnIndex));

                columnIndex = c.getColumnIndexOrThrow(MediaStore.Video.Media.HEIGHT);
                cache.heights.put(mediaPath, c.getInt(columnIndex));

                columnIndex = c.getColumnIndexOrThrow(MediaStore.Video.Media.WIDTH);
                cache.widths.put(mediaPath, c.getInt(columnIndex));

                columnIndex = c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                cache.durations.put(mediaPath, c.getInt(columnIndex));

                columnIndex = c.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                // Size is read as long so files over the int range keep their full byte count.
                cache.sizes.put(mediaPath, c.getLong(columnIndex));

                // Advancing at the end of each pass keeps the cursor in step with i, so each of
                // getCount rows is read once.
                c.moveToNext();
            }

            //Arrange folders
            ArrayList<String> childrenPaths = cache.paths;
            HashMap<String, List<String>> folders = cache.folders;

            for (int i = 0; i < childrenPaths.size(); ++i) {
                String path = childrenPaths.get(i);
                int index = path.lastIndexOf('/');

                // For /storage/emulated/0/Movies/a.mp4 the key is /storage/emulated/0/Movies; a
                // path with no slash, or with only a leading one at index 0, goes under the empty
                // key.
                String folderName = index > 0 ? path.substring(0, index) : "";

                // The first path of a folder creates its list and later ones append, so each list
                // keeps the cursor's sort order.
                if (folders.get(folderName) == null) {

                    List<String> values = new ArrayList<>();
                    values.add(path);

                    folders.put(folderName, values);
                } else {
                    folders.get(folderName).add(path);
                }
            }
            // The listener is told only after folders are rebuilt, so paths and folders agree when
            // it reads them.
            if (listener != null) {
                listener.onMediaLoaded(cache);
            }
        }
    }
   /**
    * Nothing is released here; the cache keeps the last loaded data after the loader resets.
    */
   @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}

/*
 * Exercises the video listing screen over a fake MediaStore provider serving rows for real ffmpeg
 * clips. placeVideos registers Store under the media authority, writes three clips and inserts a
 * row for each with path, size, duration, frame size and an increasing date. openList starts at
 * the home screen, taps a tile, opens the list it starts and idles the main looper until the list,
 * the folder tab and the search view are ready. Tests then read adapter rows and menu checks for
 * order, filtering, details, thumbnails and tap targets; loader grouping, search and size
 * formatting are also checked on plain data.
 */
package abc.com.activity_ve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Video.Media;
import android.view.Menu;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.EditorSession;
import app.ads.MediaUtils;
import app.ads.SearchUtils;
import app.ads.ThumbnailCache;
import app.ads.ThumbnailDrawable;
import app.ads2.MediaLoader;

import com.videoeditor.videotomp3converter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

/** Job 3: the video list over videos placed in the host's MediaStore. */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /** The host's MediaStore: the rows inserted, served in the order asked. */
    public static class Store extends ContentProvider {
        /**
         * Rows kept in insertion order; each gets its 1-based position as its _ID.
         */
        List<ContentValues> rows = new ArrayList<>();

        public boolean onCreate() { return true; }

        public Uri insert(Uri uri, ContentValues row) {
            rows.add(row);
            // The id goes into the same ContentValues held in rows, so later queries can return
            // _ID.
            row.put(Media._ID, rows.size());
            return ContentUris.withAppendedId(uri, rows.size());
        }

        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String sort) {
            // Only the sort is honoured, and it must be one column and a direction split by a
            // single space, e.g. "date_added DESC"; selection and its args are ignored.
            final String[] by = sort.split(" ");
            List<ContentValues> sorted = new ArrayList<>(rows);
            Collections.sort(sorted, new Comparator<ContentValues>() {
                @SuppressWarnings("unchecked")
                public int compare(ContentValues a, ContentValues b) {
                    // Values compare as their own Comparable type, e.g. Long sizes numerically and
                    // path strings by character, so a column must hold one type across rows.
                    int c = ((Comparable<Object>) a.get(by[0])).compareTo(b.get(by[0]));
                    return by[1].equals("DESC") ? -c : c;
                }
            });
            MatrixCursor cursor = new MatrixCursor(columns);
            for (ContentValues row : sorted) {
                Object[] values = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    // A column the row lacks comes back as null.
                    values[i] = row.get(columns[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Answers every query with no cursor, so a list opened over it finds nothing to load.
     */
    public static class Unscanned extends Store {
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String sort) { return null; }
    }

    // Name order ant bee cat, date order ant cat bee, size (length) order bee ant cat: six distinct sorts.
    static final String[][] VIDEOS = {{"Movies", "ant.mp4", "2"}, {"DCIM/Camera", "cat.mp4", "3"}, {"Movies", "bee.mp4", "1"}};
    String root;

    @Before
    public void setUp() {
        // Resets static state that would otherwise carry over from an earlier test: the thumbnail
        // cache and the chosen video.
        ThumbnailCache.instance = null;
        EditorSession.videoUri = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        root = Environment.getExternalStorageDirectory().getPath();
    }

    /** Makes the clips and inserts their rows as a device's media scanner would. */
    void placeVideos() throws Exception {
        // Media.EXTERNAL_CONTENT_URI uses the media authority, so both the inserts below and the
        // app's queries reach this Store.
        Robolectric.setupContentProvider(Store.class, "media");
        for (int i = 0; i < VIDEOS.length; i++) {
            File clip = TestSupport.clip(VIDEOS[i][0], VIDEOS[i][1], Integer.parseInt(VIDEOS[i][2]));
            List<String> probe = TestSupport.probe(clip);
            ContentValues row = new ContentValues();
            row.put(Media.DATA, clip.getPath());
            row.put(Media.DISPLAY_NAME, clip.getName());
            row.put(Media.SIZE, clip.length());
            // Duration in ms from ffprobe's seconds, e.g. 3.000000 becomes 3000.
            row.put(Media.DURATION, (long) (TestSupport.duration(clip) * 1000));
            for (String line : probe) {
                if (line.startsWith("width=") || line.startsWith("height=")) {
                    // ffprobe prints lines such as "width=320"; the number after the equals sign
                    // goes into WIDTH or HEIGHT.
                    row.put(line.startsWith("w") ? Media.WIDTH : Media.HEIGHT, Long.parseLong(line.split("=")[1]));
                }
            }
            // Dates 100, 200 and 300 follow the table order, so ant is oldest and bee newest.
            row.put(Media.DATE_ADDED, 100L * (i + 1));
            RuntimeEnvironment.getApplication().getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, row);
        }
    }

    /** Taps the home tile, which is granted its permissions, and opens the list it starts once loaded. */
    static VideoListingActivity_ve openList(int tile) throws Exception {
        FirstActivity_ve home = Robolectric.buildActivity(FirstActivity_ve.class).setup().get();
        home.findViewById(tile).performClick();
        // TestSupport.next asserts that the tile started the list before building it.
        final VideoListingActivity_ve list = TestSupport.next(home, VideoListingActivity_ve.class);
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The search view may still be null after setup, so the wait covers it as well as
                // both adapters having rows.
                return list.galleryView.searchView != null && list(list).getCount() > 0 && folders(list).getGroupCount() > 0;
            }
        });
        return list;
    }

    static ListView listView(VideoListingActivity_ve a) { return (ListView) a.findViewById(R.id.ListView); }
    static ExpandableListView folderView(VideoListingActivity_ve a) {
        return (ExpandableListView) a.findViewById(R.id.folderListView);
    }
    static android.widget.ListAdapter list(VideoListingActivity_ve a) { return listView(a).getAdapter(); }
    static ExpandableListAdapter folders(VideoListingActivity_ve a) { return folderView(a).getExpandableListAdapter(); }

    static String names(VideoListingActivity_ve a) {
        String names = "";
        for (int i = 0; i < list(a).getCount(); i++) {
            // Each list item is a path; e.g. ".../Movies/bee.mp4" becomes "bee", and names are
            // joined with single spaces.
            names += " " + new File((String) list(a).getItem(i)).getName().replace(".mp4", "");
        }
        return names.trim();
    }

    /** Each folder as the folder tab shows it: "name count path [its videos]". */
    static String folderRows(VideoListingActivity_ve a) {
        String rows = "";
        for (int g = 0; g < folders(a).getGroupCount(); g++) {
            // Group views are built fresh, with no view to reuse, so their text fields hold what
            // the adapter put there.
            View v = folders(a).getGroupView(g, false, null, folderView(a));
            List<String> children = new ArrayList<>();
            for (int c = 0; c < folders(a).getChildrenCount(g); c++) {
                children.add(new File((String) folders(a).getChild(g, c)).getName());
            }
            rows += text(v, R.id.parent_txt) + " " + text(v, R.id.videoCount) + " " + text(v, R.id.folder_path)
                    + " " + children + "\n";
        }
        return rows;
    }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    static String row(View v) {
        return text(v, R.id.VideoTitleNew) + " | " + text(v, R.id.VideoSizeNew) + " | "
                + text(v, R.id.VideoResolutionNew) + " | " + text(v, R.id.VideoDurationNew);
    }

    @Test
    public void bothTabsShowEveryVideoWithItsDetailsAndThumbnail() throws Exception {
        placeVideos();
        VideoListingActivity_ve a = openList(R.id.lay_cut_video);
        // Date descending is the default: bee (300), cat (200), ant (100).
        assertEquals("bee cat ant", names(a));
        // The path column shows each folder's parent, e.g. Camera under root/DCIM and Movies under
        // root itself.
        assertEquals("Camera 1 " + root + "/DCIM [cat.mp4]\nMovies 2 " + root + " [bee.mp4, ant.mp4]\n", folderRows(a));

        File cat = new File(root + "/DCIM/Camera/cat.mp4");
        // The MediaStore's thumbnail, a frame of the video, as Robolectric's MediaStore hands it out.
        File frame = new File(root, "frame.jpg");
        TestSupport.run("ffmpeg", "-y", "-v", "error", "-i", cat.getPath(), "-frames:v", "1", frame.getPath());
        final Bitmap thumb = BitmapFactory.decodeFile(frame.getPath());
        ShadowMediaStore.setStubBitmapForThumbnails(thumb);

        // A 3000 ms duration shows as 0:0:3 and the size as formatSize gives it.
        String expected = "cat.mp4 | " + MediaUtils.formatSize("" + cat.length()) + " | 320x240 | 0:0:3";
        // Row 1 is cat in the default order; the folder tab's first group, Camera, holds only cat.
        final View listRow = list(a).getView(1, null, listView(a));
        assertEquals(expected, row(listRow));
        folderView(a).expandGroup(0);
        final View folderRow = folders(a).getChildView(0, 0, true, null, folderView(a));
        assertEquals(expected, row(folderRow));
        // loaded returns null while the ImageView still holds a ThumbnailDrawable, so the wait
        // ends only when both rows show the stub bitmap itself.
        TestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() { return loaded(listRow) == thumb && loaded(folderRow) == thumb; }
        });
        // The cache keys each bitmap by the video's path.
        assertEquals(thumb, ThumbnailCache.getInstance().bitmaps.get(cat.getPath()));
    }

    static Bitmap loaded(View row) {
        Drawable d = ((ImageView) row.findViewById(R.id.VideoThumbnailNew)).getDrawable();
        return d instanceof BitmapDrawable && !(d instanceof ThumbnailDrawable) ? ((BitmapDrawable) d).getBitmap() : null;
    }

    @Test
    public void searchFiltersBothTabsAndClearingRestoresThem() throws Exception {
        // Typed before the first load (the store gives no cursor yet): the list comes filtered once they load.
        Robolectric.setupContentProvider(Unscanned.class, "media");
        final VideoListingActivity_ve early = Robolectric.buildActivity(VideoListingActivity_ve.class).setup().get();
        // The query can be typed only once the search view exists.
        TestSupport.idleUntil(() -> early.galleryView.searchView != null);
        early.galleryView.searchView.setQuery("BE", false);
        // Re-registers the media authority with a filled Store, which the reload asked for below
        // reads.
        placeVideos();
        // Asks for a reload with sort type 3; the query typed earlier must apply to the rows it
        // brings.
        early.applySortType(3);
        TestSupport.idleUntil(() -> list(early).getCount() > 0);
        assertEquals("bee", names(early));

        VideoListingActivity_ve a = openList(R.id.lay_cut_video);
        // On a loaded list the filter applies at once, with no wait; the folder tab keeps only
        // Movies with bee.
        a.galleryView.searchView.setQuery("BE", false);
        assertEquals("bee", names(a));
        assertEquals("Movies 1 " + root + " [bee.mp4]\n", folderRows(a));

        // An empty query brings back every video and folder in the default order.
        a.galleryView.searchView.setQuery("", false);
        assertEquals("bee cat ant", names(a));
        assertEquals("Camera 1 " + root + "/DCIM [cat.mp4]\nMovies 2 " + root + " [bee.mp4, ant.mp4]\n", folderRows(a));
    }

    @Test
    public void eachSortReordersIsCheckedAndHoldsOnReopen() throws Exception {
        placeVideos();
        final VideoListingActivity_ve a = openList(R.id.lay_cut_video);
        Menu menu = a.galleryView.toolbar.getMenu();
        assertEquals(R.id.sort_date_dsc, checked(menu));
        int[] sorts = {R.id.sort_name_asc, R.id.sort_name_dsc, R.id.sort_date_asc, R.id.sort_date_dsc,
                R.id.sort_size_asc, R.id.sort_size_dsc};
        // Size follows clip length, 1 s bee, 2 s ant, 3 s cat, so size ascending gives bee ant
        // cat.
        String[] orders = {"ant bee cat", "cat bee ant", "ant cat bee", "bee cat ant", "bee ant cat", "cat ant bee"};
        for (int i = 0; i < sorts.length; i++) {
            final String before = names(a);
            menu.performIdentifierAction(sorts[i], 0);
            // The wait ends only when the order changes, which holds because each order in the
            // table differs from the one before it, the first from the default bee cat ant.
            TestSupport.idleUntil(new Callable<Boolean>() {
                public Boolean call() { return !names(a).equals(before); }
            });
            assertEquals(orders[i], names(a));
            assertEquals(sorts[i], checked(menu));
        }
        // Opening the search is no sort.
        menu.performIdentifierAction(R.id.action_search, 0);
        // After size descending the folder tab orders within Movies too, ant before bee, while
        // Camera stays first.
        assertEquals("Camera 1 " + root + "/DCIM [cat.mp4]\nMovies 2 " + root + " [ant.mp4, bee.mp4]\n", folderRows(a));

        // A list opened later from another tile must keep the size descending order and its check.
        VideoListingActivity_ve again = openList(R.id.lay_compress_video);
        assertEquals("cat ant bee", names(again));
        assertEquals(R.id.sort_size_dsc, checked(again.galleryView.toolbar.getMenu()));
    }

    static int checked(Menu menu) {
        // Returns 0 when nothing is checked and fails when a second item is.
        int checked = 0;
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isChecked()) {
                assertEquals(0, checked);
                checked = menu.getItem(i).getItemId();
            }
        }
        return checked;
    }

    @Test
    public void eachTileLeadsToTheListWhoseTapsOpenItsScreen() throws Exception {
        placeVideos();
        int[] tiles = {R.id.lay_video_audio_mix, R.id.lay_cut_video, R.id.lay_video_to_audio, R.id.lay_video_to_image,
                R.id.lay_reverse_video, R.id.lay_slow_motion, R.id.lay_fast_motion, R.id.lay_video_to_gif,
                R.id.lay_compress_video, R.id.lay_fade_effects};
        // Modes follow the tiles by index; the first three tiles open their own screens with the
        // path as an extra, the others the general editor, checked by screen and
        // EditorSession.videoUri only.
        int[] modes = {15, 2, 4, 3, 8, 7, 6, 12, 1, 5};
        Class<?>[] screens = {VideoAudioMixerActivity_ve.class, TrimVideoAvity_ve.class, VideoToAudioActivity_ve.class};
        String[] extras = {"VideoPath", "TrimVideoPath", "TrimVideoPath"};
        for (int i = 0; i < tiles.length; i++) {
            VideoListingActivity_ve a = openList(tiles[i]);
            assertEquals(modes[i], EditorSession.editorMode);
            // list tab: the second row; folder tab: the first folder's video
            ListView list = listView(a);
            // Row 1 is cat in the default date order.
            list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
            checkOpened(a, i < 3 ? screens[i] : VideoEdittivity_ve.class, i < 3 ? extras[i] : null,
                    root + "/DCIM/Camera/cat.mp4");
            ExpandableListView folders = folderView(a);
            // Group 1 is Movies, whose children run bee then ant, so child 1 is ant; the packed
            // child position is turned into the flat position the click needs.
            folders.expandGroup(1);
            folders.performItemClick(null, folders.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 1)), 1);
            checkOpened(a, i < 3 ? screens[i] : VideoEdittivity_ve.class, i < 3 ? extras[i] : null,
                    root + "/Movies/ant.mp4");
        }
    }

    static void checkOpened(VideoListingActivity_ve a, Class<?> screen, String extra, String path) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        if (extra != null) {
            assertEquals(path, intent.getStringExtra(extra));
        }
        assertEquals(Uri.parse(path), EditorSession.videoUri);
    }

    @Test
    public void loaderGroupsVideosByFolderAndKeepsBigSizes() throws Exception {
        Robolectric.setupContentProvider(Store.class, "media");
        VideoListingActivity_ve a = Robolectric.buildActivity(VideoListingActivity_ve.class).setup().get();
        MediaLoader loader = a.mediaLoader;
        // With no listener the test reads only the loader's cache.
        loader.listener = null;
        MatrixCursor cursor = new MatrixCursor(MediaLoader.PROJECTION);
        // A size of 3,000,000,000 bytes does not fit an int, so the cache must keep it whole:
        // divided by 1073741824 it is about 2.79, shown as 2.8 GB.
        cursor.addRow(new Object[]{1, "/s/Movies/b.mp4", "b.mp4", 3000000000L, 1000, 320, 240, 1});
        // A bare file name and a file at the root both group under the empty folder key, in cursor
        // order.
        cursor.addRow(new Object[]{2, "a.mp4", "a.mp4", 1, 1000, 320, 240, 2});
        cursor.addRow(new Object[]{3, "/s/Movies/a.mp4", "a.mp4", 1, 1000, 320, 240, 3});
        cursor.addRow(new Object[]{4, "/r.mp4", "r.mp4", 1, 1000, 320, 240, 4});
        // a second load replaces the first
        loader.onLoadFinished(null, cursor);
        // Rewound so the second load reads the same four rows; four paths afterwards, not eight,
        // show it replaced the first.
        cursor.moveToPosition(-1);
        loader.onLoadFinished(null, cursor);
        assertEquals("{/s/Movies=[/s/Movies/b.mp4, /s/Movies/a.mp4], =[a.mp4, /r.mp4]}", loader.cache.folders.toString());
        assertEquals(4, loader.cache.paths.size());
        assertEquals("2.8 GB", MediaUtils.formatSize(loader.cache.sizes.get("/s/Movies/b.mp4").toString()));
    }

    @Test
    public void searchMatchesFileNamesIgnoringCaseAndFoldersKeepPathOrder() {
        List<String> movies = Arrays.asList("/s/cat/Dog.mp4", "/s/cat/CAT.mp4", "/s/cat/bird.mp4");
        // Only the file name counts: Dog.mp4 in the cat folder does not match "Cat", while CAT.mp4
        // does.
        assertEquals(Arrays.asList("/s/cat/CAT.mp4"), SearchUtils.filterItems("Cat", movies));
        HashMap<String, List<String>> groups = new LinkedHashMap<>();
        groups.put("/s/z", Arrays.asList("/s/z/cat2.mp4"));
        groups.put("/s/cat", movies);
        groups.put("/s/a", Arrays.asList("/s/a/dog.mp4"));
        // Folders with no match, like /s/a, are dropped; sortGroups then orders the rest by path,
        // /s/cat before /s/z.
        HashMap<String, List<String>> found = SearchUtils.filterGroups("cat", groups);
        SearchUtils.sortGroups(found);
        assertEquals("{/s/cat=[/s/cat/CAT.mp4], /s/z=[/s/z/cat2.mp4]}", found.toString());
    }

    @Test
    public void sizesReadAsBinaryUnits() {
        // Units step by 1024: 1023 stays in bytes with a grouping comma, 1536 is 1.5 KB, and
        // 1073741824 is 1 GB.
        String[] bytes = {"0", "1023", "1024", "1536", "1048576", "1073741824"};
        String[] shown = {"0 B", "1,023 B", "1 KB", "1.5 KB", "1 MB", "1 GB"};
        for (int i = 0; i < bytes.length; i++) {
            assertEquals(shown[i], MediaUtils.formatSize(bytes[i]));
        }
    }
}

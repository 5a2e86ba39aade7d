/*
 * Puts one real file in each of the three AllVideoEditor folders, plus a 1024-byte file beside
 * each, and opens MyCreationActivity_ve with EditorSession asking for the images tab. The test
 * then visits images, videos and music; on each tab it expects the title, exactly one row named
 * after the real file, a share screen with that path when the row is tapped, and the file gone and
 * the list empty after delete. The arrays files, lists and titles share one index per tab: 0
 * video, 1 music, 2 image.
 */
package abc.com.activity_ve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.EditorSession;

import com.videoeditor.videotomp3converter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** Job 9: My Creations lists the saved files of the three folders, opens one to share, deletes one. */
@RunWith(RobolectricTestRunner.class)
public class MyCreationsTest {

    @Test
    public void tabsListOpenAndDeleteSavedFiles() throws Exception {
        File video = TestSupport.clip("AllVideoEditor/Video", "clip.mp4", 1);
        File song = new File(MyApplication_ve.musicDirectory, "song.mp3");
        File image = new File(MyApplication_ve.imagesDirectory, "frame.jpg");
        TestSupport.run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "sine", "-t", "1", song.getPath());
        // The image is the first frame of the clip made above, so it depends on that file
        // existing.
        TestSupport.run("ffmpeg", "-v", "error", "-i", video.getPath(), "-frames:v", "1", image.getPath());
        File[] files = {video, song, image};
        for (File file : files) {
            // 1 KB or less is left out of every list.
            FileOutputStream small = new FileOutputStream(new File(file.getParent(), "small" + file.getName()));
            // Exactly 1024 bytes, the boundary size, which must still be left out.
            small.write(new byte[1024]);
            small.close();
        }
        int[] lists = {R.id.video_recycler, R.id.music_recycler, R.id.image_recycler};
        String[] titles = {"My Videos", "My Music", "My Images"};

        // Set before the activity is built so its start-up reads it; the flag is cleared once
        // used, as the check below shows.
        EditorSession.openImagesTab = true;
        MyCreationActivity_ve creations = Robolectric.buildActivity(MyCreationActivity_ve.class).setup().get();
        // Idling runs queued main-thread work before the pager's current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, creations.creationPager.getCurrentItem());
        assertFalse(EditorSession.openImagesTab);

        // Tab 2 comes first because the screen opened on it; tabs 0 and 1 are then selected by
        // tapping.
        for (int tab : new int[]{2, 0, 1}) {
            assertEquals(titles[tab], creations.tabLayout.getTabAt(tab).getText().toString());
            creations.tabLayout.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tab, creations.creationPager.getCurrentItem());
            RecyclerView list = creations.findViewById(lists[tab]);
            // The file name is the failure message, so a wrong count names the folder's file.
            assertEquals(files[tab].getName(), 1, list.getAdapter().getItemCount());
            View row = list.getChildAt(0);
            assertEquals(files[tab].getName(), ((TextView) row.findViewById(R.id.txt_video_hdr)).getText().toString());

            row.findViewById(R.id.click_card).performClick();
            Intent share = shadowOf(creations).getNextStartedActivity();
            assertEquals(ShareActivity_ve.class.getName(), share.getComponent().getClassName());
            assertEquals(files[tab].getPath(), share.getStringExtra("SharePath"));

            row.findViewById(R.id.btn_del).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Delete removes the file from disk as well as the row; after idling both the adapter
            // and the RecyclerView are empty.
            assertFalse(files[tab].exists());
            assertEquals(0, list.getAdapter().getItemCount());
            assertEquals(0, list.getChildCount());
        }
    }
}

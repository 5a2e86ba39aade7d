/*
 * Opens ShareActivity_ve on files made with the ffmpeg command line and checks how it previews
 * each kind and what it sends. open passes the file in the SharePath extra and runs setup; make
 * builds an ffmpeg command that writes into the app's video folder; sent takes the last started
 * chooser and checks the ACTION_SEND inside it, including its content Uri from the app's
 * FileProvider. The first test walks a table of four files through heading, layout visibility,
 * seek bar range, the More button and teardown; the second checks that each social button shows a
 * toast until its package is installed and then shares to it.
 */
package abc.com.activity_ve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.videoeditor.videotomp3converter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Map;

/** Job 8: the share screen previews each kind of file and hands it to other apps. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /** A phone keeps one storage folder per process; Robolectric gives each test a new one, which FileProvider's cache misses. */
    @Before
    public void forgetStorageOfEarlierTests() {
        // sCache is a private static map in FileProvider; clearing it before each test makes the
        // provider read the current test's storage paths again.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    static ActivityController<ShareActivity_ve> open(File file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity_ve.class);
        return Robolectric.buildActivity(ShareActivity_ve.class, intent.putExtra("SharePath", file.getPath()))
                .setup();
    }

    static File make(String name, String... args) throws Exception {
        File file = new File(MyApplication_ve.videoDirectory, name);
        // Five extra slots hold the four leading words and the output path; with 4 args the
        // command has 9 entries, the args at indices 4 to 7 and the path at 8.
        String[] cmd = new String[args.length + 5];
        System.arraycopy(new String[]{"ffmpeg", "-y", "-v", "error"}, 0, cmd, 0, 4);
        System.arraycopy(args, 0, cmd, 4, args.length);
        // The output path goes last, after all args; with -y ffmpeg overwrites a file of the same
        // name.
        cmd[cmd.length - 1] = file.getPath();
        TestSupport.run(cmd);
        return file;
    }

    /** The intent inside the chooser {@code share} started last: ACTION_SEND of the file through the FileProvider. */
    static Intent sent(ShareActivity_ve share, String type, String pkg) {
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual request in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(type, send.getType());
        // A null pkg means no target app was set, as for the More button.
        assertEquals(pkg, send.getPackage());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(share.getPackageName() + ".provider", uri.getAuthority());
        // Only the last path segment is compared, so the folder part of the Uri is not checked.
        assertEquals(new File(share.sharePath).getName(), uri.getLastPathSegment());
        return send;
    }

    @Test
    public void previewsEachKindAndSharesItWithItsType() throws Exception {
        File video = TestSupport.clip("AllVideoEditor/Video", "clip.mp4", 3);
        File gif = make("clip.gif", "-i", video.getPath(), "-t", "1", "-vf", "scale=160:-1");
        File jpg = make("frame.jpg", "-i", video.getPath(), "-frames:v", "1");
        File mp3 = make("song.mp3", "-f", "lavfi", "-i", "sine=frequency=440", "-t", "2");
        // The 2000 given here is the value the audio seek bar's maximum must equal below.
        TestSupport.media(mp3.getPath(), 2000);
        // file, heading, video/image/music/seek-row visibility, type sent by More
        Object[][] cases = {
                {video, "Share Video", View.VISIBLE, View.GONE, View.GONE, View.VISIBLE, "video/*"},
                {gif, "Share Video", View.VISIBLE, View.GONE, View.GONE, View.GONE, "image/*"},
                {jpg, "Share Image", View.GONE, View.VISIBLE, View.GONE, View.GONE, "image/*"},
                {mp3, "Share Music", View.GONE, View.GONE, View.VISIBLE, View.GONE, "audio/*"}};
        for (Object[] c : cases) {
            ActivityController<ShareActivity_ve> screen = open((File) c[0]);
            ShareActivity_ve share = screen.get();
            String name = ((File) c[0]).getName();
            assertEquals(name, c[1], share.headerText.getText().toString());
            int[] shown = {share.videoLayout.getVisibility(), share.imageLayout.getVisibility(),
                    share.musicLayout.getVisibility(), share.seekLayout.getVisibility()};
            assertEquals(name, c[2] + " " + c[3] + " " + c[4] + " " + c[5],
                    shown[0] + " " + shown[1] + " " + shown[2] + " " + shown[3]);
            // c[2] holds the video layout's expected visibility as a boxed Integer, so it is
            // compared with equals.
            if (c[2].equals(View.VISIBLE)) {
                assertEquals(share.sharePath, shadowOf(share.videoView).getVideoURIString());
                // The video's length comes from the prepared callback: setting 3000 ms and firing
                // onPrepared must set the seek bar's max to it.
                shadowOf(share.videoView).setDuration(3000);
                shadowOf(share.videoView).getOnPreparedListener().onPrepared(new MediaPlayer());
                assertEquals(3000, share.videoSeekBar.getMax());
            } else if (c[4].equals(View.VISIBLE)) {
                assertEquals(2000, share.audioSeekBar.getMax());
            }
            share.findViewById(R.id.lay_more).performClick();
            sent(share, (String) c[6], null);
            // Read before teardown, which must release the player to its END state; the check is
            // skipped when no player was made.
            MediaPlayer player = share.audioPlayer;
            // Each screen is taken through pause, stop and destroy before the next case opens.
            screen.pause().stop().destroy();
            if (player != null) {
                assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
            }
        }
        // Started with no file, it has nothing to show and closes.
        assertTrue(Robolectric.buildActivity(ShareActivity_ve.class).create().get().isFinishing());
    }

    @Test
    public void sharesToInstalledAppOrAsksToInstallIt() throws Exception {
        ShareActivity_ve share = open(TestSupport.clip("AllVideoEditor/Video", "clip.mp4", 1)).get();
        // Package name, the label the toast uses, and the button id kept as text.
        String[][] apps = {{"com.whatsapp", "Whatsapp", "" + R.id.lay_whatsapp},
                {"com.facebook.katana", "Facebook", "" + R.id.lay_facebook},
                {"com.instagram.android", "Instagram", "" + R.id.lay_instagram},
                {"com.twitter.android", "Twitter", "" + R.id.lay_twitter}};
        for (String[] app : apps) {
            View button = share.findViewById(Integer.parseInt(app[2]));
            button.performClick();
            // With the app missing, the toast names it and nothing is started.
            assertEquals("Please Install " + app[1], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(share).getNextStartedActivity());

            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            // Installing the package in the shadow package manager makes the same tap share to
            // that app.
            shadowOf(share.getPackageManager()).installPackage(info);
            button.performClick();
            sent(share, "video/*", app[0]);
        }
    }
}

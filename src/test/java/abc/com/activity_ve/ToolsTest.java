/*
 * Drives each editing tool under Robolectric on real clips written by ffmpeg, then checks what the
 * tool wrote with ffprobe. open puts the mode and clip into the shared EditorSession statics,
 * builds the tool's activity and hands its VideoView a host MediaPlayer prepared on the clip. run
 * then picks the range, clicks the button and the dialog answers, and idles the main looper until
 * the tool starts its next screen. Outputs are found through the share intent's SharePath extra or
 * the app's folders under external storage. The static screen field holds only the tool opened
 * last.
 */
package abc.com.activity_ve;

import static abc.com.activity_ve.TestSupport.clip;
import static abc.com.activity_ve.TestSupport.duration;
import static abc.com.activity_ve.TestSupport.idleUntil;
import static abc.com.activity_ve.TestSupport.probe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.videoeditor.videotomp3converter.R;

import org.florescu.android.rangeseekbar.RangeSeekBar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ads.EditorSession;
import org.apache.commons.io.FileUtils;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;

/** Each tool opened from the video list on a clip, run through its button and dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    /**
     * Dialog answer ids: submit stands for leaving the audio out and cancel for keeping it, as the
     * speed and reverse tests pair WITH with the sounded clip and WITHOUT with its silent copy.
     */
    static final int WITHOUT = R.id.tvDialogSubmit, WITH = R.id.tvDialogCancel;

    static ActivityController<? extends Activity> screen;

    /** Opens the tool as the list's openVideo does and lets the host's player prepare the clip. */
    static Activity open(int mode, File clip) throws Exception {
        // Set before the activity is built, since the tool takes its mode and input from these
        // statics.
        EditorSession.editorMode = mode;
        EditorSession.videoUri = Uri.parse(clip.getPath());
        // Mode 2 opens the trimmer, 4 the audio extractor and every other mode the general editor;
        // for example mode 8, reverse, lands on VideoEdittivity_ve.
        Class<? extends Activity> tool = mode == 2 ? TrimVideoAvity_ve.class
                : mode == 4 ? VideoToAudioActivity_ve.class : VideoEdittivity_ve.class;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), tool);
        if (mode == 2 || mode == 4) {
            intent.putExtra("TrimVideoPath", clip.getPath());
        }
        // Granted on the home screen before the list opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS);
        screen = Robolectric.buildActivity(tool, intent).setup();
        Activity activity = screen.get();
        // The player is prepared with the duration TestSupport.media registered for this path, and
        // passing it to the VideoView's own prepared listener lets the tool learn the clip's
        // length as on a device.
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(clip.getPath());
        player.prepare();
        VideoView view = activity.findViewById(R.id.videoView);
        shadowOf(view).getOnPreparedListener().onPrepared(player);
        return activity;
    }

    /** Picks the range (seconds), clicks the tool's button and then the dialog answers; returns what it started. */
    @SuppressWarnings("unchecked")
    static Intent run(final Activity tool, int from, int to, int... answers) throws Exception {
        // A negative from leaves the range as the tool set it, so to is then unused; tools without
        // a range pass -1, 0.
        if (from >= 0) {
            RangeSeekBar<Integer> bar = tool.findViewById(R.id.rangeSeekBar);
            bar.setSelectedMinValue(from);
            bar.setSelectedMaxValue(to);
        }
        tool.findViewById(R.id.btn_next).performClick();
        // Each answer is clicked on the dialog shown latest, so answers must come in the order the
        // dialogs appear.
        for (int answer : answers) {
            ShadowDialog.getLatestDialog().findViewById(answer).performClick();
        }
        // The command runs off the main thread; waiting for a started activity waits for its
        // result to come back through the main looper, and the tool must be finishing by then.
        idleUntil(() -> shadowOf(tool).peekNextStartedActivity() != null);
        assertTrue(tool.isFinishing());
        return shadowOf(tool).getNextStartedActivity();
    }

    /** The clip without its sound, for the "Without Audio" answer about the input video. */
    static File silent(File clip, int seconds) throws Exception {
        // Copying the streams with -an drops only the sound; the copy is registered with the same
        // length so the host player can prepare it too.
        File file = new File(clip.getParent(), "silent_" + clip.getName());
        TestSupport.run("ffmpeg", "-y", "-v", "error", "-i", clip.getPath(), "-an", "-c", "copy", file.getPath());
        TestSupport.media(file.getPath(), seconds * 1000);
        return file;
    }

    static File shared(Intent intent) {
        assertEquals(ShareActivity_ve.class.getName(), intent.getComponent().getClassName());
        return new File(intent.getStringExtra("SharePath"));
    }

    static File folder(String name) {
        return new File(Environment.getExternalStorageDirectory(), "AllVideoEditor/" + name);
    }

    /**
     * Width is matched as ffprobe prints it, e.g. "width=320", and an audio stream must be there
     * exactly when audio is true.
     */
    static void assertStreams(File file, String width, boolean audio) throws Exception {
        List<String> streams = probe(file);
        assertTrue(streams.toString(), streams.contains("width=" + width));
        assertEquals(streams.toString(), audio, streams.contains("codec_type=audio"));
    }

    @Test
    public void cutWritesChosenSeconds() throws Exception {
        Activity cut = open(2, clip("Movies", "cut.mp4", 5));
        // As on a first start without storage permission: the app's folders are not there yet.
        FileUtils.deleteDirectory(folder("Video").getParentFile());
        // The whole AllVideoEditor tree was deleted above, so the cut must create the Video folder
        // itself; seconds 1 to 3 of the 5 s clip give 2 s within 0.2 s.
        File out = shared(run(cut, 1, 3));
        assertEquals(folder("Video"), out.getParentFile());
        assertEquals(2, duration(out), 0.2);
        assertStreams(out, "320", true);
    }

    @Test
    public void videoToAudioWritesMp3() throws Exception {
        final Activity tool = open(4, clip("Movies", "audio.mp4", 3));
        // The microphone, asked for again here and refused, is not needed to extract the sound.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        tool.findViewById(R.id.btn_next).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(tool).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(tool).getNextStartedActivity(); // the system's permission prompt
        // Request code 200 with result -1, which is PackageManager.PERMISSION_DENIED; the
        // extraction must go ahead anyway.
        tool.onRequestPermissionsResult(200, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        idleUntil(() -> shadowOf(tool).peekNextStartedActivity() != null);
        File out = shared(shadowOf(tool).getNextStartedActivity());
        List<String> streams = probe(out);
        assertTrue(streams.toString(), streams.contains("codec_name=mp3") && !streams.contains("codec_type=video"));
        assertEquals(3, duration(out), 0.2);
    }

    @Test
    public void compressScalesTo160x120() throws Exception {
        Activity compress = open(1, clip("Movies", "big.mp4", 3));
        FileUtils.deleteDirectory(folder("Video").getParentFile());
        File out = shared(run(compress, -1, 0));
        // The 320x240 source must come out as 160x120, half on each side, keeping sound and the
        // full 3 s.
        assertTrue(probe(out).contains("height=120"));
        assertStreams(out, "160", true);
        assertEquals(3, duration(out), 0.2);
    }

    @Test
    public void fadeKeepsDurationAndSize() throws Exception {
        // Fading takes no range and asks nothing, so length and frame size stay as in the 6 s
        // source.
        File out = shared(run(open(5, clip("Movies", "fade.mp4", 6)), -1, 0));
        assertEquals(6, duration(out), 0.2);
        assertStreams(out, "320", true);
    }

    @Test
    public void fastAndSlowMotionWithAndWithoutAudio() throws Exception {
        File clip = clip("Movies", "speed.mp4", 4);
        // Mode 6 must halve a 4 s clip to 2 s and mode 7 double it to 8 s, each run with both
        // audio answers.
        for (int mode : new int[]{6, 7}) {
            for (int answer : new int[]{WITHOUT, WITH}) {
                // The without answer gets the silent copy, so each speed tool must also handle an
                // input with no audio stream.
                File out = shared(run(open(mode, answer == WITH ? clip : silent(clip, 4)), -1, 0, answer));
                String what = "mode " + mode + (answer == WITH ? " with" : " without") + " audio";
                assertEquals(what, mode == 6 ? 2 : 8, duration(out), 0.3);
                assertEquals(what, answer == WITH, probe(out).contains("codec_type=audio"));
            }
        }
    }

    @Test
    public void reverseSplitsReversesAndJoins() throws Exception {
        File withSound = clip("Movies", "reverse.mp4", 8);
        for (int answer : new int[]{WITHOUT, WITH}) {
            File clip = answer == WITH ? withSound : silent(withSound, 8);
            // After the audio answer a second dialog appears and is confirmed with submit.
            File out = shared(run(open(8, clip), -1, 0, answer, R.id.tvDialogSubmit));
            assertEquals(8, duration(out), 0.3);
            assertStreams(out, "320", answer == WITH);
            // The temporary folders for the split parts and their reversed copies must be gone
            // once the output is written.
            assertFalse(new File(folder("Video"), ".VideoSplit").exists());
            assertFalse(new File(folder("Video"), ".VideoPartsReverse").exists());
            // The output must match the source played backwards, the later part first.
            Matcher psnr = Pattern.compile("average:([0-9.]+|inf)").matcher(TestSupport.run("ffmpeg", "-i",
                    out.getPath(), "-i", clip.getPath(), "-lavfi", "[1:v]reverse[r];[0:v][r]psnr", "-f", "null", "-")
                    .toString());
            // The run helper joins ffmpeg's output lines into one list string, which the pattern
            // scans for the psnr filter's average.
            assertTrue(psnr.find());
            // inf means identical frames; otherwise an average above 25 dB counts as the same
            // picture.
            assertTrue(psnr.group(), psnr.group(1).equals("inf") || Double.parseDouble(psnr.group(1)) > 25);
        }
    }

    @Test
    public void gifIs500PxWideForTheRange() throws Exception {
        // Seconds 1 to 3 of a 5 s clip must become a 2 s gif, 500 px wide, without audio.
        File out = shared(run(open(12, clip("Movies", "gif.mp4", 5)), 1, 3));
        assertTrue(probe(out).contains("codec_name=gif"));
        assertStreams(out, "500", false);
        assertEquals(2, duration(out), 0.2);
    }

    @Test
    public void videoToImagesWritesOneJpegASecondAndOpensImagesTab() throws Exception {
        EditorSession.openImagesTab = false;
        // The range 1 to 4 covers 3 s, so one frame a second gives three images, numbered 001 to
        // 003, and the tool opens the creations screen rather than the share screen.
        Intent next = run(open(3, clip("Movies", "images.mp4", 5)), 1, 4);
        assertEquals(MyCreationActivity_ve.class.getName(), next.getComponent().getClassName());
        assertTrue(EditorSession.openImagesTab);
        File[] images = folder("Images").listFiles();
        assertEquals(3, images.length);
        for (File image : images) {
            assertTrue(image.getName().matches("extract_picture00[1-3]\\.jpg"));
            assertTrue(probe(image).contains("codec_name=mjpeg"));
        }
    }

    @Test
    public void failedCommandKeepsToolOpen() throws Exception {
        // Each clip is deleted once its tool is open, so the command fails on a missing input.
        for (int mode : new int[]{2, 4, 1, 8}) {
            File clip = clip("Movies", "gone" + mode + ".mp4", 3);
            Activity tool = open(mode, clip);
            assertTrue(clip.delete());
            tool.findViewById(R.id.btn_next).performClick();
            // Reverse asks for the audio and then a confirmation before it runs anything.
            if (mode == 8) {
                ShadowDialog.getLatestDialog().findViewById(WITH).performClick();
                ShadowDialog.getLatestDialog().findViewById(R.id.tvDialogSubmit).performClick();
            }
            // The single ffmpeg thread is done with the command once it runs this.
            FFmpeg.getInstance(tool).executor.submit(() -> { }).get();
            // Runs the failure result that the ffmpeg thread posted back to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            // saveDialog is read by reflection as a public field; being the latest dialog shows
            // the command started, and it must be closed again after the failure.
            Dialog saveDialog = (Dialog) tool.getClass().getField("saveDialog").get(tool);
            assertEquals("ran, mode " + mode, saveDialog, ShadowDialog.getLatestDialog());
            assertFalse("dialog closed, mode " + mode, saveDialog.isShowing());
            assertFalse("mode " + mode, tool.isFinishing());
            assertNull("mode " + mode, shadowOf(tool).getNextStartedActivity());
        }
    }

    @Test
    public void contentUriWithoutFileOnlyWarns() throws Exception {
        // No provider answers for the first; the second is too short to map onto storage.
        for (String uri : new String[]{"content://media/external/video/media/99", "content://files/clip.mp4"}) {
            for (Class<? extends Activity> tool : new Class[]{TrimVideoAvity_ve.class, VideoToAudioActivity_ve.class}) {
                // The tool gets only a VIEW intent carrying the uri, with no extras.
                Activity activity = Robolectric.buildActivity(tool, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
                activity.findViewById(R.id.btn_next).performClick();
                FFmpeg.getInstance(activity).executor.submit(() -> { }).get();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please upload a video"));
                assertFalse(((Dialog) tool.getField("saveDialog").get(activity)).isShowing());
                assertNull(shadowOf(activity).getNextStartedActivity());
            }
        }
    }

    @Test
    public void rangeLoopStopsWithTheScreen() throws Exception {
        File clip = clip("Movies", "loop.mp4", 3);
        for (int mode : new int[]{2, 1}) {
            Activity tool = open(mode, clip);
            RangeSeekBar<Integer> bar = tool.findViewById(R.id.rangeSeekBar);
            bar.setSelectedMaxValue(1);
            screen.pause().stop().destroy();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            VideoView view = tool.findViewById(R.id.videoView);
            // A seek to 2.5 s, past the 1 s range end, must still read 2500 ms after 3 s of looper
            // time, so nothing left by the destroyed screen seeks back into the range.
            view.seekTo(2500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("mode " + mode, 2500, view.getCurrentPosition());
        }
    }

    @Test
    public void missingFfmpegShowsNotSupported() throws Exception {
        File clip = clip("Movies", "any.mp4", 3);
        // With ffmpeg.path pointing at a file that does not exist, each tool must show a Device
        // Not Supported alert on opening, and its positive button must finish the tool.
        System.setProperty("ffmpeg.path", "/nonexistent/ffmpeg");
        try {
            for (int mode : new int[]{2, 4, 1}) {
                Activity tool = open(mode, clip);
                AlertDialog notSupported = null;
                // Dialogs from earlier modes of the loop are listed too, so only one still showing
                // with that exact message is taken, the last one found.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    TextView message = dialog.findViewById(android.R.id.message);
                    if (dialog.isShowing() && message != null && "Device Not Supported".equals("" + message.getText())) {
                        notSupported = (AlertDialog) dialog;
                    }
                }
                assertNotNull("mode " + mode, notSupported);
                notSupported.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue("mode " + mode, tool.isFinishing());
            }
        } finally {
            // Cleared in finally so a failed assertion does not leave the property set for later
            // tests in the same process.
            System.clearProperty("ffmpeg.path");
        }
    }
}

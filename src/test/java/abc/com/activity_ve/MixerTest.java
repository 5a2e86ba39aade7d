/*
 * Runs the audio-on-video mixer end to end with real media made by the ffmpeg command line through
 * TestSupport. openFromList enters the mixer the way the video list does, with editor mode 15
 * stored in EditorSession before the list opens a clip. One test picks a generated tone through a
 * faked ACTION_GET_CONTENT result, merges it, and probes the output file passed to
 * ShareActivity_ve; the other merges with no audio chosen and checks that nothing is started or
 * written.
 */
package abc.com.activity_ve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import app.ads.EditorSession;

import com.videoeditor.videotomp3converter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/** Job 7: the mixer puts a chosen audio file on a video picked from the list. */
@RunWith(RobolectricTestRunner.class)
public class MixerTest {

    /** Opens the mixer the way the video list does for the "Video Audio Mix" tile (mode 15). */
    static VideoAudioMixerActivity_ve openFromList(File clip) {
        VideoListingActivity_ve list = Robolectric.buildActivity(VideoListingActivity_ve.class).setup().get();
        // The mode is set after the list screen is built and before openVideo, which must read it
        // to pick the mixer as the next screen.
        EditorSession.editorMode = 15;
        list.openVideo(clip.getPath());
        return TestSupport.next(list, VideoAudioMixerActivity_ve.class);
    }

    @Test
    public void mergesPickedAudioOntoVideo() throws Exception {
        File clip = TestSupport.clip("DCIM", "walk.mp4", 3);
        File tone = new File(Environment.getExternalStorageDirectory(), "Download/tone.mp3");
        tone.getParentFile().mkdirs();
        // A 2 second 1000 Hz tone sampled at 22050 Hz; its rate differs from the clip's, so the
        // output's sound can be traced to this file.
        TestSupport.run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "sine=frequency=1000:sample_rate=22050",
                "-t", "2", tone.getPath());
        // An existing mix_video.mp4 already takes the plain name, so the merge must write
        // mix_video1.mp4 instead.
        File taken = new File(MyApplication_ve.videoDirectory, "mix_video.mp4");
        taken.createNewFile();

        final VideoAudioMixerActivity_ve mixer = openFromList(clip);
        assertEquals(clip.getPath(), shadowOf(mixer.videoView).getVideoPath());
        mixer.findViewById(R.id.btn_pick_audio).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(mixer).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("audio/*", pick.intent.getType());
        // The picker's answer arrives as RESULT_OK with a file Uri, and the screen must show the
        // file's last path segment as its name.
        shadowOf(mixer).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(tone)));
        assertEquals("tone.mp3", mixer.audioNameText.getText().toString());

        mixer.findViewById(R.id.btn_merge_audio).performClick();
        // Waits until the mixer is finishing, the point by which the merge must be done and the
        // share screen started.
        TestSupport.idleUntil(() -> mixer.isFinishing());
        Intent share = shadowOf(mixer).getNextStartedActivity();
        assertEquals(ShareActivity_ve.class.getName(), share.getComponent().getClassName());
        File out = new File(share.getStringExtra("SharePath"));
        assertEquals(new File(MyApplication_ve.videoDirectory, "mix_video1.mp4"), out);

        List<String> probe = TestSupport.probe(out);
        assertTrue(probe.toString(), probe.contains("codec_name=h264") && probe.contains("width=320")
                && probe.contains("codec_type=audio"));
        // Expected near the tone's 2 seconds rather than the clip's length.
        assertEquals(2.0, TestSupport.duration(out), 0.25); // -shortest with a copied video overshoots a little
        // The tone's 22050 Hz rate, not the clip's 44100 Hz: the sound is the chosen file's.
        assertEquals("[22050]", TestSupport.run("ffprobe", "-v", "error", "-select_streams", "a",
                "-show_entries", "stream=sample_rate", "-of", "csv=p=0", out.getPath()).toString());
    }

    @Test
    public void mergeWithoutAudioOnlyWarns() throws Exception {
        VideoAudioMixerActivity_ve mixer = openFromList(TestSupport.clip("DCIM", "walk.mp4", 1));
        mixer.findViewById(R.id.btn_pick_audio).performClick();
        Intent pick = shadowOf(mixer).getNextStartedActivity();
        // A canceled pick carries no data, so no audio is chosen.
        shadowOf(mixer).receiveResult(pick, Activity.RESULT_CANCELED, null);

        mixer.findViewById(R.id.btn_merge_audio).performClick();
        TestSupport.idleUntil(() -> true);
        assertEquals("Please select an audio file", ShadowToast.getTextOfLatestToast());
        // outputPath stays null because no output name was chosen.
        assertNull(mixer.outputPath);
        assertNull(shadowOf(mixer).getNextStartedActivity());
        assertFalse(mixer.isFinishing());
        // The video folder is still empty, so not even an empty output file was created; the clip
        // itself lives under DCIM.
        assertEquals(0, new File(MyApplication_ve.videoDirectory).list().length);
    }
}

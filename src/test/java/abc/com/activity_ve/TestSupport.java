package abc.com.activity_ve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** What the tests share: clips made with ffmpeg, media the host knows, and waiting on the app. */
public final class TestSupport {

    /** Makes a 320x240 clip of the given length with a 440 Hz tone, known to the host's media player. */
    public static File clip(String folder, String name, int seconds) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        run("ffmpeg", "-y", "-v", "error", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25",
                "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100", "-t", "" + seconds,
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-ac", "1", file.getPath());
        media(file.getPath(), seconds * 1000);
        return file;
    }

    /** Lets the host's media player prepare the file with this duration, as a device would. */
    public static void media(String path, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path),
                new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** ffprobe's view of a file: "codec_type=video", "width=320", "duration=3.000000", ... */
    public static List<String> probe(File file) throws Exception {
        return run("ffprobe", "-v", "error", "-show_entries",
                "stream=codec_type,codec_name,width,height:format=duration", "-of", "default=nw=1",
                file.getPath());
    }

    public static double duration(File file) throws Exception {
        for (String line : probe(file)) {
            if (line.startsWith("duration=")) {
                return Double.parseDouble(line.substring(9));
            }
        }
        throw new AssertionError("no duration: " + file);
    }

    public static List<String> run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        List<String> lines = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        for (String line; (line = reader.readLine()) != null; ) {
            lines.add(line);
        }
        assertEquals(Arrays.toString(command) + " " + lines, 0, process.waitFor());
        return lines;
    }

    /** Runs the main looper, as the phone's main thread would, until the condition holds (60 s at most). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Opens the activity that {@code from} started last, which must be of the given class. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}

/*
 * Starts whichever activity the manifest registers for MAIN and LAUNCHER in this package, runs the
 * main looper, and checks that it hands off to FirstActivity_ve. It then builds that home activity
 * with the intent the first screen sent and walks its view tree with collectTileLabels, which
 * counts each clickable LinearLayout as a tile and labels it with its first direct TextView child.
 * The test expects eleven tiles.
 */
package abc.com.activity_ve;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Starts the manifest's launcher activity as a phone would and prints the home screen's tiles. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherEndsOnHomeScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // Only the first match is used; if the manifest declares no launcher for this package,
        // get(0) throws IndexOutOfBoundsException.
        Class<?> launcher = Class.forName(launchers.get(0).activityInfo.name);
        Activity splash = Robolectric.buildActivity(launcher.asSubclass(Activity.class), launch).setup().get();
        // Idling runs the tasks queued on the main looper, so the first screen gets to start its
        // next activity before the check below.
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity removes the intent it returns, so a second call would see the
        // following start or null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(FirstActivity_ve.class.getName(), next.getComponent().getClassName());
        Activity home = Robolectric.buildActivity(FirstActivity_ve.class, next).setup().get();
        List<String> labels = new ArrayList<>();
        collectTileLabels(home.getWindow().getDecorView(), labels);
        System.out.println("Home screen: " + labels);
        assertEquals(11, labels.size());
    }

    static void collectTileLabels(View view, List<String> labels) {
        // A clickable LinearLayout counts as one tile and is not searched further, so any
        // clickable layouts nested inside it are not counted.
        if (view instanceof LinearLayout && view.hasOnClickListeners()) {
            labels.add(label((ViewGroup) view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTileLabels(((ViewGroup) view).getChildAt(i), labels);
            }
        }
    }

    static String label(ViewGroup tile) {
        for (int i = 0; i < tile.getChildCount(); i++) {
            if (tile.getChildAt(i) instanceof TextView) {
                return ((TextView) tile.getChildAt(i)).getText().toString();
            }
        }
        // A tile with no direct TextView child still counts, labelled with an empty string;
        // TextViews nested deeper are not searched.
        return "";
    }
}

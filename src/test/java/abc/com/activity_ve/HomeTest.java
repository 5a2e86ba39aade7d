/*
 * Drives the splash and home screens under Robolectric and checks where each one sends the user.
 * The splash test reports an ad load error and expects the home screen to start anyway, with the
 * three AllVideoEditor folders created. The home tests tap the tool tiles, check the editor mode
 * stored in the static EditorSession and the screen that opens, and play the permission flow
 * through answerPrompt. Other tests cover the settings dialog offered after a permanent denial and
 * the exit dialog on back. assertStarted removes the next started intent, so assertions must
 * follow the order of starts.
 */
package abc.com.activity_ve;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.facebook.ads.AdError;
import com.karumi.dexter.DexterActivity;
import com.videoeditor.videotomp3converter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import app.ads.EditorSession;

/** Job 1's error path and folders, and the home screen (job 2). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void splashAdErrorStillOpensHomeAndFoldersExist() {
        // setup() takes the activity through create, start and resume, which must create
        // interstitialAd and its listener before the error is sent to it.
        SplashActivity_ve splash = Robolectric.buildActivity(SplashActivity_ve.class).setup().get();
        // The SDK answers the load with an error instead of onAdLoaded.
        splash.interstitialAd.adListener.onError(splash.interstitialAd, new AdError(1001, "No fill"));
        assertStarted(splash, FirstActivity_ve.class);
        // isFinishing shows the splash called finish after starting the home screen.
        assertTrue(splash.isFinishing());

        // The folders are expected under external storage as AllVideoEditor/Music, Video and
        // Images, with their absolute paths held in static fields of MyApplication_ve.
        File root = new File(Environment.getExternalStorageDirectory(), "AllVideoEditor");
        assertEquals(new File(root, "Music").getAbsolutePath(), MyApplication_ve.musicDirectory);
        assertEquals(new File(root, "Video").getAbsolutePath(), MyApplication_ve.videoDirectory);
        assertEquals(new File(root, "Images").getAbsolutePath(), MyApplication_ve.imagesDirectory);
        for (String dir : new String[] {MyApplication_ve.musicDirectory, MyApplication_ve.videoDirectory,
                MyApplication_ve.imagesDirectory}) {
            // The path is passed as the message, so a failure names the folder that is missing.
            assertTrue(dir, new File(dir).isDirectory());
        }
    }

    @Test
    public void toolTilesStoreModeAndOpenListOncePermitted() {
        FirstActivity_ve home = Robolectric.buildActivity(FirstActivity_ve.class).setup().get();
        // Pairs of tile view id and the editor mode that tapping it must store; for example the
        // cut tile stores 2 and the compress tile 1.
        int[][] tiles = {{R.id.lay_video_audio_mix, 15}, {R.id.lay_cut_video, 2}, {R.id.lay_video_to_image, 3},
                {R.id.lay_reverse_video, 8}, {R.id.lay_slow_motion, 7}, {R.id.lay_fast_motion, 6},
                {R.id.lay_video_to_gif, 12}, {R.id.lay_compress_video, 1}, {R.id.lay_fade_effects, 5},
                {R.id.lay_video_to_audio, 4}};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i][0]).performClick();
            // Only the first tap answers a prompt: once all three permissions are granted, later
            // taps go straight to the list with no Dexter screen in between.
            if (i == 0) {
                // First tap: Dexter's screen raises the system prompt and the user allows all three.
                answerPrompt(home, false, PackageManager.PERMISSION_GRANTED);
            }
            // The mode is read from the static EditorSession right after each tap, so it checks
            // this tap's value.
            assertEquals(tiles[i][1], EditorSession.editorMode);
            assertStarted(home, VideoListingActivity_ve.class);
        }
        home.findViewById(R.id.lay_my_album).performClick();
        assertStarted(home, MyCreationActivity_ve.class);
        // Mode 4 is also what the last tile in the table stored, so this only shows the album tap
        // leaves no different mode behind.
        assertEquals(4, EditorSession.editorMode);
    }

    @Test
    public void onlyPermanentDenialOffersAppSettings() {
        FirstActivity_ve home = Robolectric.buildActivity(FirstActivity_ve.class).setup().get();
        // Denied once, may be asked again: nothing happens and the tile can be tapped again.
        home.findViewById(R.id.lay_cut_video).performClick();
        // Rationale true means the system may still ask again, so this denial is not permanent.
        answerPrompt(home, true, PackageManager.PERMISSION_DENIED);
        // Null here shows that neither a list screen nor the settings page was started after an
        // ordinary denial.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());

        // Denied with "don't ask again".
        home.findViewById(R.id.lay_cut_video).performClick();
        // Rationale false together with a denial is how the system reports that the user chose not
        // to be asked again.
        answerPrompt(home, false, PackageManager.PERMISSION_DENIED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Need Permissions", ((TextView) dialog.findViewById(R.id.tvDialogHeading)).getText().toString());
        // The submit button both dismisses the dialog and starts the app details settings page.
        dialog.findViewById(R.id.tvDialogSubmit).performClick();
        assertFalse(dialog.isShowing());
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The data URI names this app's package, so settings opens on the page for this app.
        assertEquals("package:" + home.getPackageName(), settings.getDataString());
    }

    @Test
    public void backAsksBeforeClosingTheApp() {
        FirstActivity_ve home = Robolectric.buildActivity(FirstActivity_ve.class).setup().get();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals("Exit", ((TextView) exit.findViewById(R.id.tvDialogHeading)).getText().toString());
        // Cancel dismisses the dialog and leaves the home screen running.
        exit.findViewById(R.id.tvDialogCancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // The same Dialog object shows again, so the home screen reuses one exit dialog rather
        // than building a new one.
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.tvDialogSubmit).performClick();
        assertFalse(exit.isShowing());
        // Submit closes the dialog and finishes the home screen.
        assertTrue(home.isFinishing());
    }

    /**
     * Opens the Dexter screen that the home screen started and answers the system prompt it raises
     * for the three permissions, as the phone's permission controller would.
     */
    private static void answerPrompt(Activity home, boolean rationale, int result) {
        // The tap must have started DexterActivity; its intent carries the request and is used
        // below to build that screen.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), intent.getComponent().getClassName());
        // Listed in sorted order so it can be compared with the sorted copy of the requested
        // array.
        String[] wanted = {READ_EXTERNAL_STORAGE, RECORD_AUDIO, WRITE_EXTERNAL_STORAGE};
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        for (String permission : wanted) {
            // Set on all three before the Dexter screen is built, so any check of
            // shouldShowRequestPermissionRationale it makes sees the chosen value.
            shadowOf(pm).setShouldShowRequestPermissionRationale(permission, rationale);
        }
        ActivityController<DexterActivity> dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup();
        // Robolectric records a requestPermissions call as a started activity with this action,
        // which shows the system prompt was raised.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(dexter.get()).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(dexter.get()).getLastRequestedPermission();
        // Cloned before sorting so the request's own array, passed back below, keeps its original
        // order and matches the results array.
        String[] asked = request.requestedPermissions.clone();
        Arrays.sort(asked);
        assertArrayEquals(wanted, asked);
        int[] results = new int[asked.length];
        // Every permission gets the same answer, as when the user allows or denies all three
        // alike.
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Only a grant changes the shadow application's permission state, so later permission
            // checks agree with the results; a denial leaves the permissions ungranted.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        }
        dexter.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Idling runs any work the result posts to the main looper before the checks that follow.
        shadowOf(Looper.getMainLooper()).idle();
        // The Dexter screen closes itself once it has the answer.
        assertTrue(dexter.get().isFinishing());
    }

    private static void assertStarted(Activity from, Class<?> expected) {
        // The intent is removed as it is read, so each call consumes one start, and a missing
        // start makes getComponent throw a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }
}

package app.ads;

import android.net.Uri;

/**
 * What the home tiles and the video list hand on to the tool screens: the chosen tool's mode
 * number, the chosen video, and whether My Creations opens on its Images tab.
 */
public class EditorSession {
    public static int editorMode;
    public static Uri videoUri;
    public static boolean openImagesTab;
}

// Stand-in for the FFmpeg library's load handler, written for this project's callers (used with dev.media.ffmpeg.core.FfmpegManager).
package app.ffmpeg;

/** Callbacks of FfmpegManager.loadBinary, all on the main thread; subclasses override what they need. */
public abstract class FfmpegLoadCallback {

    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}

// Stand-in for the FFmpeg library's command handler, written for this project's callers (used with com.github.hiteshsondhi88.libffmpeg.FFmpeg).
package com.github.hiteshsondhi88.libffmpeg;

/** Callbacks of one ffmpeg command, all on the main thread; subclasses override what they need. */
public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String line) {
    }

    public void onSuccess(String output) {
    }

    public void onFailure(String output) {
    }

    public void onFinish() {
    }
}

// Stand-in for the FFmpeg library's load handler, written for this project's callers (used with com.github.hiteshsondhi88.libffmpeg.FFmpeg).
package com.github.hiteshsondhi88.libffmpeg;

/** Callbacks of FFmpeg.loadBinary, all on the main thread; subclasses override what they need. */
public class LoadBinaryResponseHandler {

    public void onStart() {
    }

    public void onSuccess() {
    }

    public void onFailure() {
    }

    public void onFinish() {
    }
}

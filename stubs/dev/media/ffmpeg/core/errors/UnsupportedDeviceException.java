// Stand-in for the FFmpeg library's unsupported-device error, written for this project's callers: thrown when the ffmpeg program cannot be run.
package dev.media.ffmpeg.core.errors;

public class UnsupportedDeviceException extends Exception {

    public UnsupportedDeviceException(String message) {
        super(message);
    }
}

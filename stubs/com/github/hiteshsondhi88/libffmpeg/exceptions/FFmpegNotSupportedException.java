// Stand-in for the FFmpeg library's unsupported-device error, written for this project's callers: thrown when the ffmpeg program cannot be run.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}

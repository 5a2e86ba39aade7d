// Stand-in for the Android FFmpeg library (its Android binary cannot run here), written for this project's callers:
// it hands each command to the host's ffmpeg program (system property "ffmpeg.path", default "ffmpeg"); commands
// wait their turn, so execute never reports one already running.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

/**
 * Runs one command at a time, in the order given. Every callback is posted to the main thread;
 * each output line (stdout and stderr merged) is one onProgress.
 */
public class FFmpeg {
    public static FFmpeg instance;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ffmpeg");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    public static String ffmpegPath() {
        return System.getProperty("ffmpeg.path", "ffmpeg");
    }

    public void loadBinary(final LoadBinaryResponseHandler callback) throws FFmpegNotSupportedException {
        int exitCode;
        try {
            Process process = start(new String[]{"-version"});
            readLines(process, null);
            exitCode = process.waitFor();
        } catch (IOException | InterruptedException e) {
            throw new FFmpegNotSupportedException(ffmpegPath() + " cannot be run: " + e.getMessage());
        }
        if (exitCode != 0) {
            throw new FFmpegNotSupportedException(ffmpegPath() + " -version exited with " + exitCode);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                callback.onSuccess();
                callback.onFinish();
            }
        });
    }

    public void execute(final String[] cmd, final ExecuteBinaryResponseHandler callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
                String output;
                boolean success;
                try {
                    Process process = start(cmd);
                    output = readLines(process, callback);
                    success = process.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    output = String.valueOf(e.getMessage());
                    success = false;
                }
                final String result = output;
                final boolean ok = success;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(result);
                        }
                        callback.onFinish();
                    }
                });
            }
        });
    }

    /** Starts ffmpeg with stdin closed, so it never waits for an answer (e.g. to overwrite a file). */
    public static Process start(String[] args) throws IOException {
        List<String> command = new ArrayList<String>();
        command.add(ffmpegPath());
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        process.getOutputStream().close();
        return process;
    }

    /** Reads all output lines, posting each one as onProgress when a callback is given. */
    public String readLines(Process process, final ExecuteBinaryResponseHandler callback) throws IOException {
        StringBuilder output = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        String line;
        while ((line = reader.readLine()) != null) {
            output.append(line).append('\n');
            if (callback != null) {
                final String progress = line;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(progress);
                    }
                });
            }
        }
        reader.close();
        return output.toString();
    }
}

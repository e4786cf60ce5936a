/*
 * Stand-in for FFmpegAndroid's runner (com.github.hiteshsondhi88.libffmpeg.FFmpeg). The library's
 * bundled binary is built for Android devices, so this runs the machine's ffmpeg instead ("ffmpeg" on
 * the PATH, or the system property ffmpeg.binary) with the same arguments, off the main thread, and
 * reports through the same handler callbacks, posted on the main thread. One command runs at a time.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike the library, which uses the context to reach the app's files where it installs its
 * binary, getInstance here ignores its context.
 */
public class FFmpeg {
    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Run running;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    private static String binary() {
        return System.getProperty("ffmpeg.binary", "ffmpeg");
    }

    /** Succeeds when `ffmpeg -version` runs and exits with 0, and fails otherwise. */
    public void loadBinary(final FFmpegLoadBinaryResponseHandler handler) {
        // Unlike the library, whose loadBinary can throw FFmpegNotSupportedException on an
        // unsupported device, this one never throws; a failure to start or a non-zero exit goes to
        // onFailure.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    Process process = new ProcessBuilder(binary(), "-version").redirectErrorStream(true).start();
                    process.getOutputStream().close();
                    readLines(process, null);
                    ok = process.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    ok = false;
                }
                final boolean loaded = ok;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded) {
                            handler.onSuccess();
                        } else {
                            handler.onFailure();
                        }
                        handler.onFinish();
                    }
                });
            }
        }, "ffmpeg-load");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Runs ffmpeg with cmd (its arguments, without the program name) and stdin closed. Each output
     * line (stderr merged) goes to onProgress, then onSuccess or onFailure with the whole output by
     * exit code, then onFinish. A run stopped by killRunningProcesses reports nothing more.
     */
    public synchronized void execute(String[] cmd, final FFmpegExecuteResponseHandler handler)
            throws FFmpegCommandAlreadyRunningException {
        if (isFFmpegCommandRunning()) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        List<String> command = new ArrayList<>();
        command.add(binary());
        command.addAll(Arrays.asList(cmd));
        final Run run = new Run();
        run.post(new Runnable() {
            @Override
            public void run() {
                handler.onStart();
            }
        });
        try {
            run.process = new ProcessBuilder(command).redirectErrorStream(true).start();
            run.process.getOutputStream().close();
        } catch (final IOException e) {
            run.post(new Runnable() {
                @Override
                public void run() {
                    handler.onFailure(String.valueOf(e.getMessage()));
                    handler.onFinish();
                }
            });
            return;
        }
        running = run;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                final StringBuilder output = new StringBuilder();
                try {
                    readLines(run.process, new LineListener() {
                        @Override
                        public void onLine(final String line) {
                            output.append(line).append('\n');
                            run.post(new Runnable() {
                                @Override
                                public void run() {
                                    handler.onProgress(line);
                                }
                            });
                        }
                    });
                    success = run.process.waitFor() == 0;
                } catch (IOException | InterruptedException e) {
                    success = false;
                }
                finished(run);
                final boolean ok = success;
                run.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            handler.onSuccess(output.toString());
                        } else {
                            handler.onFailure(output.toString());
                        }
                        handler.onFinish();
                    }
                });
            }
        }, "ffmpeg-execute");
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized boolean isFFmpegCommandRunning() {
        return running != null && running.process.isAlive();
    }

    /** Stops the running command, if any; it reports nothing more. */
    public synchronized boolean killRunningProcesses() {
        Run run = running;
        if (run == null) {
            return false;
        }
        run.killed = true;
        run.process.destroy();
        running = null;
        return true;
    }

    private synchronized void finished(Run run) {
        if (running == run) {
            running = null;
        }
    }

    private static void readLines(Process process, LineListener listener) throws IOException {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), Charset.defaultCharset()));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (listener != null) {
                    listener.onLine(line);
                }
            }
        } finally {
            reader.close();
        }
    }

    private interface LineListener {
        void onLine(String line);
    }

    /** One command; its callbacks are dropped once it is killed. */
    private final class Run {
        Process process;
        volatile boolean killed;

        void post(final Runnable callback) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!killed) {
                        callback.run();
                    }
                }
            });
        }
    }
}

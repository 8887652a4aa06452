/*
 * Each download is a Download record whose state, counters and current worker thread are guarded
 * by the record's own lock. run() makes a new thread the worker, and that thread writes bytes only
 * while it is still the worker. Pausing, cancelling or restarting clears or replaces worker, and
 * the old thread then quits at its next check. After each change, changed() hands the single
 * listener to the main thread.
 */
package com.welsarex.administrator.youjiazhang.unit;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads the materials' documents over HTTP, one thread each. A paused download resumes with a
 * Range request from the bytes already in its file. Screens bind it and drive it through
 * DownloadBinder; the downloads stay listed until the list is cleared.
 */
public class DownloadService extends Service {

    /**
     * A record's state field starts at 0 (DOWNLOADING) by default, but run() sets that state
     * explicitly before any thread begins.
     */
    public static final int DOWNLOADING = 0, PAUSED = 1, DONE = 2, CANCELLED = 3, FAILED = 4;

    public static class Download {
        private final String url;
        private final File file;
        private volatile int state;
        /**
         * Volatile so that the main thread reads fresh values without taking the lock. done counts
         * the bytes in the file and total the expected size.
         */
        private volatile long done, total;
        /** The thread that may write the file; a paused, cancelled or restarted download's old thread stops. */
        private Thread worker;

        Download(String dir, String fileName, String url) {
            this.url = url;
            this.file = new File(dir, fileName);
        }

        public String getUrl() {
            return url;
        }

        public File getFile() {
            return file;
        }

        public int getState() {
            return state;
        }

        public int getProgress() {
            // Percent of total. For example, done 512 and total 2048 give 25. While total is still
            // 0, before the server replies, the result is 0.
            return total > 0 ? (int) (done * 100 / total) : 0;
        }
    }

    private final List<Download> downloads = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable listener;
    private final DownloadBinder binder = new DownloadBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {

        /** Downloads url into dir/fileName from its first byte; id is the caller's number for it. */
        public void startDownload(String dir, String fileName, String url, int id) {
            // A URL already in the list keeps its first dir and fileName; only its download begins
            // again, from byte 0, because restartDownload deletes the file.
            if (find(url) == null) {
                downloads.add(new Download(dir, fileName, url));
            }
            // Started as well as bound, so the downloads outlive the screen that began them.
            startService(new Intent(DownloadService.this, DownloadService.class));
            restartDownload(url);
        }

        public void pauseDownload(String url) {
            Download d = find(url);
            if (d != null && d.state == DOWNLOADING) {
                stop(d, PAUSED);
            }
        }

        public void resumeDownload(String url) {
            Download d = find(url);
            // A resumed run keeps the bytes already in the file, and download() asks the server
            // for the rest. A cancelled download cannot be resumed, only restarted.
            if (d != null && (d.state == PAUSED || d.state == FAILED)) {
                run(d);
            }
        }

        public void cancelDownload(String url) {
            Download d = find(url);
            if (d != null && d.state != DONE) {
                // Stop, delete and reset happen under one lock, so the worker cannot write a
                // buffer between the delete and the reset.
                synchronized (d) {
                    stop(d, CANCELLED);
                    d.file.delete();
                    d.done = 0;
                }
            }
        }

        public void restartDownload(String url) {
            Download d = find(url);
            if (d != null) {
                synchronized (d) {
                    // Clearing worker first makes any running thread for this record quit before
                    // the file is deleted. run() then installs a fresh worker.
                    d.worker = null;
                    d.file.delete();
                    d.done = 0;
                }
                run(d);
            }
        }

        public List<Download> getDownloads() {
            return downloads;
        }

        /** Empties the list; unfinished downloads are cancelled, finished files stay. */
        public void clearDownloads() {
            // cancelDownload skips DONE records, so their files stay on disk.
            for (Download d : downloads) {
                cancelDownload(d.url);
            }
            downloads.clear();
            stopSelf();
        }

        /** Called on the main thread whenever a download's progress or state changes; null for none. */
        public void setOnChangeListener(Runnable listener) {
            DownloadService.this.listener = listener;
        }
    }

    private Download find(String url) {
        for (Download d : downloads) {
            if (d.url.equals(url)) {
                return d;
            }
        }
        return null;
    }

    private void stop(Download d, int state) {
        synchronized (d) {
            d.worker = null;
            d.state = state;
        }
        changed();
    }

    /**
     * Posts to the main looper, so the listener always runs on the main thread. The field is read
     * when the post runs, not when it is queued.
     */
    private void changed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.run();
                }
            }
        });
    }

    private void run(final Download d) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    download(d, this);
                } catch (Exception e) {
                    synchronized (d) {
                        // Only the current worker may mark the record FAILED. An old thread that
                        // errors after a pause or restart changes nothing.
                        if (d.worker == this) {
                            d.worker = null;
                            d.state = FAILED;
                        }
                    }
                    changed();
                }
            }
        };
        // worker is set before start(), so the new thread's first check in download() already sees
        // itself as the worker.
        synchronized (d) {
            d.worker = thread;
            d.state = DOWNLOADING;
        }
        changed();
        thread.start();
    }

    private void download(Download d, Thread me) throws Exception {
        long from;
        synchronized (d) {
            if (d.worker != me) {
                return;
            }
            d.file.getParentFile().mkdirs();
            // This length is the resume point: a file holding 1000 bytes leads to the header
            // Range: bytes=1000-.
            from = d.file.length();
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(d.url).openConnection();
        try {
            if (from > 0) {
                conn.setRequestProperty("Range", "bytes=" + from + "-");
            }
            int code = conn.getResponseCode();
            if (code == 416) {
                // The file already holds every byte.
                d.total = d.done = from;
            } else if (code == 200 || code == 206) {
                // 200 means the server sent the whole file again, so it replaces what was there.
                boolean append = code == 206;
                FileOutputStream file;
                synchronized (d) {
                    if (d.worker != me) {
                        return;
                    }
                    file = new FileOutputStream(d.file, append);
                    // With 206, total is the existing bytes plus the remaining ones: from 1000 and
                    // a Content-Length of 4000 give 5000. With 200 the file is rewritten from its
                    // start.
                    d.total = (append ? from : 0) + conn.getContentLength();
                    d.done = append ? from : 0;
                }
                try (InputStream in = conn.getInputStream(); FileOutputStream out = file) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        // Checking the worker, writing and counting form one locked step, so no
                        // further byte reaches the file after stop() or a restart.
                        synchronized (d) {
                            if (d.worker != me) {
                                return;
                            }
                            out.write(buf, 0, n);
                            d.done += n;
                        }
                        changed();
                    }
                }
                // A stream that ends early leaves done short of total. The exception is caught in
                // run(), which marks the record FAILED.
                if (d.done < d.total) {
                    throw new Exception("connection closed at byte " + d.done + " of " + d.total);
                }
            } else {
                throw new Exception("HTTP " + code);
            }
        } finally {
            conn.disconnect();
        }
        synchronized (d) {
            // A pause or cancel that arrives after the last byte still wins, because only the
            // current worker sets DONE.
            if (d.worker == me) {
                d.worker = null;
                d.state = DONE;
            }
        }
        changed();
    }
}

/*
 * Stand-in for the video transcoder that the project calls (common.utils.videoCompressor), written
 * for this project from its callers. There is no transcoding here: compressVideoLow copies the
 * source file to the destination on a background thread, and reports to the listener on the main
 * thread: onStart, onProgress (0..100) as the copy goes, then onSuccess, or onFail when the copy
 * fails.
 */
package com.tellavo.oa.common.utils.videoCompressor;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoCompress {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private VideoCompress() {
    }

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        /** Percent done, 0 to 100. */
        void onProgress(float percent);
    }

    /** Copies srcPath to destPath in the background, reporting to the listener on the main thread. */
    public static void compressVideoLow(final String srcPath, final String destPath, final CompressListener listener) {
        MAIN.post(listener::onStart);
        Thread thread = new Thread(() -> {
            boolean ok = copy(srcPath, destPath, listener);
            MAIN.post(ok ? listener::onSuccess : listener::onFail);
        }, "VideoCompress");
        thread.setDaemon(true);
        thread.start();
    }

    private static boolean copy(String srcPath, String destPath, CompressListener listener) {
        if (srcPath == null || destPath == null) {
            return false;
        }
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (!src.isFile()) {
            return false;
        }
        File parent = dest.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            return false;
        }
        long total = Math.max(1L, src.length());
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                final int percent = (int) Math.min(100L, done * 100L / total);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    MAIN.post(() -> listener.onProgress(percent));
                }
            }
            return true;
        } catch (IOException e) {
            dest.delete();
            return false;
        }
    }
}

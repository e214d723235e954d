/*
 * Holds the app's file helpers. It creates unique temp image paths in the cache folder, copies
 * files stream to stream and maps file extensions to MIME types, falling back to a fixed table. It
 * also formats byte counts with binary units.
 */
package com.tellavo.oa.common.utils;

import android.webkit.MimeTypeMap;

import com.tellavo.oa.base.MyApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * File helpers.
 */
public class FileUtil {

    /**
     * A process-wide counter keeps names distinct when two calls fall in the same millisecond,
     * including calls from different threads.
     */
    private static final AtomicInteger sCounter = new AtomicInteger();

    /**
     * A new, unused .jpg path in the app's external cache folder (the internal cache when there is
     * no external storage). Two calls never give the same path.
     */
    public static String getTempFileName() {
        // getExternalCacheDir gives null when external storage is unavailable, hence the fallback
        // to internal storage.
        File dir = MyApplication.getInstance().getExternalCacheDir();
        if (dir == null) {
            dir = MyApplication.getInstance().getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Names have the form "<millis>_<n>.jpg", so a path is distinct from the others created in
        // the same process.
        return dir.getAbsolutePath() + File.separator + System.currentTimeMillis() + "_"
                + sCounter.incrementAndGet() + ".jpg";
    }

    /**
     * Copies src to dst, replacing dst. Returns false when the copy failed.
     */
    public static boolean copyFile(String src, String dst) {
        // Try-with-resources closes both streams on every path. Opening dst creates it or
        // truncates any existing file.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The MIME type for the file's extension; any type when unknown.
     */
    public static String getMIMEType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only the text after the last dot counts, lowercased, so "a.PDF" gives "pdf" and a name
        // with no dot gives an empty extension.
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        // The table is consulted only when the platform map knows no type for the extension.
        if (type == null) {
            switch (ext) {
                case "doc":
                    type = "application/msword";
                    break;
                case "docx":
                    type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                    break;
                case "xls":
                    type = "application/vnd.ms-excel";
                    break;
                case "xlsx":
                    type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                    break;
                case "ppt":
                    type = "application/vnd.ms-powerpoint";
                    break;
                case "pptx":
                    type = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                    break;
                case "pdf":
                    type = "application/pdf";
                    break;
                case "txt":
                    type = "text/plain";
                    break;
                case "jpg":
                case "jpeg":
                    type = "image/jpeg";
                    break;
                case "png":
                    type = "image/png";
                    break;
                case "mp4":
                    type = "video/mp4";
                    break;
                default:
                    // An unknown extension gives the wildcard type, so callers always get a
                    // non-null type.
                    type = "*/*";
            }
        }
        return type;
    }

    /**
     * A byte count as text: "512B", "1.5KB", "2.25MB", "1.02GB".
     */
    public static String getFileSizeTxt(long size) {
        // The pattern keeps at most two decimals and drops trailing zeros, so 1536 bytes gives
        // "1.5KB".
        DecimalFormat format = new DecimalFormat("0.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024d * 1024)) + "MB";
        }
        // Sizes of 1024³ bytes and above are shown in GB, so 1100000000 gives 1.0244… and is
        // printed as "1.02GB".
        return format.format(size / (1024d * 1024 * 1024)) + "GB";
    }
}

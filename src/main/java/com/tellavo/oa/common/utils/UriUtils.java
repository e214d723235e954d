/*
 * Resolves a Uri in stages and stops at the first that yields a file. A file: Uri must exist, and
 * any scheme other than file: or content: gives null. A content: Uri is first queried for a
 * readable _data path and a display name. If no path is found, its stream is copied into the
 * picked folder of the application's cache directory. Both the resolver and the cache directory
 * come from MyApplication's instance.
 */
package com.tellavo.oa.common.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.tellavo.oa.base.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked Uri into a readable local File.
 */
public class UriUtils {

    /**
     * A file: Uri gives its file. A content: Uri gives the file its _data column names when that
     * file is readable, otherwise a copy in the app's cache folder under the document's display
     * name. Null when the Uri cannot be read.
     */
    public static File uri2File(Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            File file = new File(uri.getPath());
            return file.exists() ? file : null;
        }
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return null;
        }
        ContentResolver resolver = MyApplication.getInstance().getContentResolver();
        String name = null;
        // A failing query is only logged, so the copy below still runs, just without the display
        // name.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int dataIndex = cursor.getColumnIndex("_data");
                if (dataIndex != -1) {
                    String path = cursor.getString(dataIndex);
                    // A path the app cannot read falls through to the copy instead of being
                    // returned.
                    if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                        return new File(path);
                    }
                }
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1) {
                    name = cursor.getString(nameIndex);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // The name falls back to the display name, then the Uri's last path segment, then the
        // current time in milliseconds.
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = String.valueOf(System.currentTimeMillis());
        }
        File dir = new File(MyApplication.getInstance().getCacheDir(), "picked");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // getName keeps only the last segment, so a name holding separators still lands inside the
        // picked folder. The same name overwrites an earlier copy.
        File copy = new File(dir, new File(name).getName());
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            copyStream(in, copy);
            return copy;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // A partly written copy is removed so no truncated file is left behind.
            copy.delete();
            return null;
        }
    }

    private static void copyStream(InputStream in, File dst) throws IOException {
        try (OutputStream out = new FileOutputStream(dst)) {
            // The caller closes the input stream; only the output is closed here.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}

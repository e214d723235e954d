package com.tellavo.oa.common.utils;

import android.util.Log;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

/**
 * Debug log under the tag "LogUtils". Long messages are split in chunks that logcat accepts.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";
    /**
     * A 7000-character message is logged as 3000, 3000 and 1000.
     */
    private static final int CHUNK = 3000;

    /**
     * Logs the object's text; null logs "null".
     */
    public static void e(Object msg) {
        e(true, String.valueOf(msg));
    }

    /**
     * Logs the message; isShowLine adds the calling class, method and line in front.
     */
    public static void e(boolean isShowLine, String msg) {
        if (msg == null) {
            msg = "null";
        }
        if (isShowLine) {
            // The first frame outside LogUtils is the caller. Calls made through e(Object) or json
            // therefore still name the code that called them.
            StackTraceElement[] stack = new Throwable().getStackTrace();
            for (StackTraceElement element : stack) {
                if (!element.getClassName().equals(LogUtils.class.getName())) {
                    msg = element.getClassName() + "." + element.getMethodName() + "(" + element.getFileName()
                            + ":" + element.getLineNumber() + ") " + msg;
                    break;
                }
            }
        }
        // An empty message logs nothing.
        for (int i = 0; i < msg.length(); i += CHUNK) {
            Log.e(TAG, msg.substring(i, Math.min(msg.length(), i + CHUNK)));
        }
    }

    /**
     * Logs a JSON text indented; a text that is not JSON is logged as it is.
     */
    public static void json(String json) {
        String out;
        try {
            out = new GsonBuilder().setPrettyPrinting().create().toJson(JsonParser.parseString(json));
        } catch (RuntimeException e) {
            out = json;
        }
        e(false, out);
    }
}

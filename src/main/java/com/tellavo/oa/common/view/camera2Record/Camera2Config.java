package com.tellavo.oa.common.view.camera2Record;

/**
 * Settings for Camera2RecordActivity. They are static: a caller sets them just before it starts
 * the activity.
 */
public class Camera2Config {

    /**
     * Result extra: the path of the recorded video.
     */
    public static final String INTENT_PATH_SAVE_VIDEO = "INTENT_PATH_SAVE_VIDEO";

    /**
     * Longest recording, in seconds.
     */
    public static int RECORD_MAX_TIME = 15;
    /**
     * Shortest recording, in seconds.
     */
    public static int RECORD_MIN_TIME = 1;
    /**
     * Colour resource of the recording progress.
     */
    public static int RECORD_PROGRESS_VIEW_COLOR;
    /**
     * Largest preview height, in pixels.
     */
    public static int PREVIEW_MAX_HEIGHT = 1000;
    /**
     * Folder (ending in a separator) the video is saved in.
     */
    public static String PATH_SAVE_VIDEO;
    /**
     * Folder (ending in a separator) a photo is saved in.
     */
    public static String PATH_SAVE_PIC;
    /**
     * Like every setting here, this keeps its value for the whole process. A caller that turns it
     * off must turn it back on.
     */
    public static boolean ENABLE_CAPTURE = true;
    /**
     * Stays false for later callers too until set back to true.
     */
    public static boolean ENABLE_RECORD = true;
}

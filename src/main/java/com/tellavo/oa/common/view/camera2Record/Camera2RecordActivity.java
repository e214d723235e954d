package com.tellavo.oa.common.view.camera2Record;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.utils.UriUtils;

import java.io.File;

/**
 * Records a video by handing over to the system camera (MediaStore.ACTION_VIDEO_CAPTURE) with
 * Camera2Config.RECORD_MAX_TIME as the duration limit. The video is written to a new .mp4 file in
 * Camera2Config.PATH_SAVE_VIDEO; on success the activity returns RESULT_OK with the path under
 * Camera2Config.INTENT_PATH_SAVE_VIDEO. A cancelled or failed recording returns RESULT_CANCELED.
 */
public class Camera2RecordActivity extends Activity {

    private static final int REQUEST_VIDEO_CAPTURE = 1;
    private static final String STATE_PATH = "videoPath";

    private String mVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated, the camera's result still comes to onActivityResult, so
        // the camera is not started again and only the path is restored.
        if (savedInstanceState != null) {
            // Back from the camera after this activity was recreated.
            mVideoPath = savedInstanceState.getString(STATE_PATH);
            return;
        }
        String folder = Camera2Config.PATH_SAVE_VIDEO;
        if (TextUtils.isEmpty(folder)) {
            File dir = MyApplication.getInstance().getExternalCacheDir();
            // The fallback ends in a separator, like a configured folder.
            folder = (dir != null ? dir : MyApplication.getInstance().getCacheDir()).getAbsolutePath() + File.separator;
        }
        File dir = new File(folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name comes from the milliseconds, so two recordings in the same millisecond would
        // share one file.
        mVideoPath = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4").getAbsolutePath();

        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // EXTRA_DURATION_LIMIT is in seconds, the same unit as RECORD_MAX_TIME.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, Camera2Config.RECORD_MAX_TIME);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Tools.getUriForFile(mVideoPath));
        // These flags let the camera app read and write the Uri given in EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PATH, mVideoPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_VIDEO_CAPTURE) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK) {
            // A file of length 0 (or none at all) means the camera wrote nothing to the given
            // path.
            if (mVideoPath != null && new File(mVideoPath).length() > 0) {
                path = mVideoPath;
            } else if (data != null && data.getData() != null) {
                // A camera app that ignored EXTRA_OUTPUT returns the video's own Uri.
                File file = UriUtils.uri2File(data.getData());
                path = file == null ? null : file.getAbsolutePath();
            }
        }
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra(Camera2Config.INTENT_PATH_SAVE_VIDEO, path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

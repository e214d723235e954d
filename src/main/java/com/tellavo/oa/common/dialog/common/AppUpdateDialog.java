/*
 * Downloads an APK from the given URL into the app's external cache directory on a background
 * thread, while a non-cancelable dialog at the bottom of the screen shows progress. The worker
 * thread writes the file and updates a shared percentage field. A runnable posted through a
 * Handler every 500 ms reads that field and draws it on the circular progress view. Once the field
 * reaches 100, the runnable launches the package installer and dismisses the dialog. The close
 * icon sets a flag that the download loop checks between reads; a non-200 response or any
 * exception stops the polling and shows a failure toast.
 */
package com.tellavo.oa.common.dialog.common;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Toast;

import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseDialog;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.common.utils.LogUtils;
import com.tellavo.oa.common.utils.Tools;
import com.tellavo.oa.common.view.CircleProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUpdateDialog extends BaseDialog {

    /**
     * Created in initView on the thread that calls it; the progress polling and the failure toast
     * are posted back to that thread through it.
     */
    private Handler mHandler;
    private File mAppFile;
    /**
     * Percentage from 0 to 100, written by the download thread and read by ShowRate; reaching 100
     * is what starts the install.
     */
    private int mRate;
    private ShowRate mShowRateRunnable = new ShowRate();
    private CircleProgressView mProgressView;
    /**
     * Set by the close icon; the download loop checks it after each read and returns before mRate
     * can reach 100, so no install starts.
     */
    private boolean mIsCancel;
    private String mAppUrl;

    /**
     * Back presses and outside touches are disabled, so the dialog closes only through the close
     * icon, a failure or the install step.
     */
    public AppUpdateDialog(Context context, String appUrl) {
        super(context, R.style.BaseDialogLightTheme);
        mAppUrl = appUrl;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.dialog_update_tips);
    }

    @Override
    public void initView() {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.DialogAnim);
        mProgressView = findViewById(R.id.progress);
        findViewById(R.id.delete_iv).setOnClickListener(v -> {
            mIsCancel = true;
            dismiss();
        });

        // Must exist before the download thread starts, because downloadApp and showFailed both
        // post to it.
        mHandler = new Handler();
        mAppFile = new File(MyApplication.getInstance().getExternalCacheDir().getAbsolutePath()
                + File.separator
                + "jianggongbang.apk");
        new Thread() {

            @Override
            public void run() {
                downloadApp();
            }
        }.start();
    }

    /**
     * Streams the response body into mAppFile in 10 KB chunks and sets mRate to
     * progress*100/contentLength; for example, 5 MB read of 20 MB gives 25. Runs on the worker
     * thread started in initView.
     */
    protected void downloadApp() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream os = null;
        try {
            LogUtils.e(mAppUrl);
            conn = (HttpURLConnection) new URL(mAppUrl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setDoInput(true);
            conn.connect();
            // A non-200 status counts as a failure and is handled before any file is opened.
            if (HttpURLConnection.HTTP_OK != conn.getResponseCode()) {
                showFailed();
                conn.disconnect();
                return;
            }
            is = conn.getInputStream();
            // getContentLength returns -1 when the server sends no length; mRate then stays
            // unchanged during the loop and is set to 100 only after the whole body is read.
            long length = conn.getContentLength();
            os = new FileOutputStream(mAppFile);
            long progress = 0;
            byte[] buffer = new byte[10240];
            int len;
            //显示进度
            mHandler.postDelayed(mShowRateRunnable, 500);
            mHandler.obtainMessage(1).sendToTarget();
            while ((len = is.read(buffer)) != -1) {
                // Cancel closes both streams and returns; the finally block then closes them
                // again.
                if (mIsCancel) {
                    is.close();
                    os.close();
                    conn.disconnect();
                    return;
                }
                os.write(buffer, 0, len);
                progress += len;
                if (length > 0) {
                    // Integer division truncates, so 100 is reached only when progress equals
                    // length; for example, 19,999,999 of 20,000,000 bytes gives 99.
                    mRate = (int) ((progress * 100) / length);
                }
            }
            if (length < 0) {
                mRate = 100;
            }
            conn.disconnect();
        } catch (Exception e) {
            showFailed();
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes pending ShowRate ticks so no install follows a failure. The toast is posted through
     * the handler because this may run on the worker thread, and then the dialog is dismissed.
     */
    private void showFailed() {
        mHandler.removeCallbacks(mShowRateRunnable);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
        dismiss();
    }

    /**
     * Below 100, it draws the rate and reschedules itself 500 ms later. At 100, it opens the
     * downloaded file with the APK MIME type through a URI from Tools.getUriForFile and grants
     * read access. It does not reschedule after that.
     */
    private class ShowRate implements Runnable {

        @Override
        public void run() {
            if (mRate < 100) {
                mProgressView.setCurProgress(mRate);
                mHandler.postDelayed(this, 500);
            } else {
                // 安装apk文件
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Tools.getUriForFile(mAppFile.getAbsolutePath()), "application/vnd.android.package-archive");
                // NEW_TASK lets mContext start the installer activity even when that context is
                // not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                mContext.startActivity(intent);
                dismiss();
            }
        }
    }
}

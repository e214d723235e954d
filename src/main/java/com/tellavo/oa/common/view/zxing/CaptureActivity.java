package com.tellavo.oa.common.view.zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.tellavo.oa.HomeModule.activity.JoinSubmitActivity;
import com.tellavo.oa.HomeModule.model.UserApi;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.service.BaseObserver;
import com.tellavo.oa.common.service.RetrofitHelper;
import com.tellavo.oa.common.service.ServiceErrorHandler;
import com.tellavo.oa.common.utils.RxUtils;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * QR code scanner. The camera preview frames (android.hardware.Camera, NV21) are decoded with
 * zxing core one at a time on a worker thread until a code is found.
 * <p>
 * Extra "scanType": with 2001 the decoded text is an invite code, and the scanner joins that
 * company itself (as InputInviteCodeActivity does with a typed code), opens JoinSubmitActivity and
 * returns RESULT_OK. With any other type it returns RESULT_OK with the text in the extra "result".
 * <p>
 * handleFrame and onScanResult are public so a frame or a text can be fed without a camera.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Read with a default of 0, so an intent without the extra takes the "return the text" path.
     */
    public static final String SCAN_TYPE = "scanType";
    public static final String RESULT = "result";
    public static final int SCAN_JOIN_COMPANY = 2001;

    private SurfaceView mSurfaceView;
    private Camera mCamera;
    private boolean mHasSurface;
    private int mScanType;
    /**
     * Set once a code is being handled, so later frames are ignored.
     */
    private volatile boolean mHandled;
    /**
     * Only touched on the UI thread: set in onPreviewFrame and cleared inside runOnUiThread. So at
     * most one frame is on the decode executor at any time.
     */
    private boolean mDecoding;
    /**
     * Shared by the executor thread and by callers of handleFrame; decode synchronizes on it so
     * one frame's decode and reset never overlap another's.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private ExecutorService mDecodeExecutor;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_capture;
    }

    @Override
    protected void initData() {
        mScanType = getIntent().getIntExtra(SCAN_TYPE, 0);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are searched for. This keeps TRY_HARDER's extra effort limited to that one
        // format.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        mReader.setHints(hints);
        // One thread, so frames decode strictly one after another in the order they were handed
        // in.
        mDecodeExecutor = Executors.newSingleThreadExecutor();

        mSurfaceView = findViewById(R.id.surface_view);
        mSurfaceView.getHolder().addCallback(this);
        findViewById(R.id.back_iv).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the surface already exists (coming back from a pause), the camera is reopened here.
        // Otherwise surfaceCreated opens it.
        if (mHasSurface) {
            openCamera(mSurfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The camera is released on every pause and opened again in onResume or surfaceCreated.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDecodeExecutor != null) {
            // Interrupts a decode still running and drops any queued one.
            mDecodeExecutor.shutdownNow();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Both this and onResume may open the camera; openCamera also returns early when it is
        // already open.
        if (!mHasSurface) {
            mHasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera is not closed here; onPause does that.
        mHasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none.
            mCamera = Camera.open();
            if (mCamera == null) {
                showToast("无法打开相机");
                return;
            }
            // Turns only the on-screen preview to portrait. The frame bytes passed to
            // onPreviewFrame keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            // A focus mode is set only when the camera lists it, because setParameters rejects
            // unsupported values.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
            // One-shot callback: the next frame is asked for only after this one fails to decode,
            // so frames never pile up.
            requestFrame();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure partway through, such as setPreviewDisplay, still releases the camera, so
            // the next attempt starts from mCamera == null.
            closeCamera();
            showToast("无法打开相机");
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // The callback is cleared first so no frame arrives while the camera is being stopped
            // and released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void requestFrame() {
        // Once a code is handled, no further frames are requested.
        if (mCamera != null && !mHandled) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame that arrives after closeCamera (mCamera null), or while another is decoding, is
        // dropped without requesting a new one.
        if (mHandled || mDecoding || data == null || mCamera == null) {
            return;
        }
        // The size is read on this thread, so the worker never touches the Camera object.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        mDecoding = true;
        mDecodeExecutor.execute(() -> {
            String text = decode(data, width, height);
            runOnUiThread(() -> {
                mDecoding = false;
                if (text != null) {
                    onScanResult(text);
                } else {
                    // Decoding failed: ask for the next frame. requestFrame does nothing if the
                    // camera was closed or a code was handled in the meantime.
                    requestFrame();
                }
            });
        });
    }

    /**
     * Decodes one preview frame (NV21/YUV420: the luminance plane first, width x height bytes)
     * and handles the code when one is found. Returns whether a code was found.
     */
    public boolean handleFrame(byte[] data, int width, int height) {
        String text = decode(data, width, height);
        if (text == null) {
            return false;
        }
        onScanResult(text);
        return true;
    }

    /**
     * The text of the QR code in the frame, or null when there is none.
     */
    public String decode(byte[] data, int width, int height) {
        // The crop is the whole frame, so only the first width*height bytes (the luminance plane)
        // are read. A 240x240 frame reads 57,600 bytes and ignores any chroma after them.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        synchronized (mReader) {
            try {
                // decodeWithState keeps the hints set in initData, while decode(BinaryBitmap)
                // would replace them.
                Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                return result.getText();
            } catch (ReaderException e) {
                return null;
            } finally {
                // Clears per-decode state on success and failure alike, before the next frame.
                mReader.reset();
            }
        }
    }

    /**
     * Handles a decoded text once: joins the company for scan type 2001, otherwise returns the
     * text to the caller.
     */
    public void onScanResult(String text) {
        // Both the camera path and handleFrame end here; only the first text is handled until
        // onError clears the flag.
        if (mHandled) {
            return;
        }
        mHandled = true;
        if (mScanType == SCAN_JOIN_COMPANY) {
            // Surrounding whitespace is dropped only for the invite code; the other path returns
            // the text as decoded.
            joinCompany(text.trim());
        } else {
            setResult(RESULT_OK, new Intent().putExtra(RESULT, text));
            finish();
        }
    }

    private void joinCompany(String code) {
        RetrofitHelper.getClient().create(UserApi.class)
                .joinCompany(code)
                .compose(RxUtils.commonSettingA(this, this, true))
                .filter(ServiceErrorHandler::handlerCode)
                .subscribe(new BaseObserver<UserDataBean>(this) {
                    @Override
                    protected void onNextX(UserDataBean bean) {
                        // As InputInviteCodeActivity: the old user is replaced by the one returned
                        // for the new company.
                        SharedPreferencesManager.getInstance().clearUser();
                        MyApplication.getInstance().quit();
                        SharedPreferencesManager.getInstance().saveUser(bean.getData());
                        startActivity(new Intent(mContext, JoinSubmitActivity.class)
                                .putExtra("name", bean.getData().getUserInfo().getUser().getTenantName()));
                        // No data intent: for the join type the caller gets no "result" extra.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The error was shown; scanning goes on so another code can be tried.
                        mHandled = false;
                        requestFrame();
                    }
                });
    }
}

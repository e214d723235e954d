/*
 * Shows the current company's name and draws its tenant id, taken from the stored user, as a QR
 * image when the screen starts. createQrCode encodes the text with ZXing into a bit matrix and
 * copies it pixel by pixel into a bitmap. If encoding fails, it shows a toast and the image view
 * keeps its layout content.
 */
package com.tellavo.oa.UserModule.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.tellavo.oa.R;
import com.tellavo.oa.base.BaseActivity;
import com.tellavo.oa.base.SharedPreferencesManager;
import com.tellavo.oa.common.utils.DisplayUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The company's join code as a QR image. The code is the tenant id, the same code that
 * CompanyInviteCodeActivity shows; scanning it (CaptureActivity, scanType 2001) joins the company.
 */
public class CompanyQrCodeActivity extends BaseActivity {

    @BindView(R.id.name_tv)
    TextView mNameTv;
    @BindView(R.id.qr_code_iv)
    ImageView mQrCodeIv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_company_qr_code;
    }

    @Override
    protected void initData() {
        UserDataBean.DataBean user = SharedPreferencesManager.getInstance().getUser();
        mNameTv.setText(user.getUserInfo().getUser().getTenantName());
        // The side length is 220 passed through DisplayUtil.dip2px. A null tenant id is encoded as
        // empty text, which ZXing rejects, so the catch below returns null.
        Bitmap bitmap = createQrCode(user.getTenantId(), DisplayUtil.dip2px(220));
        if (bitmap != null) {
            mQrCodeIv.setImageBitmap(bitmap);
        }
    }

    /**
     * Draws content as a black-on-white QR code of size × size pixels; null if it cannot be
     * encoded.
     */
    private Bitmap createQrCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A quiet border of one module around the code, narrower than ZXing's default of four.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content == null ? "" : content, BarcodeFormat.QR_CODE, size, size, hints);
            // Size is read back from the matrix, which ZXing may make larger than asked when the
            // code does not fit, so the pixel array and bitmap always match it.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major order, as setPixels expects: with width 600, point (5, 2) lands at
                    // index 2 × 600 + 5 = 1205. Set modules are opaque black and the others opaque
                    // white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            showToast("二维码生成失败");
            return null;
        }
    }

    @OnClick({R.id.back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}

package com.tellavo.oa.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers.
 */
public class ImageUtil {

    /**
     * Longest side of a scaled copy, in pixels.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Writes a JPEG copy of the image at src to dst, scaled so its longest side is at most 1280
     * pixels (smaller images keep their size). Returns false when src could not be read or dst
     * not written.
     */
    public static boolean saveScaleBitmap(String src, String dst) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass reads only the size, not the pixels. If src cannot be decoded, the size
        // stays below MAX_SIDE, the loop below does nothing and the full decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src, options);
        int sample = 1;
        // The sample doubles only while the halved image still reaches 1280. The decoded image
        // therefore never drops below 1280 when the original was larger. For example, 5000 px
        // wide: 5000/2 = 2500 keeps going, 5000/4 = 1250 stops, so the sample is 2.
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return false;
        }
        // Sampling only halves, so an exact scale follows. For example, 2500x1875 scales by 0.512
        // to 1280x960.
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the same bitmap when the size does not change.
            // Recycling it then would recycle the result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        try (FileOutputStream out = new FileOutputStream(dst)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The bitmap is recycled whether compress succeeds or fails. Only the file leaves this
            // method.
            bitmap.recycle();
        }
    }

    /**
     * A copy of the bitmap with its corners rounded by radius pixels.
     */
    public static Bitmap createRoundedCornersImage(Bitmap bitmap, int radius) {
        return createRoundedCornersImage(bitmap, radius, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * The bitmap scaled to cover width x height (centre-cropped, as centerCrop does), with its
     * corners rounded by radius pixels. A width or height of 0 (a view not laid out yet) keeps the
     * bitmap's own size.
     */
    public static Bitmap createRoundedCornersImage(Bitmap bitmap, int radius, int width, int height) {
        if (width <= 0 || height <= 0) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio makes the image cover both sides, and the centred overflow is cut off.
        // For example, 200x100 into 100x100 gives scale 1 and a shift of -50 in x, so the middle
        // half shows.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2f, (height - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        // A new ARGB_8888 bitmap starts transparent, and the shader paints only inside the round
        // rect, so the corners stay transparent.
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }
}

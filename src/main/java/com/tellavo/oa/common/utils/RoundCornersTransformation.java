/*
 * Glide calls transform with the target size, crops and rounds the bitmap, and reuses the result
 * from its cache by this object's key. equals, hashCode and updateDiskCacheKey all derive from the
 * radius alone, so two instances with the same radius share cached images and different radii
 * never do.
 */
package com.tellavo.oa.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre-crops the image to the target size and rounds its corners by the
 * given radius in pixels.
 */
public class RoundCornersTransformation extends BitmapTransformation {

    /**
     * Prefixed to the radius in the hash and the disk key so this transformation's keys stay apart
     * from other transformations' keys.
     */
    private static final String ID = "com.tellavo.oa.common.utils.RoundCornersTransformation";

    private final int mRadius;

    public RoundCornersTransformation(int radius) {
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // After the crop the source is exactly outWidth by outHeight, so the rounded rectangle
        // below covers the whole output and the pooled bitmap can take the source's size.
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // The corners outside the rounded rectangle are never drawn, so the bitmap must keep alpha
        // for them to show as transparent.
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With the rectangle as large as the source, the shader maps source pixels one to one and
        // CLAMP never comes into play.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundCornersTransformation && ((RoundCornersTransformation) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + mRadius * 31;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // For radius 8 the digest receives the bytes of ID followed by "8".
        messageDigest.update((ID + mRadius).getBytes(Charset.forName("UTF-8")));
    }
}

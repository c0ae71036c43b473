/*
 * A Glide transformation that crops the centered square of a bitmap into a circle and strokes a
 * colored ring along its edge. transform draws into a pooled square bitmap sized to the shorter
 * side and does not use outWidth or outHeight. equals, hashCode and updateDiskCacheKey all depend
 * on the dp width and the color, so instances with equal settings produce the same cache keys.
 */
package com.valratec.www.valratec.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 描述：Glide 圆形裁剪并加边框
 */

public class GlideCircleTransformWithBorder extends BitmapTransformation {

    private static final String ID = "com.valratec.www.valratec.util.GlideCircleTransformWithBorder";

    /**
     * The dp value is kept for equality and cache keys, while borderWidth holds the same width in
     * pixels for drawing.
     */
    private final int borderWidthDp;
    private final int borderColor;
    private final float borderWidth;

    /**
     * @param borderWidth 边框宽度（dp）
     * @param borderColor 边框颜色
     */
    public GlideCircleTransformWithBorder(int borderWidth, int borderColor) {
        this.borderWidthDp = borderWidth;
        this.borderColor = borderColor;
        // System display metrics are used, so no Context is needed. For example, 2dp at density 3
        // gives a 6px stroke.
        this.borderWidth = Resources.getSystem().getDisplayMetrics().density * borderWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // These offsets center the square. For example, a 300x200 source gives size 200, x 50 and
        // y 0.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            // Shifting the shader by -x and -y maps the source's center square onto the result
            // starting at 0,0.
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(borderColor);
        // The radius is pulled in by half the stroke width so the whole ring stays inside the
        // bitmap. For example, size 200 with a 6px stroke draws at radius 97, which covers 94 to
        // 100.
        canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransformWithBorder
                && ((GlideCircleTransformWithBorder) o).borderWidthDp == borderWidthDp
                && ((GlideCircleTransformWithBorder) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        // The hash mixes the same fields that equals compares, so equal instances hash alike.
        return ID.hashCode() + borderWidthDp * 31 + borderColor;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key joins ID, the dp width and the color. It must change whenever the drawn output
        // changes, or bitmaps cached with other settings would be reused.
        messageDigest.update((ID + borderWidthDp + borderColor).getBytes(Charset.forName("UTF-8")));
    }
}

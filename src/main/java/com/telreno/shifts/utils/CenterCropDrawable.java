/*
 * Draws a bitmap scaled uniformly so that it covers the drawable's bounds and is centered in them,
 * with the excess on the longer side extending past the bounds. The scale and the destination
 * rectangle are recomputed on every draw from the current bounds, and the alpha passed to setAlpha
 * reaches the bitmap through the shared paint.
 */
package com.telreno.shifts.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class CenterCropDrawable extends Drawable {
    private final Bitmap mBitmap;
    private final Paint mPaint;
    private Rect mDstRect;

    public CenterCropDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("Bitmap can't be null");
        }
        mBitmap = bitmap;
        mDstRect = new Rect();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG |
                Paint.DITHER_FLAG);
    }

    @Override
    public void draw(Canvas canvas) {
        float dx = 0.0F;
        float dy = 0.0F;
        float scale;

        // The bitmap is relatively wider than the bounds: fit its height and center it horizontally.
        if (mBitmap.getWidth() * getBounds().height() > getBounds().width() * mBitmap.getHeight()) {
            scale = getBounds().height() / ((float) mBitmap.getHeight());
            dx = (getBounds().width() - mBitmap.getWidth() * scale) * 0.5f;
        }
        // Otherwise fit its width and center it vertically.
        else {
            scale = getBounds().width() / ((float) mBitmap.getWidth());
            dy = (getBounds().height() - mBitmap.getHeight() * scale) * 0.5f;
        }

        // Example: a 200x100 bitmap in 100x100 bounds takes the first branch with scale 1 and dx
        // -50, giving the rectangle (-50, 0, 150, 100), which overhangs the bounds by 50 pixels on
        // each side.
        mDstRect.set((int) dx, (int) dy, (int) (dx + mBitmap.getWidth() * scale), (int) (dy +
                mBitmap.getHeight() * scale));
        canvas.drawBitmap(mBitmap, null, mDstRect, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}

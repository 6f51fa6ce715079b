/*
 * Draws one bitmap scaled uniformly to cover the drawable's bounds and centered, so the
 * overflowing side extends equally past both edges. Each draw recomputes the destination from the
 * current bounds into one reused Rect, and alpha goes through the shared Paint.
 */
package com.telreno.Shift_Work_Calendar.utils;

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
    private Rect mDstRect; // cache

    public CenterCropDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            throw new IllegalArgumentException("Bitmap can't be null");
        }
        mBitmap = bitmap;
        mDstRect = new Rect();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    }

    @Override
    public void draw(Canvas canvas) {
        float dx = 0;
        float dy = 0;
        float scale;

        // Cross-multiplying compares aspect ratios without division. For a 200x100 bitmap in
        // 100x100 bounds, 20000 > 10000, so height is matched: scale = 1 and dx = (100 - 200) *
        // 0.5 = -50, giving the rect (-50, 0, 150, 100).
        if (mBitmap.getWidth() * getBounds().height() > getBounds().width() * mBitmap.getHeight()) {
            scale = (float) getBounds().height() / (float) mBitmap.getHeight();
            dx = (getBounds().width() - mBitmap.getWidth() * scale) * 0.5f;
        } else {
            // Otherwise width is matched, and any vertical overflow is split evenly through a
            // negative dy.
            scale = (float) getBounds().width() / (float) mBitmap.getWidth();
            dy = (getBounds().height() - mBitmap.getHeight() * scale) * 0.5f;
        }

        mDstRect.set((int) dx, (int) dy,
                (int) (mBitmap.getWidth() * scale + dx),
                (int) (mBitmap.getHeight() * scale + dy));

        canvas.drawBitmap(mBitmap, null, mDstRect, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    @Override
    public int getOpacity() {
        // OPAQUE, TRANSPARENT, TRANSLUCENT, or UNKNOWN.
        return PixelFormat.UNKNOWN;
    }
}

/*
 * Draws a bitmap scaled uniformly until it covers the whole bounds, centred so the overflowing
 * dimension spills equally past both edges. Scale and offsets are recomputed on every draw from
 * the current bounds and passed to the canvas through one reused Rect.
 */
package calendar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.dispatch2.Preconditions;

public final class CenteredBitmapDrawable extends Drawable {
    public final Bitmap bitmap;
    public final Paint paint;
    public final Rect destRect;

    @Override
    public final void draw(Canvas canvas) {
        float scale, dx, dy;
        // Cross-multiplying compares the aspect ratios without division; true means the bitmap is
        // relatively wider, so height decides the scale. A 200x100 bitmap in 100x100 bounds gets
        // scale 1 and dx -50, cutting 50 px from each side.
        if (bitmap.getWidth() * getBounds().height()
                > bitmap.getHeight() * getBounds().width()) {
            scale = (float) getBounds().height() / bitmap.getHeight();
            dx = (getBounds().width() - bitmap.getWidth() * scale) * 0.5f;
            dy = 0.0f;
        } else {
            scale = (float) getBounds().width() / bitmap.getWidth();
            dy = (getBounds().height() - bitmap.getHeight() * scale) * 0.5f;
            dx = 0.0f;
        }

        destRect.set(
                (int) dx,
                (int) dy,
                (int) (bitmap.getWidth() * scale + dx),
                (int) (bitmap.getHeight() * scale + dy));

        canvas.drawBitmap(bitmap, null, destRect, paint);
    }

    @Override
    public final void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public final int getOpacity() {
        return 0;
    }

    public CenteredBitmapDrawable(Bitmap bitmap) {
        if (bitmap == null) {
            Preconditions.fail("Bitmap can't be null");
            throw null;
        }
        this.bitmap = bitmap;
        this.destRect = new Rect();
        // Bitmap filtering keeps the scaled image smooth.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.DITHER_FLAG
                | Paint.FILTER_BITMAP_FLAG);
    }
}

/*
 * Wraps a drawable as a resource that reports its size and class, hands out fresh copies and
 * releases its memory. Animated drawables give their frame bitmaps and decoder buffers back to the
 * bitmap and array pools on recycle, and initialize prepares the current bitmap before its first
 * draw.
 */
package graphics;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import animated.AnimatedDrawable;
import animated.FrameStore;
import animated.FrameTarget;

import com.bumptech.glide.o_2;

import decoder.GifDecoderState;

import pool.ArrayPool;
import pool.BitmapPool;

import app.lock.Initializable;
import resource.Releasable;

import util.NullChecks;

public final class DrawableResource implements Releasable, Initializable {
    // 0 wraps a plain drawable, any other value an AnimatedDrawable
    public final int kind;
    public final Drawable drawable;

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0: {
                // Four bytes per intrinsic pixel, floored at 1 because unsized drawables report -1
                // or 0, which can make the product zero or negative.
                return Math.max(1, drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4);
            }
            default: {
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) drawable;
                FrameStore frameStore = (FrameStore) animatedDrawable.state.frameStore;
                GifDecoderState decoderState = frameStore.decoder;
                // The animated size adds the decoder's buffer limit, block length, four bytes per
                // colour table entry and the store's own overhead.
                int base = decoderState.buffer.limit() + decoderState.block.length;
                return decoderState.colorTable.length * 4 + base + frameStore.overhead;
            }
        }
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            case 0:
                return;
            default: {
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) drawable;
                // Stops the animation and marks it recycled before its frame store is emptied.
                animatedDrawable.stop();
                animatedDrawable.recycled = true;
                FrameStore frameStore = (FrameStore) animatedDrawable.state.frameStore;
                o_2 manager = frameStore.manager;
                frameStore.pendingFrames.clear();
                // The displayed frame goes back to the bitmap pool and is dropped from the store.
                Bitmap bitmap = frameStore.frame;
                if (bitmap != null) {
                    frameStore.bitmapPool.put(bitmap);
                    frameStore.frame = null;
                }
                frameStore.loading = false;
                // Each pending frame target is handed to manager.a and its field cleared, so none
                // stays referenced.
                FrameTarget target = frameStore.pendingTarget;
                if (target != null) {
                    manager.a(target);
                    frameStore.pendingTarget = null;
                }
                FrameTarget target2 = frameStore.nextTarget;
                if (target2 != null) {
                    manager.a(target2);
                    frameStore.nextTarget = null;
                }
                FrameTarget target3 = frameStore.lastTarget;
                if (target3 != null) {
                    manager.a(target3);
                    frameStore.lastTarget = null;
                }
                GifDecoderState gifDecoderState = frameStore.decoder;
                // Byte and int buffers return to the array pool only when that pool exists; the
                // current frame goes to the bitmap pool held in dispatcher.first.
                ArrayPool pool = (ArrayPool) gifDecoderState.dispatcher.second;
                gifDecoderState.previousFrame = null;
                byte[] block = gifDecoderState.block;
                if (pool != null && block != null) {
                    pool.put(block);
                }
                int[] table = gifDecoderState.colorTable;
                if (pool != null && table != null) {
                    pool.put(table);
                }
                Bitmap current = gifDecoderState.currentFrame;
                if (current != null) {
                    ((BitmapPool) gifDecoderState.dispatcher.first).put(current);
                }
                gifDecoderState.currentFrame = null;
                gifDecoderState.buffer = null;
                gifDecoderState.scratch = null;
                byte[] pixel = gifDecoderState.pixelIndices;
                if (pool != null && pixel != null) {
                    pool.put(pixel);
                }
                // Marks the store released once its buffers have been returned or dropped.
                frameStore.released = true;
            }
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0: {
                // Plain drawables report their runtime class; animated ones report
                // AnimatedDrawable.
                return drawable.getClass();
            }
            default: {
                return AnimatedDrawable.class;
            }
        }
    }

    @Override
    public final Object get() {
        // Each call builds a new drawable from the shared constant state, so callers can set
        // bounds or alpha independently; without a constant state the same instance is returned.
        Drawable.ConstantState state = drawable.getConstantState();
        if (state == null) {
            return drawable;
        }
        return state.newDrawable();
    }

    @Override
    public void initialize() {
        switch (this.kind) {
            case 1: {
                ((FrameStore) ((AnimatedDrawable) drawable).state.frameStore).frame.prepareToDraw();
                return;
            }
            default: {
                Drawable drawable2 = drawable;
                if (drawable2 instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable2;
                    bitmapDrawable.getBitmap().prepareToDraw();
                    return;
                } else {
                    // Any other kind that holds an AnimatedDrawable is still prepared; other
                    // drawables need nothing.
                    if (!(drawable2 instanceof AnimatedDrawable)) {
                        return;
                    }
                    AnimatedDrawable animatedDrawable = (AnimatedDrawable) drawable2;
                    FrameStore frameStore = (FrameStore) animatedDrawable.state.frameStore;
                    frameStore.frame.prepareToDraw();
                    return;
                }
            }
        }
    }

    public DrawableResource(Drawable drawable, int kind) {
        this.kind = kind;
        // Rejects a null drawable before it is stored.
        NullChecks.checkNotNull(drawable, "Argument must not be null");
        this.drawable = drawable;
    }
}

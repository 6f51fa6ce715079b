package app.dispatch2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import yads.h51;
import yads.u51;

/**
 * Passes a {@link Bitmap} or a {@link Drawable} to {@code h51}, chosen by {@code kind}.
 */
public final class ImageTransformFunction implements jm.l_2 {
  public final int kind;
  public final u51 owner;


  public ImageTransformFunction(u51 owner, int kind) {
    this.kind = kind;
    this.owner = owner;

  }


  @Override
  public final Object invoke(Object value) {


    // Any kind other than 0 takes the Drawable path, so an unknown kind with a Bitmap argument
    // fails with ClassCastException.
    switch (kind) {
      case 0:
        return h51.a(owner, (Bitmap) value);
      default:
        return h51.a(owner, (Drawable) value);
    }


  }

}

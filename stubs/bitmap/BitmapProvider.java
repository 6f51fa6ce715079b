// Stand-in for Glide's GifDecoder.BitmapProvider / BitmapPool (bitmaps for decoded frames).
package bitmap;

import android.graphics.Bitmap;

public interface BitmapProvider {
    Bitmap obtain(int width, int height);

    Bitmap obtain(int width, int height, Bitmap.Config config);

    void release(Bitmap bitmap);
}

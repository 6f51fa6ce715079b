// Stand-in for an SDK cache callback naming files and bitmap releases by key.
package app.support;

import android.graphics.Bitmap;

import java.io.File;

import appset.MediationInfo;
import bitmap.BitmapProvider;
import image.Key;

public interface TileResolver {
    File resolveFile(Key key);

    void onBitmapReleased(Bitmap bitmap, BitmapProvider provider);

    void applyTo(Key key, MediationInfo info);
}

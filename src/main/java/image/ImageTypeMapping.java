/*
 * Builds, once at class load, an array indexed by ImageType ordinal holding 1, 2 or 3 for WEBP,
 * WEBP_A and ANIMATED_WEBP, and 0 for any other type.
 */
package image;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

/**
 * Switch table for image types.
 */
public abstract class ImageTypeMapping
{
    public static final int[] $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType = new int[ImageType.values().length];

    static {
        // Each entry has its own try, so a constant absent at run time skips only that slot.
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageType.WEBP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageType.WEBP_A.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$bumptech$glide$load$ImageHeaderParser$ImageType[ImageType.ANIMATED_WEBP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}

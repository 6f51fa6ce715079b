package image;

/**
 * The color space of the decoded bitmap.
 */
public enum ColorSpace
{
    /**
     * SRGB and DISPLAY_P3 name the sRGB and Display P3 color standards.
     */
    SRGB,

    DISPLAY_P3,
}

package image;

/**
 * Specifies the size and accuracy of the pixel data stored in a bitmap.
 */
public enum BitmapFormat
{
    /**
     * 32bit Alpha/Red/Green/Blue, 8 bits per component. Supports transparency and slightly higher
     * accuracy at the cost of larger memory size.
     *
     * @see Bitmap.Config#ARGB_8888
     */
    PREFER_ARGB_8888,

	/**
     * 16bit RGB, 5 bits red, 6 bits green, 5 bits blue. No transparency, but smaller size and
     * faster performance for uses that do not require transparency.
     *
     * @see Bitmap.Config#RGB_565
     */
    PREFER_RGB_565;

    /**
     * Default value.
     */
    public static final BitmapFormat DEFAULT = BitmapFormat.PREFER_ARGB_8888;
}

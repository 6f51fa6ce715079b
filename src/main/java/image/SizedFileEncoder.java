package image;

/**
 * A {@link FileEncoder} that also reports a size for the given options.
 */
public interface SizedFileEncoder extends FileEncoder
{
    /**
     * @param options Any optional {@link Options}s configuring the encoder.
     */
    int getEncodedSize(Options options);
}

package image;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/**
 * An interface for decoding resources.
 */
public interface ResourceDecoder
{
    /**
     * Return true if this decoder knows how to decode the given data.
     *
     * @param source the data to decode
     * @param options for the decoder.
     */
    boolean canDecode(
      Object source,
      Options options);

    /**
     * Returns the decoded form of data as a Resource.
     *
     * @param source the data to decode
     * @param width the target width
     * @param height the target height
     * @param options for the decoder.
     */
    Resource decode(
      Object source,
      int width,
      int height,
      Options options
    ) throws IOException;
}

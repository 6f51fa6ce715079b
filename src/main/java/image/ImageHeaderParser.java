package image;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * An interface for parsing image headers.
 */

public interface ImageHeaderParser {


  /**
   * Returns the type of format of the image data from the given stream.
   *
   * @param inputStream An {@link InputStream} for reading encoded image data.
   */
  ImageType getType(InputStream inputStream);

  /**
   * Returns the type of format of the image data from the given {@link ByteBuffer}.
   *
   * @param byteBuffer   A {@link ByteBuffer} containing or pointing to encoded image data.
   * @return The type of format of the image data from the given {@link ByteBuffer}.
   */
  ImageType getType(ByteBuffer byteBuffer);

  /**
   * Returns the orientation for the image provided by the given stream.
   *
   * @param is          An {@link InputStream} for reading encoded image data.
   * @param arrayPool A {@link ArrayPool} to obtain temporary memory.
   */
  int getOrientation(InputStream is, ArrayPool arrayPool);

  /**
   * Get orientation for image ByteBuffer.
   *
   * @param byteBuffer A {@link ByteBuffer} containing the image data.
   * @param arrayPool  A {@link ArrayPool} to obtain temporary byte arrays.
   */
  int getOrientation(ByteBuffer byteBuffer, ArrayPool arrayPool);

  /**
   * Returns {@code true} if the image header indicates the existence of an alpha channel.
   *
   * @param is    An {@link InputStream} reading from the image data.
   * @param arrayPool A {@link ArrayPool} used to read the image header.
   * @throws IOException if an error occurs reading the image header.
   */
  boolean hasAlpha(InputStream is,
                   ArrayPool arrayPool) throws IOException;

  /**
   * Returns {@code true} if the image header indicates the existence of an alpha channel.
   *
   * @param buffer      A {@link ByteBuffer}
   *                    containing the image data.
   * @param arrayPool A {@link ArrayPool} used to read the image header.
   * @throws IOException if an error occurs reading the image header.
   */
  boolean hasAlpha(ByteBuffer buffer, ArrayPool arrayPool) throws IOException;

}

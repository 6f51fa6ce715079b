package image;

import java.io.File;

/**
 * An interface for writing data from a resource to some persistent data store (i.e. a local File
 * cache).
 */
public interface FileEncoder
{

    /**
     * Writes the data to the given file and returns whether it succeeded.
     *
     * @param data        The data to encode
     * @param file        the file to write
     * @param options Any optional {@link Options}s configuring the encoder.
     */
    boolean encode(Object data, File file,
                   Options options
    );
}

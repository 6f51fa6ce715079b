// Stand-in for Glide's ResourceEncoder.
package image;

import java.io.File;

public interface SizedFileEncoder {
    boolean encode(Object data, File file, Options options);

    int getEncodedSize(Options options);
}

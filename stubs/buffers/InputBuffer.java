// Stand-in for media3's DecoderInputBuffer.
package buffers;

import java.nio.ByteBuffer;

public class InputBuffer {
    public ByteBuffer data;
}

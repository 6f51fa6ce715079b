// Stand-in for Glide's ByteBufferUtil.toFile.
package fileio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public final class BufferFiles {
    public static void toFile(ByteBuffer buffer, File file) throws IOException {
        buffer.position(0);
        try (FileChannel channel = new FileOutputStream(file).getChannel()) {
            channel.write(buffer);
            channel.force(false);
        }
    }
}

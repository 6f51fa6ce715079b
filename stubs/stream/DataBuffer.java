// Stand-in for Okio's Buffer (write then read back bytes).
package stream;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class DataBuffer {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    public long size;

    public void writeByte(int value) {
        bytes.write(value);
        size++;
    }

    public void writeUtf8(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        bytes.write(data, 0, data.length);
        size += data.length;
    }

    /**
     * Reading past size clears the buffer then throws IndexOutOfBoundsException; Okio throws
     * EOFException.
     */
    public byte[] readByteArray(long count) {
        byte[] all = bytes.toByteArray();
        byte[] result = Arrays.copyOf(all, (int) count);
        bytes.reset();
        bytes.write(all, (int) count, all.length - (int) count);
        size -= count;
        return result;
    }
}

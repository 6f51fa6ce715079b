/*
 * Wraps a byte array so it can be used as a HashCode value.
 */
package codec.hash;

import java.io.Serializable;

public final class ByteArrayHash extends HashCode implements Serializable {

    public final byte[] bytes;

    public ByteArrayHash(byte[] bytes) {
        super(0);
        // Throws NullPointerException for a null array. The array is kept by reference, not
        // copied.
        bytes.getClass();
        this.bytes = bytes;
    }
}

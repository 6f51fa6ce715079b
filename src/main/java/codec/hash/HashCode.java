/*
 * Gives value semantics to hashes stored as byte arrays: equality compares bytes, hashCode packs
 * up to the first four bytes little-endian, and toString renders lowercase hex. Each method
 * reaches the bytes through a cast to ByteArrayHash.
 */
package codec.hash;

public abstract class HashCode {
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public HashCode() {}

    public HashCode(int ignored) {}

    @Override
    public final boolean equals(Object object) {
        if (object instanceof HashCode) {
            HashCode other = (HashCode) object;
            byte[] bytes = ((ByteArrayHash) this).bytes;
            // Lengths are compared in bits first, so arrays of different length are never equal.
            if (bytes.length * 8 == ((ByteArrayHash) other).bytes.length * 8) {
                byte[] left = ((ByteArrayHash) this).bytes;
                byte[] right = ((ByteArrayHash) other).bytes;
                boolean sameLength = left.length == right.length;
                boolean same = true;
                // Every byte is compared, with no early exit at the first difference.
                for (int i = 0; i < left.length; i++) {
                    same &= left[i] == right[i];
                }
                if (sameLength & same) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        byte[] bytes = ((ByteArrayHash) this).bytes;
        // Under four bytes, every byte is packed with byte i at bit 8i, so {0x01, 0x02} gives
        // 0x0201 = 513. An empty array throws ArrayIndexOutOfBoundsException at bytes[0].
        if (bytes.length * 8 < 32) {
            int value = bytes[0] & 255;
            for (int i = 1; i < bytes.length; i++) {
                value |= (bytes[i] & 255) << (i * 8);
            }
            return value;
        }
        // With four or more bytes only the first four count, least significant first.
        if (bytes.length >= 4) {
            return (bytes[0] & 255) | ((bytes[1] & 255) << 8) | ((bytes[2] & 255) << 16) | ((bytes[3] & 255) << 24);
        }
        throw new IllegalStateException(String.format("HashCode#asInt() requires >= 4 bytes (it only has %s bytes).", bytes.length));
    }

    @Override
    public final String toString() {
        byte[] bytes = ((ByteArrayHash) this).bytes;
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte value : bytes) {
            int unsigned = value & 255;
            // High nibble first, so byte -1 becomes 255 and prints "ff", and 0x0A prints "0a".
            sb.append(HEX_DIGITS[unsigned >> 4]).append(HEX_DIGITS[unsigned & 15]);
        }
        return sb.toString();
    }
}

// Stand-in for the ad SDK's bit reader (a ParsableBitArray): reads bits most significant first.
package com.google.android.gms.internal.ads;

public class kc1 {
    private final byte[] data;
    private int bitPosition;

    public kc1(byte[] data) {
        this.data = data;
    }

    /** Bits left to read. */
    public int b() {
        return data.length * 8 - bitPosition;
    }

    /** Reads one bit. */
    public boolean h() {
        return i(1) == 1;
    }

    /** Reads count bits as an int. */
    public int i(int count) {
        int value = 0;
        for (int n = 0; n < count; n++) {
            int bit = (data[bitPosition / 8] >> (7 - bitPosition % 8)) & 1;
            value = (value << 1) | bit;
            bitPosition++;
        }
        return value;
    }

    /** Skips one bit. */
    public void s() {
        t(1);
    }

    /** Skips count bits. */
    public void t(int count) {
        bitPosition += count;
    }
}

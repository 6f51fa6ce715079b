// Stand-in for an SDK hex table (R8-renamed: no served library has this name); called members only.
package text;

public final class Util {
    private Util() {
    }

    /** Each entry packs the two hex digits of its index: high char in bits 8 to 15, low char in bits 0 to 7. */
    public static final int[] byteToHexDigits = new int[256];

    static {
        String digits = "0123456789abcdef";
        for (int i = 0; i < 256; i++) {
            byteToHexDigits[i] = (digits.charAt(i >> 4) << 8) | digits.charAt(i & 0xf);
        }
    }
}

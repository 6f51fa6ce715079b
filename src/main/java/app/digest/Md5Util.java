/*
 * Computes the MD5 hash of a string and renders it as upper-case hexadecimal text. One
 * MessageDigest is created when the class loads and is shared by every call to md5Hex, which takes
 * the class lock around each use of it.
 */
package app.digest;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.gow.lej;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Util {
    public static final MessageDigest md5Digester;
    /**
     * Lookup table from a 4-bit value (0 to 15) to the character written for it; md5Hex indexes it
     * twice for each digest byte.
     */
    public static final char[] hexDigits = new char[] { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70 };

    static {
        MessageDigest digester;
        try {
            digester = MessageDigest.getInstance("md5");
        } catch (NoSuchAlgorithmException e) {
            lej.qam(e, "WOEg2wGlYtHOXNwTgwGlJk3lY5YMsXnIjk/ZScIHqSxe4WOUE7Un0pRD204=", "dsp4", "XOs5uAfp", 17);
            // With no digester, md5Hex returns the empty string for every input.
            digester = null;
        }
        md5Digester = digester;
    }

    // Returns the upper-case hex MD5 of the input, "" when unavailable or empty, null when the digest is empty.
    public static String md5Hex(String input) {
        MessageDigest digester = Md5Util.md5Digester;
        if(digester != null && !TextUtils.isEmpty(input)) {
            // UTF-8 is named explicitly so the same text hashes to the same bytes whatever the
            // platform's default charset is.
            byte[] bytes = input.getBytes(Charset.forName("UTF-8"));
            byte[] digest;
            // The single digester is shared across threads and a MessageDigest holds internal
            // state while digesting, so calls are serialized on the class; digest also resets it
            // for the next caller.
            synchronized(Md5Util.class) {
                digest = digester.digest(bytes);
            }

            if(digest != null && digest.length != 0) {
                // Two hex characters per byte, so the 16 bytes of an MD5 digest give 32
                // characters.
                char[] hex = new char[digest.length << 1];
                int i = 0;
                for(byte value : digest) {
                    int next = i + 1;
                    // High nibble first, then low nibble: byte 0xAB gives (0xAB & 240) >> 4 = 10
                    // and 0xAB & 15 = 11. Masking before the shift also drops the sign bits a
                    // negative byte gets when widened to int.
                    hex[i] = Md5Util.hexDigits[(value & 240) >> 4];
                    i += 2;
                    hex[next] = Md5Util.hexDigits[value & 15];
                }

                return new String(hex);
            }

            return null;
        }

        return "";
    }
}

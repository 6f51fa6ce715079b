// Stand-in for the merged helper class's ASCII case helpers (kotlin-reflect capitalize utils).
package com.bumptech.glide;

public final class d_2 {
    /** True when the character at index is an ASCII upper-case letter. */
    public static boolean l(int index, String text) {
        char c = text.charAt(index);
        return 'A' <= c && c <= 'Z';
    }

    /** Lower-cases ASCII letters only. */
    public static String u(String text) {
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            builder.append('A' <= c && c <= 'Z' ? (char) (c + 32) : c);
        }
        return builder.toString();
    }

    /** DataStore-style read of the heartbeat storage (gives nothing here). */
    public static Object g(k1.b_2 preferences, k1.e_2 key, Object defaultValue) {
        return null;
    }
}

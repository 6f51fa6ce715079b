// Stand-in for the merged kotlin-reflect type mapper (mapType to a JVM type; not served).
package com.bumptech.glide;

public final class e_2 {
    public static Object B(Object type, Object factory, Object mode) {
        throw new UnsupportedOperationException("kotlin-reflect type mapping is not served");
    }
}

// Stand-in for the merged kotlin-reflect type mapper (mapType to a JVM type; R8-renamed: no served
// library has this name).
package com.bumptech.glide;

public final class e_2 {
    public static Object B(Object type, Object factory, Object mode) {
        throw new UnsupportedOperationException("kotlin-reflect\'s R8-renamed type mapping internals are not part of this build");
    }
}

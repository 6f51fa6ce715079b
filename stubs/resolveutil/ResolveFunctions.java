// Stand-in for kotlin-reflect's DescriptorUtils.getFqName (not served).
package resolveutil;

public final class ResolveFunctions {
    public static String getFqNameUnsafe(Object descriptor) {
        throw new UnsupportedOperationException("kotlin-reflect descriptors are not served");
    }
}

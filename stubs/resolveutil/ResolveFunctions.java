// Stand-in for kotlin-reflect's DescriptorUtils.getFqName (R8-renamed: no served library has this
// name).
package resolveutil;

public final class ResolveFunctions {
    public static String getFqNameUnsafe(Object descriptor) {
        throw new UnsupportedOperationException("kotlin-reflect\'s R8-renamed descriptors internals are not part of this build");
    }
}

// Stand-in for kotlin-reflect's TypeMappingMode.
package typemapping;

public final class TypeMappingMode {
    public static final TypeMappingMode DEFAULT = new TypeMappingMode();
}

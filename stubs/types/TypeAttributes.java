// Stand-in for kotlin-reflect's TypeAttributes.
package types;

public final class TypeAttributes {
    public static final TypeAttributes EMPTY = new TypeAttributes();

    private TypeAttributes() {
    }
}

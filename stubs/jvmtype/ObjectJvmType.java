// Stand-in for kotlin-reflect's JvmType.Object.
package jvmtype;

public class ObjectJvmType extends JvmType {
    private final String internalName;

    public ObjectJvmType(String internalName) {
        this.internalName = internalName;
    }

    public String getInternalName() {
        return internalName;
    }
}

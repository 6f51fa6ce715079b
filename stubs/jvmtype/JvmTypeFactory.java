// Stand-in for kotlin-reflect's JvmTypeFactoryImpl.
package jvmtype;

public final class JvmTypeFactory {
    public static final JvmTypeFactory INSTANCE = new JvmTypeFactory();

    private JvmTypeFactory() {
    }
}

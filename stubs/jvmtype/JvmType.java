// Stand-in for kotlin-reflect's JvmType.
package jvmtype;

public abstract class JvmType {
}

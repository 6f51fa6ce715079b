// Stand-in for kotlin-reflect's JvmPrimitiveType.
package jvmprimitive;

public enum JvmPrimitiveType {
    BOOLEAN, CHAR, BYTE, SHORT, INT, FLOAT, LONG, DOUBLE
}

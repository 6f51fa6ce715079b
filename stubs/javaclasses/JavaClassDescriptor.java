// Stand-in for kotlin-reflect's JavaClassDescriptor.
package javaclasses;

public interface JavaClassDescriptor {
}

// Stand-in for kotlin.reflect.KVariance.
package reflectapi;

public enum ReflectVariance {
    INVARIANT, IN, OUT
}

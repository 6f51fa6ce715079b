// Stand-in for R8-renamed Kotlin runtime internal (no served library has this name): called members
// only.
package kotlin.jvm.internal;

public class s_2 {
}

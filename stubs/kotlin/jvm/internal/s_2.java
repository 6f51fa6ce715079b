// Stand-in for R8-renamed Kotlin runtime internal (not served): called members only.
package kotlin.jvm.internal;

public class s_2 {
}

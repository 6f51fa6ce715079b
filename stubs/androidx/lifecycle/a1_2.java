// Stand-in for R8-renamed AndroidX lifecycle internal (not served): called members only.
package androidx.lifecycle;

public class a1_2 {
}

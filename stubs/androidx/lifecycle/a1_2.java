// Stand-in for R8-renamed AndroidX lifecycle internal (no served library has this name): called
// members only.
package androidx.lifecycle;

public class a1_2 {
}

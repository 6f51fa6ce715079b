// Stand-in for R8-renamed DataStore preferences internal (no served library has this name): called
// members only.
package k1;

public class e_2 {
    public e_2(String p0) {
    }

    public String a;
}

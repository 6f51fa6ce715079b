// Stand-in for SDK internal (R8-renamed: no served library has this name): called members only.
package ep;

public class d_2 {
    public android.os.Handler e;
}

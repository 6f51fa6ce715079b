// Stand-in for SDK internal (not served): called members only.
package ep;

public class d_2 {
    public android.os.Handler e;
}

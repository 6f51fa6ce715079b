// Stand-in for OkHttp's Response: e is the status code, h the body.
package wp;

public class p0 {
    public final int e;
    public final s0_2 h;

    public p0(int code, s0_2 body) {
        this.e = code;
        this.h = body;
    }
}

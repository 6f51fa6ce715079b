// Stand-in for OkHttp's Request: a is its url, a() a copy for resending.
package wp;

public class j0_2 {
    public final z_2 a;

    public j0_2(z_2 url) {
        this.a = url;
    }

    public j0_2 a() {
        return new j0_2(a);
    }
}

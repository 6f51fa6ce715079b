// Stand-in for OkHttp's HttpUrl; d is its text.
package wp;

public class z_2 {
    public final String d;

    public z_2(String url) {
        this.d = url;
    }
}

// Stand-in for OkHttp's Call; G() is its request.
package wp;

public interface i {
    j0_2 G();
}

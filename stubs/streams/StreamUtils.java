// Stand-in for kotlin io closeFinally (R8-renamed: no served library has this name): called members
// only.
package streams;

public class StreamUtils {
    public static void closeFinally(java.io.Closeable closeable, Throwable cause) {
    }
}

// Stand-in for kotlin io closeFinally (not served): called members only.
package streams;

public class StreamUtils {
    public static void closeFinally(java.io.Closeable closeable, Throwable cause) {
    }
}

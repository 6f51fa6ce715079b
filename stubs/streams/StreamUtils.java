// Stand-in for kotlin io closeFinally under an R8-renamed name (no served library has this name):
// hands on to kotlin-stdlib's closeFinally, which closes the stream and keeps a close failure as a
// suppressed exception of the cause.
package streams;

public class StreamUtils {
    public static void closeFinally(java.io.Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}

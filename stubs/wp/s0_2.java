// Stand-in for OkHttp's ResponseBody.
package wp;

import java.io.Closeable;

public class s0_2 implements Closeable {
    public boolean closed;

    @Override
    public void close() {
        // Only records the close, while OkHttp's ResponseBody also closes its source.
        closed = true;
    }
}

/*
 * Defers one of three calls on a v_2 source, a, b or c, picked by type. Each call takes the same
 * loader, callback and sink in that order. Any type other than 0 or 1 calls c.
 */
package app.source;

import com.vallania.sdk.video.exo.source.j_2;
import com.vallania.sdk.video.exo.source.o_2;
import com.vallania.sdk.video.exo.source.v_2;
import com.vallania.sdk.video.exo.source.w_2;

public final class SourceCallTask implements Runnable {
    public final o_2 sink;
    public final j_2 callback;
    /**
     * Receives the call when run. The other three fields are only passed through as arguments.
     */
    public final v_2 source;
    public final w_2 loader;
    public final int type;

    public SourceCallTask(v_2 source, w_2 loader, j_2 callback, o_2 sink, int type) {
        this.type = type;
        this.source = source;
        this.loader = loader;
        this.callback = callback;
        this.sink = sink;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                source.a(loader, callback, sink); break;
            case 1:
                source.b(loader, callback, sink); break;
            default:
                source.c(loader, callback, sink);
        }
    }
}

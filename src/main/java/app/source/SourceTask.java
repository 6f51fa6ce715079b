/*
 * Defers a no-argument call on a d0_2 source: type 0 calls k, type 1 calls l, and any other value
 * calls j.
 */
package app.source;

import com.vallania.sdk.video.exo.source.d0_2;

public final class SourceTask implements Runnable {
    public final d0_2 source;
    public final int type;

    public SourceTask(d0_2 source, int type) {
        this.type = type;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                source.k();
                break;
            case 1:
                source.l();
                break;
            default:
                source.j();
        }
    }
}

package app.dispatch;

import com.inmobi.media.kb_2;

/**
 * Runs one of three static kb_2 calls on the stored instance. Mode 0 calls kb_2.c, mode 1 calls
 * kb_2.a, and any other mode calls kb_2.b.
 */
public final class KbActionRunnable implements Runnable {
    public final int mode;
    public final kb_2 kb;

    public KbActionRunnable(kb_2 kb, int mode) {
        this.mode = mode;
        this.kb = kb;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                kb_2.c(this.kb);
                break;
            case 1:
                kb_2.a(this.kb);
                break;
            default:
                kb_2.b(this.kb);
                break;
        }
    }
}

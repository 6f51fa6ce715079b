package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.kb_2;

/**
 * Defers a two-argument kb_2 call with a stored AdMetaInfo. Mode 0 calls kb_2.b(kb, info) and any
 * other mode calls kb_2.a(kb, info), which is the same letter per mode as A2InfoRunnable.
 */
public final class KbInfoRunnable implements Runnable {
    public final int mode;
    public final kb_2 kb;
    public final AdMetaInfo info;

    public KbInfoRunnable(kb_2 kb, AdMetaInfo adMetaInfo, int mode) {
        this.mode = mode;
        this.kb = kb;
        this.info = adMetaInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                kb_2.b(this.kb, this.info);
                break;
            default:
                kb_2.a(this.kb, this.info);
                break;
        }
    }
}

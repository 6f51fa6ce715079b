/*
 * Defers one of two static A2 calls on a stored A2 and AdMetaInfo until run is called. Mode 0
 * selects A2.b and every other mode selects A2.a.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.A2;

public final class A2InfoRunnable implements Runnable {
    public final int mode;
    public final A2 a2;
    public final AdMetaInfo info;

    public A2InfoRunnable(A2 a2, AdMetaInfo adMetaInfo, int mode) {
        this.mode = mode;
        this.a2 = a2;
        this.info = adMetaInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                A2.b(this.a2, this.info);
                break;
            // Any mode other than 0, negatives included, lands here.
            default:
                A2.a(this.a2, this.info);
                break;
        }
    }
}

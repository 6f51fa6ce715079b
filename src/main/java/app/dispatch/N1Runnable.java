/*
 * Runs n1_2.c on the stored target for mode 0 and n1_2.b for every other mode. The class is
 * referenced by its full package name, not through an import.
 */
package app.dispatch;

public final class N1Runnable implements Runnable {
    public final int mode;
    public final com.inmobi.media.n1_2 target;

    public N1Runnable(com.inmobi.media.n1_2 n1, int mode) {
        this.mode = mode;
        this.target = n1;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                com.inmobi.media.n1_2.c(this.target);
                break;
            default:
                com.inmobi.media.n1_2.b(this.target);
                break;
        }
    }
}

// Stand-in for Google Analytics for Firebase's deferred receiver task (R8-renamed, so no served
// library has this name; it reports to Google's servers, which this build doesn't reach); called
// members only.
package tasks;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchRunnable(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public void run() {
    }
}

// Stand-in for a background work library's deferred work (not served); called members only.
package app.work;

public interface DeferredWork {
    void perform();
}

// Stand-in for a background work library's deferred work (R8-renamed: no served library has this
// name); called members only.
package app.work;

public interface DeferredWork {
    void perform();
}

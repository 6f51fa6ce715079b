// Stand-in for an SDK serial executor (R8-renamed: no served library has this name); called members
// only.
package serial;

public interface SerialExecutor {
    void scheduleNext();
}

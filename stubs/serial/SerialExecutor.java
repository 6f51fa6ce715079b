// Stand-in for an SDK serial executor (not served); called members only.
package serial;

public interface SerialExecutor {
    void scheduleNext();
}

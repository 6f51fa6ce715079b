// Stand-in for the coroutine runtime's Continuation.
package coroutines;

public interface SuspendContinuation<T> {
    Object getContext();
}

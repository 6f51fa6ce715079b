// Stand-in for the coroutine runtime's EmptyCoroutineContext.
package coroutines;

public final class EmptySuspendContext {
    public static final EmptySuspendContext INSTANCE = new EmptySuspendContext();

    private EmptySuspendContext() {
    }
}

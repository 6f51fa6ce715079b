// Stand-in for the coroutine runtime's BaseContinuationImpl.
package continuations;

import coroutines.SuspendContinuation;

public abstract class BaseSuspendImpl implements SuspendContinuation<Object> {
    public final SuspendContinuation<Object> completion;

    protected BaseSuspendImpl(SuspendContinuation<Object> completion) {
        this.completion = completion;
    }

    public SuspendContinuation<?> create(Object receiver, SuspendContinuation<Object> completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }
}

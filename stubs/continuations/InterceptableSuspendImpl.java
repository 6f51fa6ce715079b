// Stand-in for the coroutine runtime's ContinuationImpl (the interceptable continuation).
package continuations;

import coroutines.SuspendContinuation;

public interface InterceptableSuspendImpl {
    SuspendContinuation<Object> intercepted();
}

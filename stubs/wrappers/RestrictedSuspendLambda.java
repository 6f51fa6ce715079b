// Stand-in for the coroutine runtime's RestrictedContinuationImpl (empty context).
package wrappers;

import continuations.BaseSuspendImpl;
import coroutines.SuspendContinuation;

public class RestrictedSuspendLambda extends BaseSuspendImpl {
    public RestrictedSuspendLambda(SuspendContinuation<Object> completion) {
        super(completion);
    }

    @Override
    public Object getContext() {
        // Returns the completion's context unchecked; Kotlin requires it empty.
        return completion.getContext();
    }
}

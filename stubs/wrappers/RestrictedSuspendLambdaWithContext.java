// Stand-in for the coroutine runtime's ContinuationImpl (with a context).
package wrappers;

import continuations.BaseSuspendImpl;
import coroutines.SuspendContinuation;

public class RestrictedSuspendLambdaWithContext extends BaseSuspendImpl {
    public final Object context;

    public RestrictedSuspendLambdaWithContext(SuspendContinuation<Object> completion, Object context) {
        super(completion);
        this.context = context;
    }

    @Override
    public Object getContext() {
        return context;
    }
}

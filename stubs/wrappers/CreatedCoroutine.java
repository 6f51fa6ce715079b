// Stand-in for the coroutine runtime's createCoroutineUnintercepted wrapper (empty context).
package wrappers;

import coroutines.SuspendContinuation;
import kotlin.jvm.functions.Function2;

public class CreatedCoroutine implements SuspendContinuation<Object> {
    public final SuspendContinuation<Object> completion;
    public final Object receiver;
    public final Function2<Object, Object, Object> block;

    public CreatedCoroutine(SuspendContinuation<Object> completion, Object receiver, Function2<Object, Object, Object> block) {
        this.completion = completion;
        this.receiver = receiver;
        this.block = block;
    }

    @Override
    public Object getContext() {
        // Returns the completion's context unchecked; Kotlin's runtime requires it be empty here.
        return completion.getContext();
    }
}

// Stand-in for the coroutine runtime's createCoroutineUnintercepted wrapper (empty context).
package wrappers;

import coroutines.SuspendContinuation;
import functions.BinaryFunction;

public class CreatedCoroutine implements SuspendContinuation<Object> {
    public final SuspendContinuation<Object> completion;
    public final Object receiver;
    public final BinaryFunction<Object, Object, Object> block;

    public CreatedCoroutine(SuspendContinuation<Object> completion, Object receiver, BinaryFunction<Object, Object, Object> block) {
        this.completion = completion;
        this.receiver = receiver;
        this.block = block;
    }

    @Override
    public Object getContext() {
        return completion.getContext();
    }
}

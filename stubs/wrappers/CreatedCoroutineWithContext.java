// Stand-in for the coroutine runtime's createCoroutineUnintercepted wrapper (with a context).
package wrappers;

import coroutines.SuspendContinuation;
import kotlin.jvm.functions.Function2;

/**
 * It only stores its arguments, while the runtime's wrapper runs the block when first resumed.
 */
public class CreatedCoroutineWithContext implements SuspendContinuation<Object> {
    public final SuspendContinuation<Object> completion;
    public final Object context;
    public final Function2<Object, Object, Object> block;
    public final Object receiver;

    public CreatedCoroutineWithContext(SuspendContinuation<Object> completion, Object context,
                                       Function2<Object, Object, Object> block, Object receiver) {
        this.completion = completion;
        this.context = context;
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public Object getContext() {
        return context;
    }
}

/*
 * Continuation for a suspended call to ContinuationDelegate.collectByType. On resumption,
 * invokeSuspend stores the resumed value in input, flags state, and passes this same object back
 * to collectByType, whose public fields the delegate can read and update between resumptions.
 */
package monitoring;

import java.util.Iterator;
import java.util.Map;

import coroutines.ResumableContinuation;

public final class ContinuationState extends ResumableContinuation {
    public Map attributes;
    public Iterator pendingItems;
    public final ContinuationDelegate delegate;
    public int state;
    public Object input;
    public TrackingType category;
    public Map cache;
    public Object result;

    public ContinuationState(ContinuationDelegate delegate, ResumableContinuation completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override // coroutines.ResumableContinuation
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Set the sign bit to flag a resumed call
        this.state |= Integer.MIN_VALUE;
        return this.delegate.collectByType(this);
    }
}

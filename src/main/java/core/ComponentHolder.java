/*
 * Holds a sink, a list and a store. The first constructor keeps only the given context in list, so
 * sink and store stay null. The second fills all three with defaults and then hands the holder to
 * a callback.
 */
package core;

import java.util.ArrayList;

import components.DeferredValue;
import declaration.DeclarationContext;
import sinks.DefaultSink;
import store.SizedStore;

public final class ComponentHolder {
    public volatile Object sink;
    public final Object list;
    public volatile Object store;

    public ComponentHolder(DeclarationContext initializationContext) {
        list = initializationContext;
    }

    public ComponentHolder(DeferredValue deferred) {
        DefaultSink defaultSink = new DefaultSink();
        SizedStore sizedStore = new SizedStore(6);
        sink = defaultSink;
        list = new ArrayList();
        store = sizedStore;
        // This runs last, after every field is set, so the callback gets a holder whose sink, list
        // and store are already filled.
        deferred.whenAvailable(new ComponentHolderCallback(this));
    }
}

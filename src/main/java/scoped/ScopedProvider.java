package scoped;

/**
 * A {@link Provider} holder that memoizes its instance the first time it is requested.
 */
public final class ScopedProvider implements Provider {
    /**
     * A private sentinel that no factory can return, so a factory result of null is still cached.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider factory;
    public volatile Object instance;

    /**
     * A provider that is already scoped is returned as it is, so scoping twice never adds a second
     * cache.
     */
    public static Provider scope(Provider delegate) {
        if (delegate instanceof ScopedProvider) {
            return delegate;
        }
        ScopedProvider provider = new ScopedProvider();
        provider.instance = UNINITIALIZED;
        provider.factory = delegate;
        return provider;
    }

    @Override
    public final Object get() {
        // The volatile read skips the lock once a value is cached; the second read under the lock
        // stops two threads from both calling the factory.
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // The factory runs while the lock is held, so only a call from the same thread
                    // can reenter.
                    result = factory.get();
                    Object current = instance;
                    // A recursive call may already have stored a different value.
                    if (current != UNINITIALIZED && current != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    /*
                     * Null out the reference to the provider. We are never going to need it
                     * again, so we can make it eligible for GC.
                     */
                    factory = null;
                }
            }
        }
        return result;
    }
}

/*
 * Wraps a Releasable delegate and forwards its count, type and value to it, but puts off a release
 * while the holder is held; once released, the holder is cleared and returned to a shared pool.
 */
package app.lock;

import app.factory.PoolFactory;
import app.locking.LockPools;
import app.locking.LockState;
import app.locking.Lockable;
import app.pool.ObjectPool;

public final class LockedHolder implements Releasable, Lockable {

    public static final ObjectPool pool = LockPools.create(20, new PoolFactory(4));
    public final LockState guard = new LockState();
    public Releasable delegate;
    public boolean held;
    public boolean releasePending;

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public LockState getGuard() {
        return guard;
    }

    @Override
    public synchronized void release() {
        // Both release and unlock are synchronized and first run the guard's check, so the pending
        // flag and the held state change together.
        guard.check();
        releasePending = true;
        // While held, only the pending flag stays set; otherwise the delegate is released, the
        // reference is cleared so get, getCount and getType would throw NullPointerException, and
        // the holder is recycled.
        if (!held) {
            delegate.release();
            delegate = null;
            releasePending = false;
            pool.recycle(this);
        }
    }

    @Override
    public Class getType() {
        return delegate.getType();
    }

    public synchronized void unlock() {
        guard.check();
        if(!held)
            throw new IllegalStateException("Already unlocked");

        held = false;
        // a release requested while locked is carried out now
        if (releasePending) release();
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}

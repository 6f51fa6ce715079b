/*
 * Adapts the base class to Releasable values. It sizes each entry by getSize, counting a null
 * entry as 1, and d passes a non-null value to the store's recycler with true.
 */
package app.support;

import app.lock.LockCache;
import app.lock.Releasable;

import com.google.android.gms.internal.ads.pa_2;

import tiles.TileKey;

public final class SizedCache extends pa_2 {
    /**
     * Set after construction. While it is null, d does nothing.
     */
    public LockCache store;

    public SizedCache(long j) {
        super(j);
    }

    @Override
    public final int c(Object obj) {
        Releasable releasable = (Releasable) obj;
        if (releasable == null) {
            return 1;
        }
        return releasable.getSize();
    }

    @Override
    public final void d(Object obj, Object obj2) {
        TileKey key = (TileKey) obj;
        Releasable releasable = (Releasable) obj2;
        LockCache lockCache = this.store;
        if (lockCache == null || releasable == null) {
            return;
        }
        lockCache.recycler.recycle(releasable, true);
    }
}

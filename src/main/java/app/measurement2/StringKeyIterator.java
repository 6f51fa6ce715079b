/*
 * String-casting iterator over a delegate; both modes iterate the same way and differ only in
 * setup and in the remove message.
 */
package app.measurement2;

import com.google.android.gms.measurement.internal.zzbf;

import java.util.Iterator;

public final class StringKeyIterator implements Iterator {
    public final int mode;
    public Iterator delegate;

    /**
     * delegate stays null here, so it must be assigned before hasNext or next is called.
     */
    public StringKeyIterator() {
        this.mode = 1;
    }

    public StringKeyIterator(zzbf params) {
        this.mode = 0;
        this.delegate = params.b.keySet().iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.mode) {
            case 0:
                // Each element is cast to String, so a non-String key throws ClassCastException.
                return (String) this.delegate.next();
            default:
                return (String) this.delegate.next();
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.mode) {
            case 0:
                // Removal is rejected in both modes, leaving the underlying key set unchanged.
                throw new UnsupportedOperationException("Remove not supported");
            default:
                throw new UnsupportedOperationException();
        }
    }
}

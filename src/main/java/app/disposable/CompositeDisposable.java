/*
 * Holds a group of Disposable resources so they can be disposed together, either once for good
 * (dispose) or repeatedly while staying usable (clear). Type 0 keeps them in an l_2 table that
 * remove searches by probing its slot array; any other type keeps them in a LinkedList. Each
 * mutation checks the volatile disposed flag without a lock, then checks it again under
 * synchronized(this). dispose and clear detach the container under the lock and dispose its items
 * after releasing it. Failures are gathered so that one throwing item does not stop the rest.
 */
package app.disposable;

import androidx.datastore.preferences.protobuf.l_2;

import app.media.metadata.MetadataDecoder;

import check.Preconditions;

import exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import tasks.DisposableTask;

import util.ExceptionUtil;

public final class CompositeDisposable implements Disposable {
    /**
     * Null until the first successful add, and reset to null by clear and dispose. It holds an l_2
     * for type 0 and a List for other types.
     */
    public Object resources;
    /**
     * Volatile so the unlocked fast-path checks see a true value set under the lock. Once true it
     * is never reset.
     */
    public volatile boolean disposed;
    public final int type;
    public CompositeDisposable(int type) { this.type = type; }

    public final boolean add(Disposable disposable) {
        switch (type) {
            case 0:
                // The unlocked check skips the lock once disposed is true. The locked recheck
                // covers a dispose that races in between the two checks.
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            l_2 set = (l_2) resources;
                            if (set == null) {
                                set = new l_2(7);
                                // numberOfLeadingZeros(15) is 28, so c is 1 << 4 = 16. That gives
                                // a mask of 15, a resize threshold of (int)(16 * 0.75) = 12 and a
                                // 16-slot array.
                                int c = 1 << 32 - Integer.numberOfLeadingZeros(15);
                                set.c = c - 1;
                                set.e = (int) (c * 0.75f);
                                set.f = new Object[c];
                                resources = set;
                            }
                            set.d(disposable);
                            return true;
                        }
                    }
                }
                // An item added after disposal is disposed at once and not stored, so it does not
                // outlive the group.
                disposable.dispose();
                return false;
            default:
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            List<Disposable> set = (List<Disposable>) resources;
                            if (set == null) {
                                set = new LinkedList<>();
                                resources = set;
                            }
                            set.add(disposable);
                            return true;
                        }
                    }
                }
                disposable.dispose();
                return false;
        }
    }

    /**
     * Empties the group without setting disposed, so later adds are still accepted. The detached
     * container is disposed outside the lock.
     */
    public void clear() {
        if (disposed) {
            return;
        }
        Object set;
        synchronized (this) {
            if (disposed) {
                return;
            }

            set = resources;
            resources = null;
        }


        // For type 0 a null container is passed on because disposeAll(l_2) checks for null itself;
        // the List overload needs the check here.
        if (type == 0) {
            disposeAll((l_2) set);
        } else if (set != null) {
            disposeAll((List<Disposable>) set);
        }
    }

    /**
     * Disposes every Disposable stored in the slot array f; slots holding anything else, such as
     * null, are skipped. Each failure goes through MetadataDecoder.rethrowFatal before being
     * collected.
     */
    public static void disposeAll(l_2 set) {
        if (set != null) {
            Object[] array = (Object[]) set.f;
            List<Throwable> errors = null;
            for (Object o : array) {
                if (o instanceof Disposable) {
                    try {
                        ((Disposable) o).dispose();
                    } catch (Throwable ex) {
                        MetadataDecoder.rethrowFatal(ex);
                        if (errors == null) {
                            errors = new ArrayList<>();
                        }
                        errors.add(ex);
                    }
                }
            }
            // One failure is rethrown through ExceptionUtil.wrap; two or more are thrown together
            // as a CompositeException, after every item has been tried.
            if (errors != null) {
                if (errors.size() == 1) {
                    throw ExceptionUtil.wrap(errors.get(0));
                }
                throw new CompositeException(errors);
            }
        }
    }

    /**
     * Removes the item without disposing it and returns true only if it was found. It returns
     * false once the group is disposed or empty.
     */
    public final boolean remove(Disposable disposable) {
        switch (type) {
            case 0:
                // Only type 0 rejects a null argument.
                Preconditions.checkNotNull(disposable, "disposables is null");
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            l_2 set = (l_2) resources;
                            if (set != null) {
                                Object[] keys = (Object[]) set.f;
                                int mask = set.c;
                                // open-addressing lookup with linear probing
                                int hash = disposable.hashCode() * -1640531527;
                                // The hash is multiplied, then its high 16 bits are folded in with
                                // xor, and the result is masked to a slot index, which is always
                                // in 0..mask.
                                int pos = (hash ^ hash >>> 16) & mask;
                                Object current = keys[pos];
                                if (current != null) {
                                    while (!current.equals(disposable)) {
                                        // Linear probing wraps at the table end: with a mask of
                                        // 15, slot 15 moves to slot 0. An empty slot ends the
                                        // search as not found.
                                        pos = pos + 1 & mask;
                                        current = keys[pos];
                                        if (current == null) {
                                            return false;
                                        }
                                    }
                                    // The found slot index, the mask and the key array are handed
                                    // to set.a0.
                                    set.a0(pos, mask, keys);
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
            default:
                if (!disposed) {
                    synchronized (this) {
                        if (!disposed) {
                            List<Disposable> set = (List<Disposable>) resources;
                            if (set != null) {
                                if (set.remove(disposable)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
        }
    }

    @Override
    public void dispose() {
        switch (type) {
            case 0:
                if (!disposed) {
                    l_2 set;

                    synchronized (this) {
                        if (disposed) {
                            return;
                        }
                        // Setting the flag and detaching resources under the lock lets only one
                        // caller take the items, so each item is disposed at most once.
                        disposed = true;
                        set = (l_2) resources;
                        resources = null;
                    }


                    // Items are disposed outside the lock, so their dispose code cannot block
                    // other threads calling add or remove.
                    disposeAll(set);
                }
                break;
            default:
                if (!disposed) {
                    List<Disposable> set;
                    synchronized (this) {
                        if (disposed) {
                            return;
                        }
                        disposed = true;
                        set = (List<Disposable>) resources;
                        resources = null;
                    }

                    if (set != null) {
                        disposeAll(set);
                    }
                }
                break;
        }
    }

    /**
     * Same failure handling as the table overload: every item is tried, then errors are rethrown
     * singly or as a CompositeException.
     */
    private static void disposeAll(List<Disposable> set) {
        List<Throwable> errors = null;
        for (Disposable o : set) {
            try {
                o.dispose();
            } catch (Throwable ex) {
                MetadataDecoder.rethrowFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionUtil.wrap(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }



    /**
     * The item is disposed only if this call removed it. An item that was absent, or already taken
     * by dispose or clear, is left alone.
     */
    public final boolean removeAndDispose(Disposable disposable) {
        switch (type) {
            case 0:
                if (remove(disposable)) {
                    disposable.dispose();
                    return true;
                }
                return false;
            default:
                if (remove(disposable)) {
                    ((DisposableTask)disposable).dispose();
                    return true;
                }
                return false;
        }
    }
}

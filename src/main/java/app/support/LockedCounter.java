/*
 * Pairs a mutable int count with its own ReentrantLock instance.
 */
package app.support;

import java.util.concurrent.locks.ReentrantLock;

public final class LockedCounter {
    public final ReentrantLock lock = new ReentrantLock();
    public int count;
}

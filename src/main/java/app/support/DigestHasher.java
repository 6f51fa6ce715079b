/*
 * Pairs the given MessageDigest with a newly created LockState, which is exposed through
 * Lockable's getState.
 */
package app.support;

import app.state.LockState;
import app.state.Lockable;

import java.security.MessageDigest;

public final class DigestHasher implements Lockable {

    public final MessageDigest digest;
    public final LockState state;

    public DigestHasher(MessageDigest digest) {
        this.state = new LockState();
        this.digest = digest;
    }

    @Override
    public final LockState getState() {
        return state;
    }

}

// Stand-in for Glide's default cache-key updater, which Glide keeps as an unnamed inner class
// (no served class has this name): it adds nothing to the digest, so an option's value doesn't
// change the cache key.
package keys;

import java.security.MessageDigest;

import image.KeyUpdater;

public final class NoOpKeyUpdater implements KeyUpdater {
    @Override
    public void update(byte[] key, Object value, MessageDigest messageDigest) {
    }
}

package image;

import java.security.MessageDigest;

/**
 * An interface that updates a {@link MessageDigest} with an option's key bytes and value.
 */
public interface KeyUpdater
{
    /**
     * Receives the key bytes already encoded with Key.CHARSET, as Options passes them.
     */
    void update(byte[] key, Object value, MessageDigest messageDigest);
}

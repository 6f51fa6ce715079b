package image;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * An interface for uniquely identifying the semantics of a piece of data.
 *
 * Implementations of this interface must also override {@link #equals(Object)} and {@link
 * #hashCode()}.
 */
public interface Key
{
    /**
     * Charset used to turn string keys into digest bytes.
     */
    Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Adds the bytes that identify this key to the digest.
     */
    void updateDigest(MessageDigest messageDigest);

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}

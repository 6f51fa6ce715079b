/*
 * Exposes a fixed seed of 0, which Murmur3Hash128 reads during its class initialization.
 */
package codec.hash;

public abstract class Defaults {

    public static final int SEED;

    static {
        SEED = 0;
        System.currentTimeMillis();
    }
}

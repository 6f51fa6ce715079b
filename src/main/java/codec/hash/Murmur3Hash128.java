package codec.hash;

import java.io.Serializable;

/**
 * A stateless value with seed 0. Every instance equals every other, all share the class's hash
 * code, and toString returns a fixed description naming murmur3_128 with seed 0.
 */
public final class Murmur3Hash128 implements Serializable {
    public static final int SEED;

    static {
        SEED = 0;
        int defaultSeed = Defaults.SEED;
    }

    @Override
    public final boolean equals(Object object) {
        return object instanceof Murmur3Hash128;
    }

    @Override
    public final int hashCode() {
        return Murmur3Hash128.class.hashCode();
    }

    @Override
    public final String toString() {
        return "Hashing.murmur3_128(0)";
    }
}

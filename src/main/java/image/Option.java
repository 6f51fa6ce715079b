package image;

import android.text.TextUtils;

import keys.NoOpKeyUpdater;

/**
 * A class holding a key and a default value.
 */

public final class Option
{
    public static final NoOpKeyUpdater DEFAULT_UPDATER = new NoOpKeyUpdater();

    public final String key;

    public final Object value;
    public final KeyUpdater keyUpdater;
    /**
     * Lazily computed bytes of the key.
     */
    public volatile byte[] keyBytes;

    /**
     * Returns an {@link Option} with the default {@link KeyUpdater}.
     *
     * @param value The default value.
     * @param key   A non-empty string.
     */
    public static Option of(Object value, String key)
    {
        return new Option(key, value, DEFAULT_UPDATER);
    }

    /**
     * A null or empty key fails, so the constructor never returns with such a key.
     */
    public Option(String key, Object value, KeyUpdater updater)
    {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;
        this.keyUpdater = updater;
    }

    /**
     * Equality and hash use only the key. Two options with the same key and different defaults or
     * updaters count as one map key.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o instanceof Option) {
            Option option = (Option) o;
            return key.equals(option.key);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return key.hashCode();
    }


    @Override
    public String toString()
    {
        return "Option{" + "key='" + key + '\'' + '}';
    }
}

package image;

import java.security.MessageDigest;

import androidx.collection.ArrayMap;

/**
 * A set of configuration options keyed by {@link Option}.
 */
public final class Options
  implements Key
{
    /**
     * Maps each Option to the value set for it.
     */
    public final ArrayMap values = new ArrayMap(0);

    @Override
    public void updateDigest(MessageDigest messageDigest)
    {
        // The digest covers entries in the map's iteration order.
        for (int i = 0; i < values.size(); i++) {
            Option option = (Option) values.keyAt(i);
            Object value = values.valueAt(i);

            // Key bytes are computed once per option and cached. Two threads racing here only
            // compute the same bytes twice.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(Key.CHARSET);
            }
            option.keyUpdater.update(option.keyBytes, value, messageDigest);
        }
    }

    /**
     * Returns the value set for the given {@link Option}, or the option's default value if no
     * value is set.
     */
    public Object get(Option option)
    {
        // Checks presence rather than a null result, so a value stored as null is returned instead
        // of the default.
        return values.containsKey(option) ? values.get(option) : option.value;
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return values.hashCode();
    }

    @Override
    public String toString()
    {
        return "Options{" + "values=" + values + '}';
    }
}

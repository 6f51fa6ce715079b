// Stand-in for media3's Metadata (the decoded entries of a metadata sample).
package androidx.media3.common;

import java.util.Arrays;
import java.util.List;

/**
 * Entries are kept as a public list of any objects, unlike media3, which holds Metadata.Entry
 * values read through get and length.
 */
public final class Metadata {
    public final List<Object> entries;

    public Metadata(Object... entries) {
        this.entries = Arrays.asList(entries);
    }
}

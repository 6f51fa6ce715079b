// Stand-in for the crash reporting library's metadata file store (not served); called members only.
package metadata;

import java.util.List;

public interface MetadataStore {
    void writeEntries(String sessionId, List entries);
}

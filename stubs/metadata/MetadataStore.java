// Stand-in for the crash reporting library's metadata file store (R8-renamed, so no served library
// has this name; reports go to Firebase's servers, which this build doesn't reach); called members
// only.
package metadata;

import java.util.List;

public interface MetadataStore {
    void writeEntries(String sessionId, List entries);
}

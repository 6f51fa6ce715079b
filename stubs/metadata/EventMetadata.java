// Stand-in for the crash reporting library's event metadata (R8-renamed, so no served library has
// this name; reports go to Firebase's servers, which this build doesn't reach); called members
// only.
package metadata;

import java.util.Map;

public final class EventMetadata {
    public final String sessionId;
    public final Map customKeys;
    public final long timestampSeconds;

    public EventMetadata(String sessionId, Map customKeys, long timestampSeconds) {
        this.sessionId = sessionId;
        this.customKeys = customKeys;
        this.timestampSeconds = timestampSeconds;
    }
}

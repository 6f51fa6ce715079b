// Stand-in for the crash reporting library's report writer (R8-renamed, so no served library has
// this name; reports go to Firebase's servers, which this build doesn't reach); called members
// only.
package report;

import metadata.EventMetadata;

public class ReportCoordinator {
    public Object metadataStore;
    public Object sessionId;

    public void persistEvent(Throwable error, Thread thread, String type, EventMetadata metadata, boolean fatal) {
    }
}

// Stand-in for the crash reporting library's report writer (not served); called members only.
package report;

import metadata.EventMetadata;

public class ReportCoordinator {
    public Object metadataStore;
    public Object sessionId;

    public void persistEvent(Throwable error, Thread thread, String type, EventMetadata metadata, boolean fatal) {
    }
}

// Stand-in for the crash reporting library's controller (not served); called members only.
package crash;

import report.ReportCoordinator;

public class CrashController {
    public CrashHandler crashHandler;
    public ReportCoordinator reportCoordinator;
    private String currentSessionId;

    public String getCurrentSessionId() {
        return currentSessionId;
    }

    public void updateFlag(String name, boolean value) {
    }
}

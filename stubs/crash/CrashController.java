// Stand-in for the crash reporting library's controller (R8-renamed, so no served library has this
// name; reports go to Firebase's servers, which this build doesn't reach); called members only.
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

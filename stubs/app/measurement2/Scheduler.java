// Stand-in for Google Analytics for Firebase's worker scheduler (R8-renamed, so no served library
// has this name; it reports to Google's servers, which this build doesn't reach); called members
// only.
package app.measurement2;

public class Scheduler {
    public void post(Runnable task) {
    }
}

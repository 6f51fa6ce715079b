// Stand-in for Google Analytics for Firebase's worker scheduler (not served); called members only.
package app.measurement2;

public class Scheduler {
    public void post(Runnable task) {
    }
}

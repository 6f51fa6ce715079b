// Stand-in for Okio's AsyncTimeout.Watchdog thread.
package watchdog;

public class WatchdogThread extends Thread {
    public WatchdogThread(String name) {
        // Okio's Watchdog marks itself a daemon thread; this stub leaves the inherited daemon
        // flag.
        super(name);
    }
}

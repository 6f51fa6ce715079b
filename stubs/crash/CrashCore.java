// Stand-in for the crash reporting library's core (not served); called members only.
package crash;

public class CrashCore {
    public CrashController controller;
}

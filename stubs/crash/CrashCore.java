// Stand-in for the crash reporting library's core (R8-renamed, so no served library has this name;
// reports go to Firebase's servers, which this build doesn't reach); called members only.
package crash;

public class CrashCore {
    public CrashController controller;
}

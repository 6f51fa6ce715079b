// Stand-in for the crash reporting library's uncaught-exception handler (R8-renamed, so no served
// library has this name; reports go to Firebase's servers, which this build doesn't reach); called
// members only.
package crash;

import java.util.concurrent.atomic.AtomicBoolean;

public class CrashHandler {
    public final AtomicBoolean handlingException = new AtomicBoolean(false);
}

// Stand-in for the crash reporting library's uncaught-exception handler (not served); called members only.
package crash;

import java.util.concurrent.atomic.AtomicBoolean;

public class CrashHandler {
    public final AtomicBoolean handlingException = new AtomicBoolean(false);
}

/*
 * Every instance adds itself to a shared static set on construction, which keeps it reachable.
 */
package app.webkit.compat;

import java.util.HashSet;

public final class InstanceTracker {
    public static final HashSet instances = new HashSet();

    public InstanceTracker() {
        instances.add(this);
    }
}

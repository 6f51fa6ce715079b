// Stand-in for the R8-renamed flag registry of Google Analytics for Firebase (the served library
// has no class by this name; its flag service doesn't run here): FlagProvider reads its flag list
// to load it before a flag.
package app.measurement2;

import java.util.ArrayList;
import java.util.List;

public final class DeadlineConfig {
    public static final List flagList = new ArrayList();
}

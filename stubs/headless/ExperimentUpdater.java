// Stand-in for the in-app messaging library's experiment updater (not served); called members only.
package headless;

import abtesting.AbTesting;

public class ExperimentUpdater {
    public AbTesting abTesting;
}

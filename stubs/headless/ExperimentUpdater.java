// Stand-in for the in-app messaging library's experiment updater (R8-renamed, so no served library
// has this name; campaigns come from Firebase's servers, which this build doesn't reach); called
// members only.
package headless;

import abtesting.AbTesting;

public class ExperimentUpdater {
    public AbTesting abTesting;
}

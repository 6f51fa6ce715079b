// Stand-in for the A/B testing library (R8-renamed, so no served library has this name; campaigns
// come from Firebase's servers, which this build doesn't reach): analytics is never there, so it
// refuses experiments.
package abtesting;

import java.util.List;

public class AbTesting {
    public void ensureAnalyticsAvailable() throws ExperimentException {
        throw new ExperimentException("The Analytics SDK is not available");
    }

    public void addExperiments(List experiments) {
    }
}

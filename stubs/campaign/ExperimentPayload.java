// Stand-in for the in-app messaging library's experiment payload (R8-renamed, so no served library
// has this name; campaigns come from Firebase's servers, which this build doesn't reach); called
// members only.
package campaign;

public interface ExperimentPayload {
    String getExperimentId();

    String getVariantId();

    String getTriggerEvent();

    long getStartTimeMillis();

    long getTriggerTimeoutMillis();

    long getTimeToLiveMillis();
}

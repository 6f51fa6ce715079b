// Stand-in for the in-app messaging library's experiment payload (not served); called members only.
package campaign;

public interface ExperimentPayload {
    String getExperimentId();

    String getVariantId();

    String getTriggerEvent();

    long getStartTimeMillis();

    long getTriggerTimeoutMillis();

    long getTimeToLiveMillis();
}

/*
 * Lists three tracking categories, the values ContinuationState's category field can hold.
 */
package monitoring;

public enum TrackingType {
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI
}

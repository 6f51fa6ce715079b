// Stand-in for Firebase Remote Config settings (not served): called members only.
package config;

public class ValueSupplier {
    public long minimumFetchIntervalSeconds;
}

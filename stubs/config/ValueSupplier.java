// Stand-in for Firebase Remote Config settings (it fetches from Firebase's servers, which this
// build doesn't reach): called members only.
package config;

public class ValueSupplier {
    public long minimumFetchIntervalSeconds;
}

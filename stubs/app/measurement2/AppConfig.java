// Stand-in for Google Analytics for Firebase's configuration (R8-renamed, so no served library has
// this name; it reports to Google's servers, which this build doesn't reach): no flag is on.
package app.measurement2;

public class AppConfig {
    public boolean isEnabled(String appId, Object flag) {
        return false;
    }
}

// Stand-in for Google Analytics for Firebase's configuration (not served): no flag is on.
package app.measurement2;

public class AppConfig {
    public boolean isEnabled(String appId, Object flag) {
        return false;
    }
}

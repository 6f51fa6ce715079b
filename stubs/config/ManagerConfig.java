// Stand-in for the ad mediation SDK's manager config (not served; ad services are not rebuilt):
// the id of the app's ad manager.
package config;

public final class ManagerConfig {
    public Object managerId;

    public ManagerConfig(String managerId) {
        this.managerId = managerId;
    }
}

// Stand-in for Firebase Remote Config (not served): called members only.
package remoteconfig;

public class RemoteConfig {
    public storage.SettingsStore settingsStore;
}

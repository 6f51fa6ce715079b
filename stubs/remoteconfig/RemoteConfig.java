// Stand-in for Firebase Remote Config (it fetches from Firebase's servers, which this build doesn't
// reach): called members only.
package remoteconfig;

public class RemoteConfig {
    public storage.SettingsStore settingsStore;
}

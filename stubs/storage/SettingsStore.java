// Stand-in for Firebase Remote Config settings store (it fetches from Firebase's servers, which
// this build doesn't reach): called members only.
package storage;

public class SettingsStore {
    public Object lock;

    public android.content.SharedPreferences preferences;
}

// Stand-in for Firebase Remote Config settings store (not served): called members only.
package storage;

public class SettingsStore {
    public Object lock;

    public android.content.SharedPreferences preferences;
}

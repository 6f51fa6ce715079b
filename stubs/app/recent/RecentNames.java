// Stand-in for Firebase heartbeat name storage (R8-renamed: no served library has this name):
// called members only.
package app.recent;

public class RecentNames {
    public static k1.e_2 LAST_KEY;

    public static k1.e_2 COUNT_KEY;

    public k1.e_2 findEntry(k1.b_2 p0, String p1) {
        return null;
    }

    public void removeEntry(k1.b_2 p0, String p1) {
        // nothing to do here
    }
}

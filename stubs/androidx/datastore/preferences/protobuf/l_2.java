// Stand-in for a consent store inside the ad mediation SDK (ad services are not rebuilt); called
// members only.
package androidx.datastore.preferences.protobuf;

public class l_2 {
    public int e;

    public boolean i() {
        return false;
    }

    public boolean j() {
        return false;
    }
}

// Stand-in for Play Core's IHpoaService proxy.
package hpoa;

import android.os.IBinder;

public class HpoaServiceProxy {
    public final IBinder remote;
    public final String descriptor;
    public final int kind;

    public HpoaServiceProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }
}

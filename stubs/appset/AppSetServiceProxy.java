// Stand-in for Play services' IAppSetService proxy.
package appset;

import android.os.IBinder;

public class AppSetServiceProxy {
    public final IBinder remote;

    public AppSetServiceProxy(IBinder remote) {
        this.remote = remote;
    }
}

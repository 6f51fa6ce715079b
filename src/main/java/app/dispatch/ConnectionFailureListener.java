/*
 * Forwards each connection failure result, unchanged, to mc_2.a. The listener keeps no state, so
 * one instance can serve any number of failures.
 */
package app.dispatch;

import com.google.android.gms.common.ConnectionResult;
import com.inmobi.media.mc_2;

import connection.ConnectionFailedListener;

public final class ConnectionFailureListener implements ConnectionFailedListener {

    @Override // connection.ConnectionFailedListener
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        mc_2.a(connectionResult);
    }
}

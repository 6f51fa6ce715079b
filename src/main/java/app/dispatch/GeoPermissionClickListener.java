/*
 * Answers a dialog button press by handing the captured geolocation callback and origin, along
 * with the dialog and the button code, to one of two ij_2 handlers.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.ij_2;

/**
 * Dialog button handler that answers a geolocation permission request.
 */
public final class GeoPermissionClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final GeolocationPermissions.Callback callback;
    public final String origin;
    public GeoPermissionClickListener(GeolocationPermissions.Callback cb, String o, int k) { this.kind = k; this.callback = cb; this.origin = o; }

    /**
     * Only kind 0 selects ij_2.a; every other kind value goes to ij_2.b.
     */
    @Override
    public final void onClick(DialogInterface d, int w) { switch (kind) { case 0: ij_2.a(callback, origin, d, w); return; default: ij_2.b(callback, origin, d, w); return; } }
}

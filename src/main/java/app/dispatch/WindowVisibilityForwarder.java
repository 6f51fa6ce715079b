/*
 * Forwards each window-visibility change reported by a ViewTreeObserver to Sq.a, passing the
 * integer visibility code along with the stored handler.
 */
package app.dispatch;

import android.view.ViewTreeObserver;

import com.inmobi.media.Sq;

import fp.VisibilityHandler;

public final class WindowVisibilityForwarder
        implements ViewTreeObserver.OnWindowVisibilityChangeListener {
    public final VisibilityHandler target;

    public WindowVisibilityForwarder(VisibilityHandler target) {
        this.target = target;
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        Sq.a(target, visibility);
    }
}

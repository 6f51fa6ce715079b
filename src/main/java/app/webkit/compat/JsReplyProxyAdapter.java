/*
 * Lets a boundary reply proxy be passed to web message listeners as a JsReplyProxy. It stores the
 * interface and adds no behaviour of its own.
 */
package app.webkit.compat;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;

import webview.JsReplyProxy;

public final class JsReplyProxyAdapter extends JsReplyProxy {
    public final JsReplyProxyBoundaryInterface boundaryInterface;

    public JsReplyProxyAdapter(JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface) {
        this.boundaryInterface = jsReplyProxyBoundaryInterface;
    }
}

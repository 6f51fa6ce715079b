/*
 * Passes both interface callbacks unchanged to the wrapped t_2 view: a message object through
 * a(e_2), and an x and y coordinate pair through a(float, float).
 */
package ui.endcard;

import com.vallania.sdk.base.common.webview.y_2;
import com.vallania.sdk.base.network.bean.e_2;
import com.vallania.sdk.flow.components.endcard.c_2;
import com.vallania.sdk.flow.components.endcard.t_2;

public final class EndCardBridge implements c_2, y_2 {
    public final t_2 view;

    public EndCardBridge(t_2 view) {
        this.view = view;
    }

    @Override
    public void a(e_2 message) {
        this.view.a(message);
    }

    @Override
    public void a(float x, float y) {
        this.view.a(x, y);
    }
}

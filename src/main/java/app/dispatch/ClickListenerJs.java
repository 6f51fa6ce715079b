/*
 * Routes a dialog button press to one of three ij_2 handlers, passing the captured JsResult
 * together with the dialog and the pressed button's code.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.JsResult;

import com.inmobi.media.ij_2;

/**
 * Dialog button handler that completes a JavaScript dialog result.
 */
public final class ClickListenerJs implements DialogInterface.OnClickListener {
    public final int kind;
    public final JsResult result;
    public ClickListenerJs(JsResult r, int k) { this.kind = k; this.result = r; }

    /**
     * Kinds 0 and 1 pick fixed handlers; every other value, negatives included, goes to ij_2.c.
     */
    @Override
    public final void onClick(DialogInterface d, int w) { switch (kind) { case 0: ij_2.a(result, d, w); return; case 1: ij_2.b(result, d, w); return; default: ij_2.c(result, d, w); return; } }
}

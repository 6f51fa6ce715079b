/*
 * Routes a view click to one of nine static handlers, chosen by the integer kind fixed at
 * construction, and passes each handler the stored function reference together with the clicked
 * view.
 */
package app.dispatch;

import android.view.View;

import com.inmobi.media.oi;

import jm.FunctionDescriptorRef;

import yads.uf0;

/*
 * Dispatches onClick to the right handler type.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final FunctionDescriptorRef action;

    public ClickDispatcher(FunctionDescriptorRef action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Kinds 0 through 7 each map to their own handler; any other value, including negatives,
        // falls through to the default handler.
        switch (kind) {
            case 0: oi.a(action, view); return;
            case 1: oi.b(action, view); return;
            case 2: oi.c(action, view); return;
            case 3: oi.d(action, view); return;
            case 4: oi.e(action, view); return;
            case 5: oi.f(action, view); return;
            case 6: oi.g(action, view); return;
            case 7: oi.h(action, view); return;
            default: uf0.a(action, view); return;
        }
    }
}

/*
 * Routes a view click to fm0.a when kind is 0 and to fm0.b for any other kind, passing the bound
 * fm0 target and the clicked view.
 */
package app.dispatch2;

import android.view.View;

import yads.fm0;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final fm0 target;
    public ClickDispatcher(fm0 target, int kind) { this.kind = kind; this.target = target; }
    @Override public void onClick(View view) {
        switch (kind) {
            case 0: fm0.a(target, view); return;
            default: fm0.b(target, view); return;
        }
    }
}

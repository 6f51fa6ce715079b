/*
 * Captures a view, an item list and three yads collaborators at construction and, on a long click,
 * passes all of them plus the clicked view to hq0.a; its boolean becomes the long-click result,
 * where Android reads true as the click having been consumed.
 */
package app.dispatch2;

import android.view.View;

import java.util.List;

import yads.dt;
import yads.hq0;
import yads.my1;

public final class LongClickListener implements View.OnLongClickListener {
    public final my1 mediaRouter;
    public final dt contentSource;
    public final hq0 handler;
    public final View view;
    public final List items;
    public LongClickListener(View view, my1 mediaRouter, dt contentSource, hq0 handler, List items) { this.mediaRouter = mediaRouter; this.contentSource = contentSource; this.handler = handler; this.view = view; this.items = items; }
    @Override public boolean onLongClick(View clicked) {
        return hq0.a(mediaRouter, contentSource, handler, view, items, clicked);
    }
}

/*
 * Routes each touch on a view to one of five static handlers chosen by the mode given at
 * construction. The handler's result becomes the consumed flag, so false lets the view's own
 * handling go on.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.lj;
import com.inmobi.media.wd_2;

import yads.km2;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int mode;

    public TouchDispatcher(int mode) {
        this.mode = mode;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (this.mode) {
            case 0: return lj.a(view, motionEvent);
            case 1: return wd_2.a(view, motionEvent);
            case 2: return com.vallania.sdk.flow.components.video.template.style.d_2.b(view, motionEvent);
            case 3: return com.vallania.sdk.flow.components.video.template.style.d_2.a(view, motionEvent);
			// Any mode outside 0 to 3 goes to km2.a.
			default: return km2.a(view, motionEvent);
        }
    }
}

/*
 * Turns touches that land outside a dialog's content area into outside touches that the dialog
 * itself handles. The content bounds come from the content view's position and size, shifted by
 * the rect's left and top. Touches inside are left to the view; touches outside are copied,
 * rewritten for the platform level and passed to Dialog.onTouchEvent.
 */
package ui.dialog2;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public final class OutsideTouchListener implements View.OnTouchListener {
    public final Dialog dialog;
    public final int left;
    public final int top;
    public final int touchSlop;

    public OutsideTouchListener(Dialog dialog, Rect rect) {
        this.dialog = dialog;
        left = rect.left;
        top = rect.top;
        // The window touch slop in pixels, scaled for the display.
        touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The touched view must contain a view with android.R.id.content.
        View content = view.findViewById(android.R.id.content);
        int left = content.getLeft() + this.left;
        int right = content.getWidth() + left;
        int top = content.getTop() + this.top;
        RectF contentBounds = new RectF(left, top, right, content.getHeight() + top);
        // Returning false leaves touches inside the bounds unconsumed.
        if (contentBounds.contains(motionEvent.getX(), motionEvent.getY())) {
            return false;
        }
        // Touches outside the content are passed to the dialog as outside touches.
        MotionEvent copy = MotionEvent.obtain(motionEvent);
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            copy.setAction(MotionEvent.ACTION_OUTSIDE);
        }
        // Below API 28 the action is forced to ACTION_DOWN, replacing any ACTION_OUTSIDE set
        // above. The point is moved one pixel past the slop beyond the top-left corner, so slop 24
        // gives (-25, -25) and the dialog sees a press outside its window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            copy.setAction(MotionEvent.ACTION_DOWN);
            float outside = -(this.touchSlop + 1);
            copy.setLocation(outside, outside);
        }
        view.performClick();
        // The dialog's result becomes the consumed flag.
        return this.dialog.onTouchEvent(copy);
    }
}

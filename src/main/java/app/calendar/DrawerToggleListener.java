/*
 * Keeps a drawer toggle's arrow drawable and its content description in step with whether the
 * start drawer of a DrawerLayout is open. The constructor takes the delegate from the activity,
 * builds the drawable from delegate.d() and calls delegate.w(). updateIndicator then reads the
 * drawer state, moves the drawable through setPosition and hands it, with the open or close
 * description resource, to delegate.v.
 */
package app.calendar;

import android.util.Log;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.telreno.shifts.calendar.CalendarActivity;

public final class DrawerToggleListener implements m1.b_2 {
    public final CalendarActivity activity;
    public final j.a_2 arrowDrawable;
    public final h.c_2 delegate;
    public final DrawerLayout drawerLayout;
    public final int openRes;
    public final int closeRes;
    /**
     * Set after the first warning, so the warning is logged at most once per instance.
     */
    public boolean warned;

    public DrawerToggleListener(CalendarActivity calendarActivity, DrawerLayout drawerLayout, int openRes, int closeRes) {
        this.activity = calendarActivity;
        this.warned = false;
        this.delegate = calendarActivity.getDrawerToggleDelegate();
        this.drawerLayout = drawerLayout;
        this.openRes = openRes;
        this.closeRes = closeRes;
        this.arrowDrawable = new j.a_2(this.delegate.d());
        this.delegate.w();
    }

    /**
     * Positions 1 and 0 also set or clear the drawable's i_2 flag; any other value only updates j.
     * invalidateSelf runs only when a value changes, so calling setPosition(0.5f) twice redraws
     * once.
     */
    public final void setPosition(float position) {
        j.a_2 arrowDrawable = this.arrowDrawable;
        if (position == 1.0f) {
            if (!arrowDrawable.i_2) {
                arrowDrawable.i_2 = true;
                arrowDrawable.invalidateSelf();
            }
        } else if (position == 0.0f && arrowDrawable.i_2) {
            arrowDrawable.i_2 = false;
            arrowDrawable.invalidateSelf();
        }
        if (arrowDrawable.j != position) {
            arrowDrawable.j = position;
            arrowDrawable.invalidateSelf();
        }
    }

    public final void updateIndicator() {
        DrawerLayout drawerLayout = this.drawerLayout;
        // 8388611 is Gravity.START, so only the start-side drawer is checked, and a missing drawer
        // counts as closed.
        View drawerView = drawerLayout.d(8388611);
        if (drawerView != null ? DrawerLayout.j(drawerView) : false) {
            setPosition(1.0f);
        } else {
            setPosition(0.0f);
        }
        View drawerView2 = drawerLayout.d(8388611);
        // The drawer is looked up again here; an open drawer gets closeRes, otherwise openRes is
        // used.
        int descriptionRes = (drawerView2 != null ? DrawerLayout.j(drawerView2) : false) ? this.closeRes : this.openRes;
        if (!this.warned && !this.delegate.q()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            this.warned = true;
        }
        this.delegate.v(this.arrowDrawable, descriptionRes);
    }
}

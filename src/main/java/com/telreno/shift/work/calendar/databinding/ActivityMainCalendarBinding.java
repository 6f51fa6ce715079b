/*
 * Holds typed references to the calendar view and toolbar of the activity_main_calendar layout,
 * with the root kept as a DrawerLayout. inflate builds the layout and passes its root to bind.
 * bind finds calendar and toolbar by ID and returns a new binding only when both exist; otherwise
 * it throws, naming the missing ID.
 */
package com.telreno.shift.work.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.shifts.R;
import com.telreno.shifts.calendar.CalendarView;

/**
 * Binding for the main calendar screen; the DrawerLayout root doubles as drawerLayout, and
 * CalendarView comes from the com.telreno.shifts.calendar package.
 */
public final class ActivityMainCalendarBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CalendarView calendar;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * rootView and drawerLayout receive the same object from bind, so either field reaches the
   * drawer.
   */
  private ActivityMainCalendarBinding(@NonNull DrawerLayout rootView,
      @NonNull CalendarView calendar, @NonNull DrawerLayout drawerLayout,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.calendar = calendar;
    this.drawerLayout = drawerLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent works only when attachToParent is false; otherwise addView is called on null.
   */
  @NonNull
  public static ActivityMainCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendar;
      CalendarView calendar = ViewBindings.findChildViewById(rootView, id);
      if (calendar == null) {
        break missingId;
      }

      // The cast runs after the calendar lookup, so a missing calendar is reported before a root
      // of the wrong type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityMainCalendarBinding((DrawerLayout) rootView, calendar, drawerLayout,
          toolbar);
    }
    // Example: without R.id.toolbar the message ends with a name in the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

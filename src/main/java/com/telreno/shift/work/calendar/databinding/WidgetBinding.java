/*
 * Holds the views of R.layout.widget: a LinearLayout root, the calendar_widget container, and a
 * month bar with a label Button and next and previous ImageButtons. inflate builds the tree and
 * passes the root to bind. bind finds the five children in a fixed order, stops at the first one
 * missing, and builds a binding only when all are found. The layout and IDs come from
 * com.telreno.shifts.R.
 */
package com.telreno.shift.work.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.shifts.R;

public final class WidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout calendarWidget;

  @NonNull
  public final LinearLayout monthBar;

  @NonNull
  public final Button monthLabel;

  @NonNull
  public final ImageButton nextMonthButton;

  @NonNull
  public final ImageButton prevMonthButton;

  private WidgetBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout calendarWidget,
      @NonNull LinearLayout monthBar, @NonNull Button monthLabel,
      @NonNull ImageButton nextMonthButton, @NonNull ImageButton prevMonthButton) {
    this.rootView = rootView;
    this.calendarWidget = calendarWidget;
    this.monthBar = monthBar;
    this.monthLabel = monthLabel;
    this.nextMonthButton = nextMonthButton;
    this.prevMonthButton = prevMonthButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up, so after a break it names the first one missing, in the
    // order calendar_widget, month_bar, month_label, next_month_button, prev_month_button.
    int id;
    missingId: {
      id = R.id.calendar_widget;
      LinearLayout calendarWidget = ViewBindings.findChildViewById(rootView, id);
      if (calendarWidget == null) {
        break missingId;
      }

      id = R.id.month_bar;
      LinearLayout monthBar = ViewBindings.findChildViewById(rootView, id);
      if (monthBar == null) {
        break missingId;
      }

      id = R.id.month_label;
      // The assignment casts, so a month_label view of another type throws ClassCastException
      // rather than breaking out.
      Button monthLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthLabel == null) {
        break missingId;
      }

      id = R.id.next_month_button;
      ImageButton nextMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = R.id.prev_month_button;
      ImageButton prevMonthButton = ViewBindings.findChildViewById(rootView, id);
      if (prevMonthButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new WidgetBinding((LinearLayout) rootView, calendarWidget, monthBar, monthLabel,
          nextMonthButton, prevMonthButton);
    }
    // Reached only through a break; the resource name of the ID still held in id goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

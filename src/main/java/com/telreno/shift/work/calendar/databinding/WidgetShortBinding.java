/*
 * Holds the views of R.layout.widget_short: a LinearLayout root, the calendar_widget container,
 * and a RelativeLayout month bar with a label Button and a refresh ImageButton. bind looks up
 * calendar_widget, month_bar, month_label and refresh in that order. It throws
 * NullPointerException naming the first absent ID, and builds the binding only when all four are
 * present.
 */
package com.telreno.shift.work.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.shifts.R;

public final class WidgetShortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout calendarWidget;

  @NonNull
  public final RelativeLayout monthBar;

  @NonNull
  public final Button monthLabel;

  @NonNull
  public final ImageButton refresh;

  private WidgetShortBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout calendarWidget, @NonNull RelativeLayout monthBar,
      @NonNull Button monthLabel, @NonNull ImageButton refresh) {
    this.rootView = rootView;
    this.calendarWidget = calendarWidget;
    this.monthBar = monthBar;
    this.monthLabel = monthLabel;
    this.refresh = refresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.widget_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetShortBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the ID that was not found.
    int id;
    missingId: {
      id = R.id.calendar_widget;
      LinearLayout calendarWidget = ViewBindings.findChildViewById(rootView, id);
      if (calendarWidget == null) {
        break missingId;
      }

      id = R.id.month_bar;
      // The assignment casts, so a month_bar that is not a RelativeLayout throws
      // ClassCastException instead of reaching the missing-ID path.
      RelativeLayout monthBar = ViewBindings.findChildViewById(rootView, id);
      if (monthBar == null) {
        break missingId;
      }

      id = R.id.month_label;
      Button monthLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthLabel == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageButton refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new WidgetShortBinding((LinearLayout) rootView, calendarWidget, monthBar, monthLabel,
          refresh);
    }
    // Reached only through a break; the exception message carries the resource name of the missing
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a calendar grid cell from R.layout.view_grid_item: a LinearLayout root holding the
 * day_number TextView. inflate builds the cell and bind resolves the text view, so callers reach
 * the day label through dayNumber.
 */
package com.telreno.shift.work.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.shift.work.calendar.R;

public final class ViewGridItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dayNumber;

  private ViewGridItemBinding(@NonNull LinearLayout rootView, @NonNull TextView dayNumber) {
    this.rootView = rootView;
    this.dayNumber = dayNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below, and a null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.view_grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewGridItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.day_number;
      TextView dayNumber = ViewBindings.findChildViewById(rootView, id);
      // If day_number is absent the block is left early, and the resource name of its ID goes into
      // the NullPointerException message.
      if (dayNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewGridItemBinding((LinearLayout) rootView, dayNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

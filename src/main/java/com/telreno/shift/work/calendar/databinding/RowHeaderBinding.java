/*
 * Wraps R.layout.row_header, whose root LinearLayout is also exposed as rowContainer, so both
 * fields hold the same view. The layout ID comes from com.telreno.shifts.R. inflate builds the
 * tree and bind null-checks and casts the root.
 */
package com.telreno.shift.work.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.telreno.shifts.R;

public final class RowHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root, so views added here go straight into the root.
   */
  @NonNull
  public final LinearLayout rowContainer;

  private RowHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rowContainer) {
    this.rootView = rootView;
    this.rowContainer = rowContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_header, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is made; a root that is not a LinearLayout throws ClassCastException here.
    LinearLayout rowContainer = (LinearLayout) rootView;

    return new RowHeaderBinding((LinearLayout) rootView, rowContainer);
  }
}

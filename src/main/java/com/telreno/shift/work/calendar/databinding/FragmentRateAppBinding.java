/*
 * Holds typed references to the views of the rate-app card: a CardView root, four TextViews and a
 * MaterialRatingBar. Both inflate overloads build the tree from R.layout.fragment_rate_app and
 * pass its root to bind. bind looks up each child by ID and returns a binding only once all five
 * have been found.
 */
package com.telreno.shift.work.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.shift.work.calendar.R;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public final class FragmentRateAppBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView later;

  @NonNull
  public final TextView rateOrOpenFeedback;

  @NonNull
  public final TextView rateTv;

  @NonNull
  public final TextView rating;

  @NonNull
  public final MaterialRatingBar ratingBar;

  /**
   * Private, so instances come only from bind, after each child has been checked as non-null.
   */
  private FragmentRateAppBinding(@NonNull CardView rootView, @NonNull TextView later,
      @NonNull TextView rateOrOpenFeedback, @NonNull TextView rateTv, @NonNull TextView rating,
      @NonNull MaterialRatingBar ratingBar) {
    this.rootView = rootView;
    this.later = later;
    this.rateOrOpenFeedback = rateOrOpenFeedback;
    this.rateTv = rateTv;
    this.rating = rating;
    this.ratingBar = ratingBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that its layout params apply to the root,
    // while attaching happens separately below. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateAppBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the ID of the first missing view, in
    // the order later, rate_or_open_feedback, rate_tv, rating, ratingBar.
    int id;
    missingId: {
      id = R.id.later;
      TextView later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.rate_or_open_feedback;
      TextView rateOrOpenFeedback = ViewBindings.findChildViewById(rootView, id);
      if (rateOrOpenFeedback == null) {
        break missingId;
      }

      id = R.id.rate_tv;
      TextView rateTv = ViewBindings.findChildViewById(rootView, id);
      if (rateTv == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.ratingBar;
      MaterialRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new FragmentRateAppBinding((CardView) rootView, later, rateOrOpenFeedback, rateTv,
          rating, ratingBar);
    }
    // Reached only through a break; the resource name of the missing ID goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_alarm_notification layout so callers skip
 * repeated lookups. inflate builds the layout and hands its root to bind, and bind can also be
 * called directly on an existing root. bind checks each required child ID and either builds the
 * object through the private constructor or throws. The root must be a ConstraintLayout, and it is
 * stored both as rootView and as alarmNotificationLayout, so those two fields refer to one object.
 */
package com.telreno.shift.work.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.shifts.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityAlarmNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alarmNotifTimeText;

  @NonNull
  public final ConstraintLayout alarmNotificationLayout;

  @NonNull
  public final Guideline barrier;

  @NonNull
  public final ImageView bell;

  @NonNull
  public final MaterialButton buttonDismiss;

  @NonNull
  public final MaterialButton buttonSnooze;

  /**
   * Private so that bind is the only caller; every field is therefore non-null once construction
   * succeeds.
   */
  private ActivityAlarmNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alarmNotifTimeText, @NonNull ConstraintLayout alarmNotificationLayout,
      @NonNull Guideline barrier, @NonNull ImageView bell, @NonNull MaterialButton buttonDismiss,
      @NonNull MaterialButton buttonSnooze) {
    this.rootView = rootView;
    this.alarmNotifTimeText = alarmNotifTimeText;
    this.alarmNotificationLayout = alarmNotificationLayout;
    this.barrier = barrier;
    this.bell = bell;
    this.buttonDismiss = buttonDismiss;
    this.buttonSnooze = buttonSnooze;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAlarmNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only so layout parameters can be resolved against it, and
   * attaching is done by hand afterwards, so attachToParent true with a null parent fails at
   * addView.
   */
  @NonNull
  public static ActivityAlarmNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alarm_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAlarmNotificationBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.alarm_notif_time_text;
      TextView alarmNotifTimeText = ViewBindings.findChildViewById(rootView, id);
      if (alarmNotifTimeText == null) {
        break missingId;
      }

      // The root itself is used here rather than looked up by ID, and a root that is not a
      // ConstraintLayout throws ClassCastException.
      ConstraintLayout alarmNotificationLayout = (ConstraintLayout) rootView;

      id = R.id.barrier;
      Guideline barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bell;
      ImageView bell = ViewBindings.findChildViewById(rootView, id);
      if (bell == null) {
        break missingId;
      }

      id = R.id.button_dismiss;
      MaterialButton buttonDismiss = ViewBindings.findChildViewById(rootView, id);
      if (buttonDismiss == null) {
        break missingId;
      }

      id = R.id.button_snooze;
      MaterialButton buttonSnooze = ViewBindings.findChildViewById(rootView, id);
      if (buttonSnooze == null) {
        break missingId;
      }

      return new ActivityAlarmNotificationBinding((ConstraintLayout) rootView, alarmNotifTimeText,
          alarmNotificationLayout, barrier, bell, buttonDismiss, buttonSnooze);
    }
    // Example: if bell is absent, id holds R.id.bell and the message ends with its full resource
    // name, in the form package:id/bell.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_alarms_times layout: a toolbar plus, for
 * each of six shift names (afternoon, day, evening, fixed, holiday, night), a LinearLayout, a
 * Button, a CheckBox and a TextView. inflate builds the layout and passes its root to bind. bind
 * looks up the 25 child views in a fixed order and constructs the object only if all of them are
 * found; otherwise it throws, naming the first missing ID. The root must be a LinearLayout and is
 * stored twice, as rootView and as alarmActivity.
 */
package com.telreno.shift.work.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.shift.work.calendar.R;

/**
 * Instances do not change: every view field is final and assigned once in the private constructor.
 */
public final class ActivityAlarmsTimesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four afternoon fields come from afternoon_shift_alarm, afternoon_shift_button,
   * afternoon_shift_checkbox and afternoon_shift_text, and the same pattern repeats for the other
   * five shift names below.
   */
  @NonNull
  public final LinearLayout afternoonShiftAlarm;

  @NonNull
  public final Button afternoonShiftButton;

  @NonNull
  public final CheckBox afternoonShiftCheckbox;

  @NonNull
  public final TextView afternoonShiftText;

  /**
   * Same object as rootView, taken from the root in bind rather than found by ID.
   */
  @NonNull
  public final LinearLayout alarmActivity;

  @NonNull
  public final LinearLayout dayShiftAlarm;

  @NonNull
  public final Button dayShiftButton;

  @NonNull
  public final CheckBox dayShiftCheckbox;

  @NonNull
  public final TextView dayShiftText;

  @NonNull
  public final LinearLayout eveningShiftAlarm;

  @NonNull
  public final Button eveningShiftButton;

  @NonNull
  public final CheckBox eveningShiftCheckbox;

  @NonNull
  public final TextView eveningShiftText;

  @NonNull
  public final LinearLayout fixedShiftAlarm;

  @NonNull
  public final Button fixedShiftButton;

  @NonNull
  public final CheckBox fixedShiftCheckbox;

  @NonNull
  public final TextView fixedShiftText;

  @NonNull
  public final LinearLayout holidayShiftAlarm;

  @NonNull
  public final Button holidayShiftButton;

  @NonNull
  public final CheckBox holidayShiftCheckbox;

  @NonNull
  public final TextView holidayShiftText;

  @NonNull
  public final LinearLayout nightShiftAlarm;

  @NonNull
  public final Button nightShiftButton;

  @NonNull
  public final CheckBox nightShiftCheckbox;

  @NonNull
  public final TextView nightShiftText;

  /**
   * Found by R.id.toolbar, the last lookup in bind, so it is checked only after all 24 shift views
   * exist.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow the alphabetical field order; many share a type, so swapping two arguments
   * of the same type would still compile but attach views to the wrong fields.
   */
  private ActivityAlarmsTimesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout afternoonShiftAlarm, @NonNull Button afternoonShiftButton,
      @NonNull CheckBox afternoonShiftCheckbox, @NonNull TextView afternoonShiftText,
      @NonNull LinearLayout alarmActivity, @NonNull LinearLayout dayShiftAlarm,
      @NonNull Button dayShiftButton, @NonNull CheckBox dayShiftCheckbox,
      @NonNull TextView dayShiftText, @NonNull LinearLayout eveningShiftAlarm,
      @NonNull Button eveningShiftButton, @NonNull CheckBox eveningShiftCheckbox,
      @NonNull TextView eveningShiftText, @NonNull LinearLayout fixedShiftAlarm,
      @NonNull Button fixedShiftButton, @NonNull CheckBox fixedShiftCheckbox,
      @NonNull TextView fixedShiftText, @NonNull LinearLayout holidayShiftAlarm,
      @NonNull Button holidayShiftButton, @NonNull CheckBox holidayShiftCheckbox,
      @NonNull TextView holidayShiftText, @NonNull LinearLayout nightShiftAlarm,
      @NonNull Button nightShiftButton, @NonNull CheckBox nightShiftCheckbox,
      @NonNull TextView nightShiftText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.afternoonShiftAlarm = afternoonShiftAlarm;
    this.afternoonShiftButton = afternoonShiftButton;
    this.afternoonShiftCheckbox = afternoonShiftCheckbox;
    this.afternoonShiftText = afternoonShiftText;
    this.alarmActivity = alarmActivity;
    this.dayShiftAlarm = dayShiftAlarm;
    this.dayShiftButton = dayShiftButton;
    this.dayShiftCheckbox = dayShiftCheckbox;
    this.dayShiftText = dayShiftText;
    this.eveningShiftAlarm = eveningShiftAlarm;
    this.eveningShiftButton = eveningShiftButton;
    this.eveningShiftCheckbox = eveningShiftCheckbox;
    this.eveningShiftText = eveningShiftText;
    this.fixedShiftAlarm = fixedShiftAlarm;
    this.fixedShiftButton = fixedShiftButton;
    this.fixedShiftCheckbox = fixedShiftCheckbox;
    this.fixedShiftText = fixedShiftText;
    this.holidayShiftAlarm = holidayShiftAlarm;
    this.holidayShiftButton = holidayShiftButton;
    this.holidayShiftCheckbox = holidayShiftCheckbox;
    this.holidayShiftText = holidayShiftText;
    this.nightShiftAlarm = nightShiftAlarm;
    this.nightShiftButton = nightShiftButton;
    this.nightShiftCheckbox = nightShiftCheckbox;
    this.nightShiftText = nightShiftText;
    this.toolbar = toolbar;
  }

  /**
   * Returns the LinearLayout that bind received, which is also the object held in alarmActivity.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so root layout attributes are not resolved against any
   * container and nothing is attached.
   */
  @NonNull
  public static ActivityAlarmsTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach and addView is called explicitly, so parent must be
   * non-null whenever attachToParent is true or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityAlarmsTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_alarms_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root whose children carry these IDs, not only one from inflate; each lookup
   * result is cast to the declared type, so a view with the right ID but another class throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityAlarmsTimesBinding bind(@NonNull View rootView) {
    int id;
    // Exit this block on the first null lookup; id then still names the view that was not found,
    // which the code after the block reports.
    missingId: {
      id = R.id.afternoon_shift_alarm;
      LinearLayout afternoonShiftAlarm = ViewBindings.findChildViewById(rootView, id);
      if (afternoonShiftAlarm == null) {
        break missingId;
      }

      id = R.id.afternoon_shift_button;
      Button afternoonShiftButton = ViewBindings.findChildViewById(rootView, id);
      if (afternoonShiftButton == null) {
        break missingId;
      }

      id = R.id.afternoon_shift_checkbox;
      CheckBox afternoonShiftCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (afternoonShiftCheckbox == null) {
        break missingId;
      }

      id = R.id.afternoon_shift_text;
      TextView afternoonShiftText = ViewBindings.findChildViewById(rootView, id);
      if (afternoonShiftText == null) {
        break missingId;
      }

      // The cast runs after the four afternoon lookups, so a root that is not a LinearLayout is
      // detected only once those views are found.
      LinearLayout alarmActivity = (LinearLayout) rootView;

      // Day shift views; each shift group is checked in the order alarm layout, button, checkbox,
      // text.
      id = R.id.day_shift_alarm;
      LinearLayout dayShiftAlarm = ViewBindings.findChildViewById(rootView, id);
      if (dayShiftAlarm == null) {
        break missingId;
      }

      id = R.id.day_shift_button;
      Button dayShiftButton = ViewBindings.findChildViewById(rootView, id);
      if (dayShiftButton == null) {
        break missingId;
      }

      id = R.id.day_shift_checkbox;
      CheckBox dayShiftCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (dayShiftCheckbox == null) {
        break missingId;
      }

      id = R.id.day_shift_text;
      TextView dayShiftText = ViewBindings.findChildViewById(rootView, id);
      if (dayShiftText == null) {
        break missingId;
      }

      id = R.id.evening_shift_alarm;
      LinearLayout eveningShiftAlarm = ViewBindings.findChildViewById(rootView, id);
      if (eveningShiftAlarm == null) {
        break missingId;
      }

      id = R.id.evening_shift_button;
      Button eveningShiftButton = ViewBindings.findChildViewById(rootView, id);
      if (eveningShiftButton == null) {
        break missingId;
      }

      id = R.id.evening_shift_checkbox;
      CheckBox eveningShiftCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (eveningShiftCheckbox == null) {
        break missingId;
      }

      id = R.id.evening_shift_text;
      TextView eveningShiftText = ViewBindings.findChildViewById(rootView, id);
      if (eveningShiftText == null) {
        break missingId;
      }

      id = R.id.fixed_shift_alarm;
      LinearLayout fixedShiftAlarm = ViewBindings.findChildViewById(rootView, id);
      if (fixedShiftAlarm == null) {
        break missingId;
      }

      id = R.id.fixed_shift_button;
      Button fixedShiftButton = ViewBindings.findChildViewById(rootView, id);
      if (fixedShiftButton == null) {
        break missingId;
      }

      id = R.id.fixed_shift_checkbox;
      CheckBox fixedShiftCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (fixedShiftCheckbox == null) {
        break missingId;
      }

      id = R.id.fixed_shift_text;
      TextView fixedShiftText = ViewBindings.findChildViewById(rootView, id);
      if (fixedShiftText == null) {
        break missingId;
      }

      // Holiday shift views follow the fixed ones; a failure here means all 16 earlier shift views
      // were found.
      id = R.id.holiday_shift_alarm;
      LinearLayout holidayShiftAlarm = ViewBindings.findChildViewById(rootView, id);
      if (holidayShiftAlarm == null) {
        break missingId;
      }

      id = R.id.holiday_shift_button;
      Button holidayShiftButton = ViewBindings.findChildViewById(rootView, id);
      if (holidayShiftButton == null) {
        break missingId;
      }

      id = R.id.holiday_shift_checkbox;
      CheckBox holidayShiftCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (holidayShiftCheckbox == null) {
        break missingId;
      }

      id = R.id.holiday_shift_text;
      TextView holidayShiftText = ViewBindings.findChildViewById(rootView, id);
      if (holidayShiftText == null) {
        break missingId;
      }

      // Night shift views are the last shift group, checked just before the toolbar.
      id = R.id.night_shift_alarm;
      LinearLayout nightShiftAlarm = ViewBindings.findChildViewById(rootView, id);
      if (nightShiftAlarm == null) {
        break missingId;
      }

      id = R.id.night_shift_button;
      Button nightShiftButton = ViewBindings.findChildViewById(rootView, id);
      if (nightShiftButton == null) {
        break missingId;
      }

      id = R.id.night_shift_checkbox;
      CheckBox nightShiftCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (nightShiftCheckbox == null) {
        break missingId;
      }

      id = R.id.night_shift_text;
      TextView nightShiftText = ViewBindings.findChildViewById(rootView, id);
      if (nightShiftText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned non-null views.
      return new ActivityAlarmsTimesBinding((LinearLayout) rootView, afternoonShiftAlarm,
          afternoonShiftButton, afternoonShiftCheckbox, afternoonShiftText, alarmActivity,
          dayShiftAlarm, dayShiftButton, dayShiftCheckbox, dayShiftText, eveningShiftAlarm,
          eveningShiftButton, eveningShiftCheckbox, eveningShiftText, fixedShiftAlarm,
          fixedShiftButton, fixedShiftCheckbox, fixedShiftText, holidayShiftAlarm,
          holidayShiftButton, holidayShiftCheckbox, holidayShiftText, nightShiftAlarm,
          nightShiftButton, nightShiftCheckbox, nightShiftText, toolbar);
    }
    // Example: a layout lacking only night_shift_checkbox passes the first 22 lookups and breaks
    // with id set to R.id.night_shift_checkbox. The exception message is "Missing required view
    // with ID: " followed by that ID's full resource name, in the form
    // package:id/night_shift_checkbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

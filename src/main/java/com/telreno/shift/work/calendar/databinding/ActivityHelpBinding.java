/*
 * Holds typed references to the seven views of the activity_help layout: four buttons, two text
 * views and a toolbar under a LinearLayout root. inflate builds the layout and hands its root to
 * bind. bind looks each child up by ID in field order and either constructs the object through the
 * private constructor or throws, naming the first missing ID. No field other than rootView holds
 * the root itself.
 */
package com.telreno.shift.work.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.shifts.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button aboutEmail;

  @NonNull
  public final Button deviceSettings;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final Button optimization;

  @NonNull
  public final TextView optimizationText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button watchVideo;

  /**
   * Private, so every instance comes from bind with all seven views non-null.
   */
  private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull Button aboutEmail,
      @NonNull Button deviceSettings, @NonNull TextView helpText, @NonNull Button optimization,
      @NonNull TextView optimizationText, @NonNull Toolbar toolbar, @NonNull Button watchVideo) {
    this.rootView = rootView;
    this.aboutEmail = aboutEmail;
    this.deviceSettings = deviceSettings;
    this.helpText = helpText;
    this.optimization = optimization;
    this.optimizationText = optimizationText;
    this.toolbar = toolbar;
    this.watchVideo = watchVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the view is added by an explicit addView
   * after inflating without attaching.
   */
  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, on a break, it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.about_email;
      Button aboutEmail = ViewBindings.findChildViewById(rootView, id);
      if (aboutEmail == null) {
        break missingId;
      }

      id = R.id.device_settings;
      Button deviceSettings = ViewBindings.findChildViewById(rootView, id);
      if (deviceSettings == null) {
        break missingId;
      }

      id = R.id.help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.optimization;
      Button optimization = ViewBindings.findChildViewById(rootView, id);
      if (optimization == null) {
        break missingId;
      }

      id = R.id.optimization_text;
      TextView optimizationText = ViewBindings.findChildViewById(rootView, id);
      if (optimizationText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.watch_video;
      Button watchVideo = ViewBindings.findChildViewById(rootView, id);
      if (watchVideo == null) {
        break missingId;
      }

      // The root is cast only here, after all seven lookups succeed; a root that is not a
      // LinearLayout throws ClassCastException at this point.
      return new ActivityHelpBinding((LinearLayout) rootView, aboutEmail, deviceSettings, helpText,
          optimization, optimizationText, toolbar, watchVideo);
    }
    // Example: without watch_video the last lookup fails, and the exception message ends with the
    // resource name in the form package:id/watch_video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

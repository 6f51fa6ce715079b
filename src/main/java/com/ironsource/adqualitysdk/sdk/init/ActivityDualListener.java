package com.ironsource.adqualitysdk.sdk.init;

import android.app.Activity;
import android.view.View;

import org.json.JSONObject;

public final class ActivityDualListener extends ActivityListener {

  public final ActivityListener primary;
  public final ActivityListener secondary;

  public ActivityDualListener(ExecutionContext executionContext, ActivityListener primary, ActivityListener secondary) {
    this.primary = primary;
    this.secondary = secondary;
  }

  @Override
  public final void onViewAppeared(JSONObject traits, View view, Activity activity) {
    primary.onViewAppeared(traits, view, activity);
    MainThread.post(new ViewAppearedEvent(secondary, traits, view, activity));
  }

  @Override
  public final void onViewHidden(JSONObject traits, View view, Activity activity) {
    primary.onViewHidden(traits, view, activity);
    MainThread.post(new ViewHiddenEvent(secondary, traits, view, activity));
  }

  @Override
  public final void onViewClicked(JSONObject traits, View view, Activity activity) {
    primary.onViewClicked(traits, view, activity);
    MainThread.post(new ViewClickedEvent(secondary, traits, view, activity));
  }

  @Override
  public final void onViewChanged(JSONObject traits, View view, Activity activity) {
    primary.onViewChanged(traits, view, activity);
    MainThread.post(new ViewChangedEvent(secondary, traits, view, activity));
  }

  @Override
  public final void onViewChanged(JSONObject traits, View view, ElementInfo viewInfo,
                            Activity activity) {
    primary.onViewChanged(traits, view, viewInfo, activity);
    MainThread.post(new ViewChangedDetailEvent(secondary, traits, view, viewInfo, activity));
  }

  @Override
  public final void onViewLoaded(JSONObject traits, View view, Activity activity) {
    primary.onViewLoaded(traits, view, activity);
    MainThread.post(new ViewLoadedEvent(secondary, traits, view, activity));
  }

  @Override
  public final void onViewLoaded(JSONObject traits, View view, ActionInfo info, Activity activity) {
    primary.onViewLoaded(traits, view, info, activity);
    MainThread.post(new ViewLoadedDetailEvent(secondary, traits, view, info, activity));
  }

  @Override
  public final void onViewLoaded(JSONObject traits, View view, ElementInfo viewInfo, Activity activity) {
    primary.onViewLoaded(traits, view, viewInfo, activity);
    MainThread.post(new ViewLoadedInfoEvent(secondary, traits, view, viewInfo, activity));
  }
}

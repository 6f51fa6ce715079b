package com.ironsource.adqualitysdk.sdk.init;

import android.view.View;
import android.webkit.WebView;

import org.json.JSONObject;

public final class WebViewDualListener extends WebViewListener {

  public final WebViewListener primary;
  public final WebViewListener secondary;

  public WebViewDualListener(ExecutionContext executionContext, WebViewListener primary, WebViewListener secondary) {
    this.primary = primary;
    this.secondary = secondary;
  }

  @Override
  public final void onViewAppeared(JSONObject traits, WebView webView, View contentView) {
    primary.onViewAppeared(traits, webView, contentView);
    MainThread.post(new ViewAppearedEvent(secondary, traits, webView, contentView));
  }

  @Override
  public final void onViewHidden(JSONObject traits, WebView webView, View contentView) {
    primary.onViewHidden(traits, webView, contentView);
    MainThread.post(new ViewHiddenEvent(secondary, traits, webView, contentView));
  }

  @Override
  public final void onViewClicked(JSONObject traits, WebView webView, View contentView) {
    primary.onViewClicked(traits, webView, contentView);
    MainThread.post(new ViewClickedEvent(secondary, traits, webView, contentView));
  }

  @Override
  public final void onViewChanged(JSONObject traits, WebView webView, View contentView) {
    primary.onViewChanged(traits, webView, contentView);
    MainThread.post(new ViewChangedEvent(secondary, traits, webView, contentView));
  }

  @Override
  public final void onViewChanged(JSONObject traits, WebView webView, ElementInfo viewInfo,
                            View contentView) {
    primary.onViewChanged(traits, webView, viewInfo, contentView);
    MainThread.post(new ViewChangedDetailEvent(secondary, traits, webView, viewInfo, contentView));
  }

  @Override
  public final void onViewLoaded(JSONObject traits, WebView webView, View contentView) {
    primary.onViewLoaded(traits, webView, contentView);
    MainThread.post(new ViewLoadedEvent(secondary, traits, webView, contentView));
  }

  @Override
  public final void onViewLoaded(JSONObject traits, WebView webView, ActionInfo info, View contentView) {
    primary.onViewLoaded(traits, webView, info, contentView);
    MainThread.post(new ViewLoadedDetailEvent(secondary, traits, webView, info, contentView));
  }

  @Override
  public final void onViewLoaded(JSONObject traits, WebView webView, ElementInfo viewInfo, View contentView) {
    primary.onViewLoaded(traits, webView, viewInfo, contentView);
    MainThread.post(new ViewLoadedInfoEvent(secondary, traits, webView, viewInfo, contentView));
  }
}

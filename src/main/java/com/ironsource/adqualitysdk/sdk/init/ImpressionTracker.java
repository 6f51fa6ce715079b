package com.ironsource.adqualitysdk.sdk.init;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Отслеживает показы для WebView, связанных с контекстом.
 */
public abstract class ImpressionTracker extends BaseTracker {

  static {
    StringFog.decrypt("", "");
  }

  public final WeakHashMap sessions = new WeakHashMap();
  public TrackingConfig config = new TrackingConfig();
  public ServiceContext bridge;
  /**
   * Общая сессия, используется, если config.perView == false.
   */
  public TrackingSession session;

  public ImpressionTracker(ServiceContext serviceContext) {
    bridge = serviceContext;
  }

  public abstract View findView(Object context);

  public static void callSuperTrack(ImpressionTracker tracker, JSONObject traits, WebView view, Object context) {
    tracker.superTrack(traits, view, context);
  }

  public final void trackImpression(Object context) {
    JSONObject traits = new JSONObject();
    ViewHolder viewHolder = getSession(context).holder;
    onImpression(traits, viewHolder != null ? (WebView) viewHolder.target.reference.get() : null, context);
  }

  public final TrackingSession getSession(Object context) {
    return
        config.perView ?
        /* WeakHashMap */ (TrackingSession) sessions.get(context) :
        session;
  }

  @Override
  public final String getSessionId(Object context) {
    return getSession(context).id;
  }

  @Override
  public final void track(JSONObject traits, View view, Object context) {
    trackWebView(traits, (WebView) view, context);
  }

  public final void registerViews(final Object context, final ArrayList<WebView> views) {
    TrackingSession session = getSession(context);
    for (WebView view : views) {
      session.addView(view);
    }
    if (config.hashed) {
      getSession(context).id = Integer.toHexString(views.get(0).hashCode());
    }
  }

  /**
   * Пытается найти уже созданную сессию и использовать ее повторно.
   * Также управляет слушателями изменения разметки View.
   */
  public final void startTracking(final JSONObject traits, final Object context, String id) {

    final boolean keyed = config.hasKey && !TextUtils.isEmpty(config.key);

    final TrackingSession session;
    {
      TrackingSession s = getSession(context);
      if (s == null) {
        s = createSession();
        if (config.perView) {
          sessions.put(context, s);
        } else {
          this.session = s;
        }
        s.listener = createListener();
      }
      session = s;
    }

    // Отключаем сессию от ранее отслеживаемых View
    for (Object key : session.viewHolders.keySet()) {
      WebView webView = (WebView) key;
      webView.removeOnLayoutChangeListener(session);

      ViewHolder viewHolder = (ViewHolder) session.viewHolders.get(webView);
      for (ObserverEntry callback : (ArrayList<ObserverEntry>) session.observers) {
        viewHolder.observers.remove(callback);
      }
    }
    session.observers.clear();
    session.holder = null;
    session.viewHolders.clear();

    final String key = config.key;
    final List<String> fields = config.fields;
    final boolean ordered = config.ordered;
    final boolean strict = config.strict;

    session.keyed = keyed;
    session.key = new ImpressionKey(key, strict);
    session.ordered = ordered;
    session.fields = fields;
    session.id = id;

    if (!config.collectViews) {
      super.track(traits, null, context);
      return;
    }

    final ArrayList<WebView> common = new ArrayList();
    collectViews(context, common);

    final Set<WebView> hashSet;
    {
      List<WebView> matchingViews = new ArrayList();
      {
        ServiceContext bridge = this.bridge;
        if (bridge != null) {
          try {
            ChainNode chain = bridge.chain;
            ExecutionContext executionContext = bridge.executionContext;
            CallTarget callTarget = executionContext.callTarget;
            List<Object> arguments = Collections.singletonList((Object) context);
            matchingViews = (List) chain.invokeWithScope(callTarget, callTarget.scope, executionContext, arguments).value;
          } catch (Exception e) {
            AdLog.error(StringFog.decrypt("", ""),
                StringFog.decrypt("", "") + bridge.name);
            matchingViews = null;
          }
        }
      }
      String trackerName = TrackerConstants.NAME;
      // Объединяем общее и специфическое для View множество
      hashSet = new HashSet(common);
      if (matchingViews != null) {
        hashSet.addAll(matchingViews);
      }
    }

    final ArrayList<WebView> recognitionSource = new ArrayList(hashSet);

    if (recognitionSource.isEmpty() || config.observeViews) {
      View contentView = findView(context);
      if (contentView != null) {
        contentView.addOnLayoutChangeListener(new LayoutChangeListener(this, context));
      }
      if (recognitionSource.isEmpty()) {
        super.track(traits, null, context);
        return;
      }
    }

    if (!config.async) {
      registerViews(context, recognitionSource);
      super.track(traits, recognitionSource.get(0), context);
      return;
    }
    MainThread.handler.post(new DeferredCallback(
        this, context, recognitionSource, traits));

  }

  /**
   * Собирает View-объекты, которые нужно отслеживать.
   */
  public abstract void collectViews(Object context, ArrayList<WebView> common);

  /**
   * Создает слушатель для новой сессии.
   */
  public abstract WebViewListenerFactory createListener();

  public abstract TrackingSession createSession();

  private void superTrack(JSONObject traits, View view, Object context) {
    super.track(traits, view, context);
  }
}

package com.ironsource.adqualitysdk.sdk.init;

import android.util.Log;

import com.ironsource.adqualitysdk.sdk.ISAdQualityLogLevel;
import com.ironsource.adqualitysdk.sdk.StringFog;

/**
 * Отображает сообщения о текущем состоянии трекинга
 * и сообщения об ошибке.
 */
public final class StateLogger {

  public static final String LOG_TAG = StringFog.decrypt("", "");

  public String id;
  public boolean verbose;
  public String name;
  public String url;
  public String errorMessage;
  public String errorCode;
  public String label;
  public String prefix;

  public LogState state = LogState.IDLE; // Текущее состояние
  public DefaultSource errorType; // Тип ошибки

  // Временные штампы
  public long startTime;
  public long stopTime;
  public long pauseTime;

  public StateLogger(String id) {
    errorType = DefaultSource.NONE;
    startTime = 0;
    stopTime = 0;
    pauseTime = 0;
    this.url = id;
    this.id = id;
  }

  public final String describeError(DefaultSource aDefaultSource) {
    if (aDefaultSource != null) {
      switch (aDefaultSource.ordinal()) {
        case 1:
          return String.format(StringFog.decrypt("" +
              "", ""), id, name, label);
        case 2:
          return String.format(StringFog.decrypt("", ""), id, name);
        case 3:
          return StringFog.decrypt("", "");
        case 4:
          return StringFog.decrypt("", "");
        case 5:
          return StringFog.decrypt("", "");
        case 6:
          return StringFog.decrypt("", "");
        default:
          break;
      }
    }
    return null;
  }

  public final void setState(LogState newState) {
    state = newState;
    if (newState != LogState.STARTED) {
      errorType = DefaultSource.NONE;
    }
    switch (newState.ordinal()) {
      case 1:
        startTime = System.currentTimeMillis();
        return;
      case 2:
        stopTime = System.currentTimeMillis();
        return;
      case 3:
        pauseTime = System.currentTimeMillis();
        break;
      case 4:
      case 5:
        break;
      default:
        return;
    }

    if (id.equals(StringFog.decrypt("", ""))) {
      return;
    }

    StringBuilder builder = new StringBuilder();

    String obj = StringFog.decrypt("", "") + id
        + StringFog.decrypt("", "");
    if (prefix != null) {
      obj = obj + prefix + " ";
    }
    builder.append(obj + StringFog.decrypt("", "")).append('\n');

    String stationDescription;
    {

      String s = name;
      if (id != null && s != null) {
        if (s.equals(LOG_TAG) && state != LogState.STOPPED) {
          s = StringFog.decrypt("", "");
        }
        stationDescription = new StringBuilder()
            .append(id).append(StringFog.decrypt("","")).append(s)
            .toString();
      } else {
        stationDescription = null;
      }

    }

    if (stationDescription != null) {
      builder.append(stationDescription).append('\n');
    }

    if (errorCode != null && errorMessage != null) {
      String obj2 = StringFog.decrypt("", "") + errorCode
          + StringFog.decrypt("", "") + errorMessage;
      builder.append(obj2).append('\n');
    }

    builder.append(StringFog.decrypt("", "")).append(state == LogState.STARTED ? StringFog.decrypt("", "") : state.name()).append('\n');
    if (!(state == LogState.PAUSED || state == LogState.STOPPED)) {
      String description = describeError(errorType);
      if (description != null) {
        builder.append(StringFog.decrypt("", "")).append(description);
      }
      String tag = StringFog.decrypt("","");
      if (AdLog.isDebugEnabled()) {
        Log.w(AdLog.formatTag(tag), builder.toString());
      } else {
        if (AdLog.getLogger().shouldPrintLog(ISAdQualityLogLevel.WARNING)) {
          Log.w(AdLog.formatTag(tag), builder.toString());
        }
      }
    } else {
      String tag = StringFog.decrypt("", "");
      AdLog.log(tag, tag, builder.toString(), true);
    }
  }

}

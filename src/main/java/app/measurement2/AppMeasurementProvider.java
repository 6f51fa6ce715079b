/*
 * Declares the measurement calls a provider exposes: logging events with an origin, setting
 * default parameters and the user id, reading user and conditional properties, clearing a
 * conditional property, and querying app, instance and session identifiers.
 */
package app.measurement2;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface AppMeasurementProvider {
    void logEvent(String event, Bundle params, String origin);
    void setDefaultEventParameters(Bundle params);
    void setUserId(String id);
    Map getUserProperties(String origin, String name, boolean flag);
    void logEventInternal(String event, Bundle params, String origin);
    List getConditionalUserProperties(String origin, String name);
    int getMaxUserProperties(String origin);
    String getAppId();
    String getAppName();
    String getGmpAppId();
    String getAppInstanceId();
    long getSessionId();
    void clearConditionalUserProperty(String eventName);
}

/*
 * Turns a remote-config client into a ready manager. It queues a background task that carries the
 * fetch interval on the client's executor, then reads key/value defaults from an XML resource and
 * stores them as a snapshot in the client's defaults cache. Nothing waits on the queued task, so
 * the XML parse and cache write run after it is submitted, not after it finishes. The one query
 * reads a boolean flag and treats any failure as true.
 */
package app.remoteconfig;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import app.dispatch2.MultiTypeDispatcher;

import values.ValueSupplier;

import com.google.android.gms.internal.ads.c22;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.HashMap;

import messaging.BackgroundTask;

import logging.ErrorLogger;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import debug.DebugLog;

import config.RemoteConfigClient;

import configdata.ConfigSnapshot;

import executors.TaskExecutor;

import text.StringConcat;

public final class RemoteConfigManager {
    public final RemoteConfigClient client;
    /**
     * Holds the interval exactly as passed, including a negative value, because it is assigned
     * before the check.
     */
    public final long minimumFetchInterval;

    /**
     * Starts with 43200 seconds, 12 hours, as the fetch interval, replaced by any non-negative
     * interval; a negative one calls MultiTypeDispatcher.throwIllegalState and nothing else runs.
     */
    public RemoteConfigManager(RemoteConfigClient client, int resId, long interval) {
        this.client = client;
        minimumFetchInterval = interval;

        // This holder only carries the 12-hour default until a valid interval replaces it; its
        // value is then copied into a separate holder for the background task.
        ValueSupplier supplier = new ValueSupplier(0);
        supplier.value = 43200L;

        long intervalSeconds = this.minimumFetchInterval;

        if (intervalSeconds >= 0) {
            supplier.value = intervalSeconds;
            ValueSupplier settings = new ValueSupplier(0);
            settings.value = supplier.value;
            RemoteConfigClient remoteConfig = this.client;
            // The task gets the client, the code 6 and the settings holder; the returned task is
            // not awaited.
            Tasks.call(remoteConfig.executor, new BackgroundTask(remoteConfig, 6, settings));
            Context context = client.context;
            // openTag is the latest start-tag name, and xmlKey and xmlValue collect one entry's
            // text. Both are reset when each entry ends.
            final HashMap hashMap = new HashMap();
            String openTag = null;
            String xmlKey = null;
            String xmlValue = null;

            try {
                Resources res = context.getResources();
                // With no resources the map stays empty, and an empty defaults snapshot is still
                // built and stored below.
                if (res == null) {
                    Log.e("FirebaseRemoteConfig", "Could not find the resources of the current context while trying to set defaults from an XML.");
                } else {
                    // Event types: 1 end of document, 2 start tag, 3 end tag, 4 text.
                    for (XmlPullParser parser = res.getXml(resId); parser.getEventType() != 1; parser.next()) {
                        if (parser.getEventType() == 2) {
                            openTag = parser.getName();
                        } else if (parser.getEventType() == 3) {

                            // Only a closing entry tag commits a pair. For example, an entry
                            // holding key a and value 1 yields "a" mapped to "1". All values stay
                            // strings, and a repeated key keeps the later value.
                            if (parser.getName().equals("entry")) {
                                if (xmlKey != null && xmlValue != null) {
                                    hashMap.put(xmlKey, xmlValue);
                                } else {
                                    Log.w("FirebaseRemoteConfig", "An entry in the defaults XML has an invalid key and/or value tag.");
                                }
                                xmlKey = null;
                                xmlValue = null;
                            }
                            // Clearing the tag on every end tag makes text between elements, such
                            // as after a closing key tag, fall into the openTag null skip.
                            openTag = null;
                        } else {
                            if (parser.getEventType() != 4) {
                                continue;
                            }

                            if (openTag == null) {
                                continue;
                            }

                            // Text inside any start tag other than key or value is logged and
                            // dropped.
                            switch (openTag) {
                                case "key":
                                    xmlKey = parser.getText();
                                    break;

                                case "value":
                                    xmlValue = parser.getText();
                                    break;

                                default:
                                    Log.w("FirebaseRemoteConfig", "Encountered an unexpected tag while parsing the defaults XML.");
                                    break;
                            }
                        }
                    }

                }

            } catch (XmlPullParserException | IOException e) {
                // Entries collected before the error stay in the map and are still stored below.
                Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e);
            }

            ConfigSnapshot defaults;
            try {

                c22 builder = ConfigSnapshot.newBuilder();
                // The snapshot's content is the map converted to a JSONObject, so keys and values
                // appear as JSON string fields.
                builder.b = new JSONObject(hashMap);
                defaults = builder.a();
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                Tasks.forResult(null);
                // If the map cannot be turned into a snapshot, the constructor ends here and no
                // defaults reach the cache.
                return;
            }

            Task putTask = client.defaultsCache.put(defaults);
            DebugLog continuation = new DebugLog(25);
            // The DebugLog continuation runs on TaskExecutor.INSTANCE only if the cache put
            // succeeds.
            putTask.onSuccessTask(TaskExecutor.INSTANCE, continuation);
        } else {
            MultiTypeDispatcher.throwIllegalState(StringConcat.concat(intervalSeconds, "Minimum interval between fetches has to be a non-negative number. ", " is an invalid argument"));
        }
    }

    public boolean shouldShowAdAnyway() {
        try {
            RemoteConfigClient parent = client;
            // Any Throwable from the lookup, including a missing or unreadable value, is logged,
            // and true is returned instead.
            return parent.getBoolean("SHOW_AD_ANYWAYS");
        } catch (Throwable e) {
            ErrorLogger.instance.log(e, "Failed to fetch data SHOW_AD_ANYWAYS");
        }

        return true;
    }
}

/*
 * One class plays many roles, chosen by a single integer type code. The static instances with
 * codes 0 to 20, 22 and 25 act as flag readers: get2 switches on the code, touches FlagRegistry
 * and a provider class, and returns the flag's current value. A second constructor gives an
 * instance code 23 and registers a message listener on a WebView. The same class also serves as a
 * Task continuation, turning a finished Task into its Bundle result or an IOException. Its
 * remaining interface methods do nothing, clear a given list, or throw
 * UnsupportedOperationException.
 */
package app.measurement2;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.bumptech.glide.h_2;
import com.google.android.gms.internal.measurement.c4_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.f4;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.t3;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.v3_2;
import com.google.android.gms.internal.measurement.w4_2;
import com.google.android.gms.internal.measurement.x4_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Only get2 reads the type code; every other method below behaves the same for all instances.
 */
public final class ConfigFlag implements ValueSupplier, callbacks.ResetCallback, listeners.CompletionListener, actions.Action, Continuation, extraction.ExtractorSink {
    public static final ConfigFlag ATTRIBUTION_CLIENT2_ENABLED;
    public static final ConfigFlag ATTRIBUTION_EVENT_PARAMS;
    public static final ConfigFlag ATTRIBUTION_MAX_QUEUE_TIME;
    public static final ConfigFlag ATTRIBUTION_MAX_TRIGGER_URIS;
    public static final ConfigFlag ATTRIBUTION_SERVICE_MAX_TRIGGER_URIS_ENABLED;
    public static final ConfigFlag ATTRIBUTION_URI_SCHEME;
    public static final ConfigFlag AD_ID_CACHE_TIME;
    public static final ConfigFlag BOOLEAN_FLAG_12;
    public static final ConfigFlag BOOLEAN_FLAG_13;
    public static final ConfigFlag BOOLEAN_FLAG_14;
    public static final ConfigFlag BOOLEAN_FLAG_18;
    public static final ConfigFlag BOOLEAN_FLAG_DEFAULT;
    public static final ConfigFlag CACHED_LONG_TEST_FLAG;
    public static final ConfigFlag ENGAGEMENT_INTERVAL;
    public static final ConfigFlag FLAG_TYPE_22;
    public static final ConfigFlag FLAG_TYPE_25;
    public static final ConfigFlag LONG_FLAG_11;
    public static final ConfigFlag MAX_BUNDLES_PER_ITERATION;
    public static final ConfigFlag MAX_EVENTS_PER_BUNDLE;
    public static final ConfigFlag MAX_IDS;
    public static final ConfigFlag NOTIFY_TRIGGER_URIS_ON_BACKGROUNDED;
    public static final ConfigFlag STRING_TEST_FLAG;
    public static final ConfigFlag UPLOAD_MAX_BUNDLES;
    /**
     * Set once at construction and used by get2 as its switch key.
     */
    public final int type;

    static {
        // No constants use codes 21, 23 or 24; codes 20, 22 and 25 have no case of their own in
        // get2, so they read the default flag.
        STRING_TEST_FLAG = new ConfigFlag(0);
        CACHED_LONG_TEST_FLAG = new ConfigFlag(1);
        MAX_IDS = new ConfigFlag(2);
        MAX_BUNDLES_PER_ITERATION = new ConfigFlag(3);
        UPLOAD_MAX_BUNDLES = new ConfigFlag(4);
        ATTRIBUTION_URI_SCHEME = new ConfigFlag(5);
        ENGAGEMENT_INTERVAL = new ConfigFlag(6);
        ATTRIBUTION_EVENT_PARAMS = new ConfigFlag(7);
        ATTRIBUTION_MAX_QUEUE_TIME = new ConfigFlag(8);
        ATTRIBUTION_MAX_TRIGGER_URIS = new ConfigFlag(9);
        NOTIFY_TRIGGER_URIS_ON_BACKGROUNDED = new ConfigFlag(10);
        LONG_FLAG_11 = new ConfigFlag(11);
        BOOLEAN_FLAG_12 = new ConfigFlag(12);
        BOOLEAN_FLAG_13 = new ConfigFlag(13);
        BOOLEAN_FLAG_14 = new ConfigFlag(14);
        MAX_EVENTS_PER_BUNDLE = new ConfigFlag(15);
        ATTRIBUTION_CLIENT2_ENABLED = new ConfigFlag(16);
        ATTRIBUTION_SERVICE_MAX_TRIGGER_URIS_ENABLED = new ConfigFlag(17);
        BOOLEAN_FLAG_18 = new ConfigFlag(18);
        AD_ID_CACHE_TIME = new ConfigFlag(19);
        BOOLEAN_FLAG_DEFAULT = new ConfigFlag(20);
        FLAG_TYPE_22 = new ConfigFlag(22);
        FLAG_TYPE_25 = new ConfigFlag(25);
    }

    /**
     * Any int is accepted, since a code without a case still returns a value through get2's
     * default branch.
     */
    public ConfigFlag(int i) {
        this.type = i;
    }

    public ConfigFlag(WebView webView) {
        // The code is fixed before any check below, so an instance that returns early still has a
        // defined type.
        int i = 23;
        this.type = i;
        checks.NullChecks.requireNotNull(webView, "WebView is null");
        try {
            // If the listener feature is unsupported, or its classes are missing and
            // NoClassDefFoundError is raised, the constructor returns quietly without adding a
            // listener.
            if (!webview.FeatureCheck.isSupported("WEB_MESSAGE_LISTENER")) {
                return;
            }
        } catch (NoClassDefFoundError unused) {
            return;
        }
        try {
            // Removing any listener under the same name before adding one leaves a single
            // registration under this name, even if a WebView is wrapped twice.
            webmessage.WebMessageListeners.remove(webView, "omidJsAttestationListener");
            attestation.AttestationListener listener = new attestation.AttestationListener();
            Set hashSet = new HashSet(Arrays.asList(new String[]{"*"}));
            webmessage.WebMessageListeners.add(webView, "omidJsAttestationListener", hashSet, listener);
        } catch (Exception e) {
            h_2.b("Error adding WebView listener", e);
        }
    }

    /**
     * The argument must be a List; anything else fails with ClassCastException before anything is
     * cleared.
     */
    @Override
    public void clear2(Object obj) {
        ((List) obj).clear();
    }

    @Override
    public void doNothing() {
    }

    /**
     * endTracks, reject and track all throw, so any caller that uses this object as an extractor
     * sink gets UnsupportedOperationException.
     */
    @Override
    public void endTracks() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void reject(extraction.SeekInfo seekInfo) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void release() {
    }

    /**
     * A successful task's result is cast to Bundle, so a result of any other type fails with
     * ClassCastException. A task that did not succeed raises IOException, with the task's
     * exception as its cause.
     */
    @Override
    public Object then(Task task) throws IOException {
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        // Level 3 is Log.DEBUG. The message is built only when that level is enabled for the Rpc
        // tag, and the IOException is thrown either way.
        if (Log.isLoggable("Rpc", 3)) {
            String valueOf = String.valueOf(task.getException());
            StringBuilder sb = new StringBuilder(valueOf.length() + 23);
            sb.append("Error making request: ");
            sb.append(valueOf);
            Log.d("Rpc", sb.toString());
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }

    @Override
    public extraction.TrackSink track(int i, int i2) {
        throw new UnsupportedOperationException();
    }

    /**
     * The boxed result's type depends on the case: String for 0, 5 and 7; Long for 1, 6, 8, 11 and
     * 19; Integer for 2, 3, 4, 9 and 15; Boolean for all the rest.
     */
    @Override
    public Object get2() {
        // Every case but the default reads FlagRegistry.flags first so that the registry class is initialized.
        switch (this.type) {
            case 0:
                {
                    List registered = FlagRegistry.flags;
                    f4.c.get();
                    return (String) g4_2.a.h(5, "measurement.test.string_flag", "---").get();
                }
            case 1:
                {
                    List registered = FlagRegistry.flags;
                    f4.c.get();
                    return (Long) g4_2.a.f(1, (long) -1, "measurement.test.cached_long_flag").get();
                }
            case 2:
                {
                    List registered = FlagRegistry.flags;
                    f3_2.c.get();
                    // The stored Long is narrowed with a plain int cast, which keeps only its low
                    // 32 bits; cases 3, 4, 9 and 15 narrow the same way.
                    return (int) ((Long) g3_2.a.f(21, 50, "measurement.experiment.max_ids").get()).longValue();
                }
            case 3:
                {
                    List registered = FlagRegistry.flags;
                    f3_2.c.get();
                    return (int) ((Long) g3_2.a.f(3, 100, "measurement.max_bundles_per_iteration").get()).longValue();
                }
            case 4:
                {
                    List registered = FlagRegistry.flags;
                    f3_2.c.get();
                    return (int) ((Long) g3_2.a.f(67, 100, "measurement.upload.max_bundles").get()).longValue();
                }
            case 5:
                {
                    List registered = FlagRegistry.flags;
                    f3_2.c.get();
                    return (String) g3_2.a.h(60, "measurement.rb.attribution.uri_scheme", "https").get();
                }
            case 6:
                {
                    List registered = FlagRegistry.flags;
                    f3_2.c.get();
                    return (Long) g3_2.a.f(12, (long) 3600000, "measurement.session.engagement_interval").get();
                }
            case 7:
                {
                    List registered = FlagRegistry.flags;
                    f3_2.c.get();
                    return (String) g3_2.a.h(13, "measurement.rb.attribution.event_params", "value|currency").get();
                }
            case 8:
                {
                    List registered = FlagRegistry.flags;
                    f3_2.c.get();
                    return (Long) g3_2.a.f(57, (long) 864000000, "measurement.rb.attribution.max_queue_time").get();
                }
            case 9:
                {
                    List registered = FlagRegistry.flags;
                    f3_2.c.get();
                    return (int) ((Long) g3_2.a.f(25, 0, "measurement.rb.attribution.max_trigger_uris_queried_at_once").get()).longValue();
                }
            case 10:
                {
                    List registered = FlagRegistry.flags;
                    f3_2.c.get();
                    return (Boolean) g3_2.a.b(31, "measurement.config.notify_trigger_uris_on_backgrounded", true).get();
                }
            case 11:
                {
                    List registered = FlagRegistry.flags;
                    f3_2.c.get();
                    // This case looks up a bare numeric key instead of a dotted measurement name,
                    // but otherwise follows the same path as case 6.
                    return (Long) g3_2.a.f(11, 3600000L, "45769094").get();
                }
            case 12:
                {
                    List registered = FlagRegistry.flags;
                    // Cases 12, 13, 14 and 18 skip the keyed lookup. They walk the c.b.b chain to
                    // a provider instance, then take the value from a static field on that
                    // provider's class, not from the instance.
                    v3_2 provider = (v3_2) u3_2.c.b.b;
                    return (Boolean) v3_2.a.get();
                }
            case 13:
                {
                    List registered = FlagRegistry.flags;
                    x4_2 provider = (x4_2) w4_2.c.b.b;
                    return (Boolean) x4_2.a.get();
                }
            case 14:
                {
                    List registered = FlagRegistry.flags;
                    t3 provider = (t3) s3_2.c.b.b;
                    return (Boolean) t3.a.get();
                }
            case 15:
                {
                    List registered = FlagRegistry.flags;
                    f3_2.c.get();
                    return (int) ((Long) g3_2.a.f(70, 1000, "measurement.upload.max_events_per_bundle").get()).longValue();
                }
            case 16:
                {
                    List registered = FlagRegistry.flags;
                    // Cases 16 and 17 read from the h4_2/i4_2 group with the same boolean call
                    // shape that case 10 uses on g3_2.
                    h4_2.c.get();
                    return (Boolean) i4_2.a.b(1, "measurement.rb.attribution.client2", true).get();
                }
            case 17:
                {
                    List registered = FlagRegistry.flags;
                    h4_2.c.get();
                    return (Boolean) i4_2.a.b(4, "measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", true).get();
                }
            case 18:
                {
                    List registered = FlagRegistry.flags;
                    m4_2 provider = (m4_2) l4_2.c.b.b;
                    return (Boolean) m4_2.b.get();
                }
            case 19:
                {
                    List registered = FlagRegistry.flags;
                    f3_2.c.get();
                    return (Long) g3_2.a.f(0, 10000, "measurement.ad_id_cache_time").get();
                }
            default:
                {
                    // Reached for 20, 22, 25, the WebView instance's 23 and any other code. It
                    // touches neither FlagRegistry.flags nor a keyed name, and wraps the value in
                    // a new Boolean object rather than a cached one.
                    e4_2 provider = (e4_2) c4_2.c.b.b;
                    boolean booleanValue = (Boolean) e4_2.a.get();
                    return new Boolean(booleanValue);
                }
        }
    }
}

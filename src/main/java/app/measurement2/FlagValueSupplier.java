/*
 * Packs several callback roles into one class, with an int index chosen at construction that picks
 * which flag get() reads. Each static constant is an instance bound to one index, so callers pick
 * a flag by picking a constant and calling get(). The other interface methods ignore the index.
 * create hands its container to AnalyticsConnectorRegistrar, then turns a task's Bundle result
 * into a CloudMessage, apply forwards to its argument's b(), and the extractor-output methods keep
 * nothing. No state is shared between instances beyond what the flag classes hold.
 */
package app.measurement2;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.cloudmessaging.CloudMessage;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.f4;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.j4_2;
import com.google.android.gms.internal.measurement.k4_2;
import com.google.android.gms.internal.measurement.l4_2;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.gms.internal.measurement.n4_2;
import com.google.android.gms.internal.measurement.o4_2;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.t3;
import com.google.android.gms.internal.measurement.t4_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.u4_2;
import com.google.android.gms.internal.measurement.v3_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.gms.internal.measurement.y4_2;
import com.google.android.gms.internal.measurement.z3_2;
import com.google.android.gms.internal.measurement.z4_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import java.util.List;

public final class FlagValueSupplier implements ValueSupplier, callbacks.Callback, functions.Function, Continuation, components.ComponentFactory, extractor.ExtractorOutput {
    /**
     * Indices 0 to 20 each have their own case in get(). Indices 21, 25 and 26 have none and fall
     * to the default branch, so booleanFlagX, flagY and flagZ all return the same value.
     */
    public static final FlagValueSupplier reconnectMillis = new FlagValueSupplier(0);
    public static final FlagValueSupplier urlAuthority = new FlagValueSupplier(1);
    public static final FlagValueSupplier testIntFlag = new FlagValueSupplier(2);
    public static final FlagValueSupplier maxItemScopedCustomParameters = new FlagValueSupplier(3);
    public static final FlagValueSupplier attributionCacheTtl = new FlagValueSupplier(4);
    public static final FlagValueSupplier attributionMinAdServicesVersion = new FlagValueSupplier(5);
    public static final FlagValueSupplier attributionUriAuthority = new FlagValueSupplier(6);
    public static final FlagValueSupplier attributionAppAllowlist = new FlagValueSupplier(7);
    public static final FlagValueSupplier attributionQueryParamsToRemove = new FlagValueSupplier(8);
    public static final FlagValueSupplier attributionMaxRetryDelaySeconds = new FlagValueSupplier(9);
    public static final FlagValueSupplier maxTriggerRegistrationsPerDay = new FlagValueSupplier(10);
    public static final FlagValueSupplier notifyAppDelayMillis = new FlagValueSupplier(11);
    public static final FlagValueSupplier maxBundleSize = new FlagValueSupplier(12);
    public static final FlagValueSupplier booleanFlagP = new FlagValueSupplier(13);
    public static final FlagValueSupplier booleanFlagQ = new FlagValueSupplier(14);
    public static final FlagValueSupplier booleanFlagR = new FlagValueSupplier(15);
    public static final FlagValueSupplier booleanFlagS = new FlagValueSupplier(16);
    public static final FlagValueSupplier uuidGenerationEnabled = new FlagValueSupplier(17);
    public static final FlagValueSupplier booleanFlagU = new FlagValueSupplier(18);
    public static final FlagValueSupplier booleanFlagV = new FlagValueSupplier(19);
    public static final FlagValueSupplier booleanFlagW = new FlagValueSupplier(20);
    public static final FlagValueSupplier booleanFlagX = new FlagValueSupplier(21);
    public static final FlagValueSupplier flagY = new FlagValueSupplier(25);
    public static final FlagValueSupplier flagZ = new FlagValueSupplier(26);
    /**
     * Set once in the constructor and read only by the switch in get().
     */
    public final int index;

    /**
     * Any int is accepted. An index with no matching case is not rejected but served by the
     * default branch of get().
     */
    public FlagValueSupplier(int index) {
        this.index = index;
    }

    @Override
    public void accept(Object value) {

    }

    @Override
    public void seekMap(extractor.SeekMap accessor) {

    }

    /**
     * Returns a new DummyTrackOutput on every call, whatever dataType and usage are passed, so no
     * track is remembered between calls.
     */
    @Override
    public extractor.TrackOutput track(int dataType, int usage) {
        return new extractor.DummyTrackOutput();
    }

    @Override
    public void endTracks() {

    }

    /**
     * Builds the component by passing the container straight to AnalyticsConnectorRegistrar.zza,
     * with no other work here.
     */
    @Override
    public Object create(com.velvovik.internal.integration.b_2 container) {
        return AnalyticsConnectorRegistrar.zza(container);
    }

    /**
     * getResult throws if the task did not succeed, and the casts throw if the result is not a
     * Bundle or the entry is not an Intent. A missing "notification_data" entry gives null instead
     * of a CloudMessage.
     */
    @Override
    public final Object then(Task task) {
        Intent intent = (Intent) ((Bundle) task.getResult()).getParcelable("notification_data");
        if (intent != null) {
            return new CloudMessage(intent);
        }
        return null;
    }

    // Reads the measurement flag selected by index; reading FlagRegistry.flags first makes sure the registry class is initialized.
    @Override
    public final Object get() {
        // The switch picks exactly one flag read per index. Long flags are returned either as Long
        // (cases 0 and 4) or narrowed to int. For example, case 12 with 65536L as its second
        // argument casts the Long it gets to an int.
        switch (this.index) {
            case 0:
                List list = FlagRegistry.flags;
                // The result of f3_2.c.get() is dropped, but the call still runs before the flag
                // lookup. The same step precedes each g3_2 read. Case 2 uses f4.c and case 17 uses
                // h4_2.c in the same position.
                f3_2.c.get();
                return (Long) g3_2.a.f(38, 1000L, "measurement.service_client.reconnect_millis").get();
            case 1:
                List list2 = FlagRegistry.flags;
                f3_2.c.get();
                return (String) g3_2.a.h(7, "measurement.config.url_authority", "app-measurement.com").get();
            case 2:
                List list3 = FlagRegistry.flags;
                f4.c.get();
                // Narrowing a long to int keeps only the low 32 bits. A flag value of 4294967301
                // (2^32 + 5) would come back as 5, and the same holds for every (int) case below.
                return (int) ((Long) g4_2.a.f(3, -2L, "measurement.test.int_flag").get()).longValue();
            case 3:
                List list4 = FlagRegistry.flags;
                f3_2.c.get();
                return (int) ((Long) g3_2.a.f(23, 27L, "measurement.upload.max_item_scoped_custom_parameters").get()).longValue();
            case 4:
                List list5 = FlagRegistry.flags;
                f3_2.c.get();
                // Returned as a Long, like case 0, so callers get the full 64-bit value with no
                // narrowing.
                return (Long) g3_2.a.f(61, 604800000L, "measurement.sdk.attribution.cache.ttl").get();
            case 5:
                List list6 = FlagRegistry.flags;
                f3_2.c.get();
                return (int) ((Long) g3_2.a.f(26, 7L, "measurement.rb.attribution.client.min_ad_services_version").get()).longValue();
            case 6:
                List list7 = FlagRegistry.flags;
                f3_2.c.get();
                return (String) g3_2.a.h(56, "measurement.rb.attribution.uri_authority", "google-analytics.com").get();
            case 7:
                List list8 = FlagRegistry.flags;
                f3_2.c.get();
                return (String) g3_2.a.h(32, "measurement.rb.attribution.app_allowlist", "").get();
            case 8:
                List list9 = FlagRegistry.flags;
                f3_2.c.get();
                return (String) g3_2.a.h(59, "measurement.rb.attribution.query_parameters_to_remove", "").get();
            case 9:
                List list10 = FlagRegistry.flags;
                f3_2.c.get();
                return (int) ((Long) g3_2.a.f(54, 16L, "measurement.rb.attribution.max_retry_delay_seconds").get()).longValue();
            case 10:
                List list11 = FlagRegistry.flags;
                f3_2.c.get();
                return (int) ((Long) g3_2.a.f(24, 1000L, "measurement.rb.max_trigger_registrations_per_day").get()).longValue();
            case 11:
                List list12 = FlagRegistry.flags;
                f3_2.c.get();
                return (int) ((Long) g3_2.a.f(30, 3000L, "measurement.rb.attribution.notify_app_delay_millis").get()).longValue();
            case 12:
                List list13 = FlagRegistry.flags;
                f3_2.c.get();
                return (int) ((Long) g3_2.a.f(66, 65536L, "measurement.upload.max_bundle_size").get()).longValue();
            case 13:
                List list14 = FlagRegistry.flags;
                // Cases 13 to 19 first cast a nested object to the matching provider type and keep
                // it in a local. A wrong type there throws ClassCastException before the static
                // field of that provider class is read and returned.
                v3_2 provider13 = (v3_2) u3_2.c.b.b;
                return (Boolean) v3_2.c.get();
            case 14:
                List list15 = FlagRegistry.flags;
                z4_2 provider14 = (z4_2) y4_2.c.b.b;
                return (Boolean) z4_2.a.get();
            case 15:
                List list16 = FlagRegistry.flags;
                t3 provider15 = (t3) s3_2.c.b.b;
                return (Boolean) t3.b.get();
            case 16:
                List list17 = FlagRegistry.flags;
                u4_2 provider16 = (u4_2) t4_2.c.b.b;
                return (Boolean) u4_2.a.get();
            case 17:
                List list18 = FlagRegistry.flags;
                h4_2.c.get();
                // The only case here that reads a boolean flag by key with an explicit second
                // argument, true.
                return (Boolean) i4_2.a.b(8, "measurement.rb.attribution.uuid_generation", true).get();
            case 18:
                List list19 = FlagRegistry.flags;
                k4_2 provider18 = (k4_2) j4_2.c.b.b;
                return (Boolean) k4_2.a.get();
            case 19:
                List list20 = FlagRegistry.flags;
                m4_2 provider19 = (m4_2) l4_2.c.b.b;
                return (Boolean) m4_2.a.get();
            case 20:
                // Case 20 and the default do not touch FlagRegistry.flags first. They also box the
                // read value into a new Boolean instead of returning the fetched object.
                z3_2 provider20 = (z3_2) y3_2.c.b.b;
                return new Boolean(((Boolean) z3_2.a.get()).booleanValue());
            default:
                o4_2 providerDefault = (o4_2) n4_2.c.b.b;
                return new Boolean(((Boolean) o4_2.a.get()).booleanValue());
        }
    }

    @Override
    public final Object apply(Object accessor) {
        // Anything that is not a q3_2 throws ClassCastException. Otherwise the result of b() is
        // returned unchanged.
        return ((com.google.android.gms.internal.play_billing.q3_2) accessor).b();
    }

    /**
     * Calling getClass() on each argument makes a null format or values list throw
     * NullPointerException. Nothing about their contents is checked.
     */
    public final void validateArguments(formatting.FormatSpec format, List values) {
        format.getClass();
        values.getClass();
    }
}

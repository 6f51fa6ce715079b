/*
 * Reads measurement flag values through one class whose integer kind picks the flag: get()
 * switches on kind and returns a Boolean, Long, Integer, Double or String looked up by a flag name
 * and a fallback value. Preset shared instances are kept as constants for the kinds in use. The
 * same class also serves as a task continuation that filters Bundles, a long mapper that returns
 * its input, and a source of new lists, and none of these three reads kind.
 */
package app.measurement2;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.a4_2;
import com.google.android.gms.internal.measurement.ac_2;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.f3_2;
import com.google.android.gms.internal.measurement.f4;
import com.google.android.gms.internal.measurement.g3_2;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.h3_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.i4_2;
import com.google.android.gms.internal.measurement.k5_2;
import com.google.android.gms.internal.measurement.p4_2;
import com.google.android.gms.internal.measurement.q4_2;
import com.google.android.gms.internal.measurement.r4_2;
import com.google.android.gms.internal.measurement.s4;
import com.google.android.gms.internal.measurement.u3_2;
import com.google.android.gms.internal.measurement.u5_2;
import com.google.android.gms.internal.measurement.v3_2;
import com.google.android.gms.internal.measurement.xb_2;
import com.google.android.gms.internal.measurement.y3_2;
import com.google.android.gms.internal.measurement.z3_2;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import config.ConfigConstants;
import flags.Flag;
import mapping.LongMapper;
import providers.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class FlagProvider implements ValueSupplier, Provider, SuccessContinuation, LongMapper {
   /**
    * Preset instances exist for kinds 0 to 21 and 25, but get() has explicit branches only for 0
    * to 20, so KIND_21, KIND_25 and any other kind all take the default branch.
    */
   public static final FlagProvider KIND_0 = new FlagProvider(0);
   public static final FlagProvider KIND_1 = new FlagProvider(1);
   public static final FlagProvider KIND_2 = new FlagProvider(2);
   public static final FlagProvider KIND_3 = new FlagProvider(3);
   public static final FlagProvider KIND_4 = new FlagProvider(4);
   public static final FlagProvider KIND_5 = new FlagProvider(5);
   public static final FlagProvider KIND_6 = new FlagProvider(6);
   public static final FlagProvider KIND_7 = new FlagProvider(7);
   public static final FlagProvider KIND_8 = new FlagProvider(8);
   public static final FlagProvider KIND_9 = new FlagProvider(9);
   public static final FlagProvider KIND_10 = new FlagProvider(10);
   public static final FlagProvider KIND_11 = new FlagProvider(11);
   public static final FlagProvider KIND_12 = new FlagProvider(12);
   public static final FlagProvider KIND_13 = new FlagProvider(13);
   public static final FlagProvider KIND_14 = new FlagProvider(14);
   public static final FlagProvider KIND_15 = new FlagProvider(15);
   public static final FlagProvider KIND_16 = new FlagProvider(16);
   public static final FlagProvider KIND_17 = new FlagProvider(17);
   public static final FlagProvider KIND_18 = new FlagProvider(18);
   public static final FlagProvider KIND_19 = new FlagProvider(19);
   public static final FlagProvider KIND_20 = new FlagProvider(20);
   public static final FlagProvider KIND_21 = new FlagProvider(21);
   public static final FlagProvider KIND_25 = new FlagProvider(25);
   /**
    * Fixed at construction and read on every get() call to choose the branch; it has no effect on
    * identity, newList or then.
    */
   public final int kind;

   public FlagProvider(int kind) {
      this.kind = kind;
   }

   /**
    * Returns the value unchanged, so 42 maps to 42 and -1 to -1, with no range check.
    */
   @Override
   public long identity(long value) {
      return value;
   }

   /**
    * Each call builds a new, empty ArrayList, so callers never share a list through this method.
    */
   @Override
   public Object newList() {
      return new ArrayList<>();
   }

   /**
    * Wraps the Bundle in an already completed Task, so the next stage runs at once; a null result
    * also passes on as a successful Task holding null, and a non-Bundle result fails the cast with
    * ClassCastException.
    */
   @Override
   public Task then(Object result) {
      Bundle bundle = (Bundle)result;
      int value = ConfigConstants.value;
      // Bundles carrying the messenger key are not passed on.
      return bundle != null && bundle.containsKey("google.messenger") ? Tasks.forResult(null) : Tasks.forResult(bundle);
   }

   @Override
   public Object get() {
      // Every branch returns a boxed value typed only as Object, so callers must cast to the type
      // of the kind they asked for: Boolean for 0, 10 to 13, 15 to 18, 20 and default; Long for 1
      // and 4; Double for 2; String for 6 and 7; Integer for 3, 5, 8, 9, 14 and 19.
      switch (kind) {
         case 0:
            {
               List flagList = DeadlineConfig.flagList;
               f4.c.get();
               return (Boolean) g4_2.a.b(0, "measurement.test.boolean_flag", false).get();
            }
         case 1:
            {
               List flagList = DeadlineConfig.flagList;
               f4.c.get();
               return (Long) g4_2.a.f(4, -1L, "measurement.test.long_flag").get();
            }
         case 2:
            {
               List flagList = DeadlineConfig.flagList;
               f4.c.get();
               k5_2 store = g4_2.a;
               AtomicReferenceArray cache = (AtomicReferenceArray) store.c;
               ac_2 flag = (ac_2) cache.get(2);
               // Creates the flag once and caches it in slot 2.
               if (flag == null) {
                  Flag source = (Flag) ((u5_2) store.d).c;
                  flag = new xb_2("measurement.test.double_flag", source);
                  // If compareAndSet installs this thread's flag, that flag is read; when another
                  // thread filled the slot first, compareAndSet fails, the loop ends because the
                  // slot is no longer null, and the flag built here is dropped.
                  do {
                     if (cache.compareAndSet(2, null, flag)) {
                        return (Double) flag.get();
                     }
                  } while (cache.get(2) == null);
                  // Reads the winning thread's flag so all callers use one shared instance;
                  // getClass() throws NullPointerException if the slot were somehow null.
                  flag = (ac_2) cache.get(2);
                  flag.getClass();
               }
               return (Double) flag.get();
            }
         case 3:
            {
               List flagList = DeadlineConfig.flagList;
               f3_2.c.get();
               // The Long is narrowed to int by a plain cast, so a stored value above
               // Integer.MAX_VALUE would wrap, turning 2147483648 into -2147483648; kinds 5, 8, 9,
               // 14 and 19 narrow the same way.
               return (int) ((Long) g3_2.a.f(19, 500L, "measurement.upload.max_event_parameter_value_length").get()).longValue();
            }
         case 4:
            {
               List flagList = DeadlineConfig.flagList;
               f3_2.c.get();
               return (Long) g3_2.a.f(62, 7200000L, "measurement.redaction.app_instance_id.ttl").get();
            }
         case 5:
            {
               List flagList = DeadlineConfig.flagList;
               f3_2.c.get();
               return (int) ((Long) g3_2.a.f(18, 1L, "measurement.dma_consent.max_daily_dcu_realtime_events").get()).longValue();
            }
         case 6:
            {
               List flagList = DeadlineConfig.flagList;
               f3_2.c.get();
               return (String) g3_2.a.h(58, "measurement.rb.attribution.uri_path", "privacy-sandbox/register-app-conversion").get();
            }
         case 7:
            {
               List flagList = DeadlineConfig.flagList;
               f3_2.c.get();
               return (String) g3_2.a.h(80, "measurement.rb.attribution.user_properties", "_npa,npa|_fot,fot").get();
            }
         case 8:
            {
               List flagList = DeadlineConfig.flagList;
               f3_2.c.get();
               return (int) ((Long) g3_2.a.f(75, 65536L, "measurement.upload.max_batch_size").get()).longValue();
            }
         case 9:
            {
               List flagList = DeadlineConfig.flagList;
               f3_2.c.get();
               return (int) ((Long) g3_2.a.f(55, 90L, "measurement.rb.attribution.client.min_time_after_boot_seconds").get()).longValue();
            }
         case 10:
            {
               List flagList = DeadlineConfig.flagList;
               f3_2.c.get();
               return (Boolean) g3_2.a.b(2, "measurement.config.bundle_for_all_apps_on_backgrounded", true).get();
            }
         case 11:
            {
               List flagList = DeadlineConfig.flagList;
               f3_2.c.get();
               return (Boolean) g3_2.a.b(10, "measurement.config.default_flag_values", true).get();
            }
         case 12:
            {
               List flagList = DeadlineConfig.flagList;
               // The cast checks that the object held at u3_2.c.b.b is a v3_2, throwing
               // ClassCastException otherwise, before the static value v3_2.b is read; kinds 13,
               // 14, 15, 20 and the default branch follow the same pattern.
               v3_2 holder = (v3_2) u3_2.c.b.b;
               return (Boolean) v3_2.b.get();
            }
         case 13:
            {
               List flagList = DeadlineConfig.flagList;
               b4_2 holder = (b4_2) a4_2.c.b.b;
               return (Boolean) b4_2.a.get();
            }
         case 14:
            {
               List flagList = DeadlineConfig.flagList;
               i3_2 holder = (i3_2) h3_2.c.b.b;
               return (int) ((Long) i3_2.a.get()).longValue();
            }
         case 15:
            {
               List flagList = DeadlineConfig.flagList;
               q4_2 holder = (q4_2) p4_2.c.b.b;
               return (Boolean) q4_2.a.get();
            }
         case 16:
            {
               List flagList = DeadlineConfig.flagList;
               h4_2.c.get();
               return (Boolean) i4_2.a.b(6, "measurement.rb.attribution.service", true).get();
            }
         case 17:
            {
               List flagList = DeadlineConfig.flagList;
               h4_2.c.get();
               return (Boolean) i4_2.a.b(7, "measurement.rb.attribution.enable_trigger_redaction", true).get();
            }
         case 18:
            {
               List flagList = DeadlineConfig.flagList;
               h4_2.c.get();
               return (Boolean) i4_2.a.b(2, "measurement.rb.attribution.service.trigger_uris_high_priority", true).get();
            }
         case 19:
            {
               List flagList = DeadlineConfig.flagList;
               f3_2.c.get();
               return (int) ((Long) g3_2.a.f(71, 100000L, "measurement.upload.max_events_per_day").get()).longValue();
            }
         case 20:
            {
               z3_2 holder = (z3_2) y3_2.c.b.b;
               boolean booleanValue = (Boolean) z3_2.b.get();
               // The boolean is boxed with the Boolean constructor, so the result is a new object
               // rather than Boolean.TRUE or Boolean.FALSE and must be compared with equals, not
               // ==; the default branch boxes the same way.
               return new Boolean(booleanValue);
            }
         default:
            {
               s4 holder = (s4) r4_2.c.b.b;
               boolean booleanValue = (Boolean) s4.a.get();
               return new Boolean(booleanValue);
            }
      }
   }
}

/*
 * Single callback class that serves many unrelated one-method interfaces, choosing behavior from
 * an integer kind fixed at construction. Each interface method either switches on kind or ignores
 * it, covering two-object JSON functions, passing platform services to static helpers, filtering
 * displayable content messages, logging impression-store read failures, a hardware-bitmap
 * capability probe and player event dispatch. Static helpers build exception messages and throw,
 * using sneakyThrow so checked exceptions escape without a throws clause.
 */
package app.impressions;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.UiModeManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.UserManager;
import android.telephony.SubscriptionManager;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.Al;
import io.appmetrica.analytics.impl.An;
import io.appmetrica.analytics.impl.Dn;
import io.appmetrica.analytics.impl.J0;
import io.appmetrica.analytics.impl.K2;
import io.appmetrica.analytics.impl.No;
import io.appmetrica.analytics.impl.Ol;
import io.appmetrica.analytics.impl.Oo;
import io.appmetrica.analytics.impl.Pk;
import io.appmetrica.analytics.impl.Qo;
import io.appmetrica.analytics.impl.Wd;
import io.appmetrica.analytics.impl.a8_2;
import io.appmetrica.analytics.impl.ge_2;
import io.appmetrica.analytics.impl.ro_2;
import io.appmetrica.analytics.impl.tj_2;
import io.appmetrica.analytics.impl.u6_2;
import io.appmetrica.analytics.impl.v2_2;

import java.io.EOFException;

import org.json.JSONException;
import org.json.JSONObject;

import delegates.ReflectiveDelegate;
import enums.Ordinals;
import flows.FlowSource;
import flows.OptionalFlow;
import functions.Mapper;
import functions.ValueConsumer;
import handlers.StreamHandler;
import listeners.ListenerEvent;
import logging.InAppLog;
import media.PlayerEventListener;
import messages.ContentMessage;
import operators.EmptyFlow;
import playback.PlaybackError;
import playback.PlayerCore;
import streams.Receiver;
import suppliers.LazyValue;

public final class MultiCallback implements Mapper, ValueConsumer, LazyValue, FunctionWithThrowable, Qo, Dn, ge_2, u6_2, ListenerEvent, FlowSource, StreamHandler {
    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    /**
     * The delegate argument is not stored; this constructor only fixes kind at 25, which matches
     * none of the explicit cases, so every switching method takes its default branch.
     */
    public MultiCallback(ReflectiveDelegate delegate) {
        this.kind = 25;
    }

    public static void throwLimitNotFound(Object content, long limit) {
        // For limit 10 and content abc the message ends with "limit=10 content=abc" followed by an
        // ellipsis character.
        String message = "\\n not found: limit=" + limit + " content=" + content + "\u2026";
        // sneakyThrow never returns; the outer throw only tells the compiler that control ends
        // here, so no return statement or throws clause is needed.
        throw sneakyThrow(new EOFException(message));
    }

    public static void throwIllegalArgument(Object first, Object second, String prefix) {
        String message = prefix + first + second;
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwIllegalArgumentWithPrefix(Object value, String prefix) {
        String message = prefix + value;
        throw new IllegalArgumentException(message.toString());
    }

    public static void throwJsonException(String message) {
        throw sneakyThrow(new JSONException(message));
    }

    @Override
    public void connect(Receiver receiver) {}

    @Override
    public JSONObject a(JSONObject first, JSONObject second) {
        switch (this.kind) {
            case 11:
                return No.a(first, second);
            default:
                return Oo.a(first, second);
        }
    }

    @Override
    public Al a(J0 source) {
        switch (this.kind) {
            case 16:
                return Wd.b(source);
            default:
                return Wd.a(source);
        }
    }

    @Override
    public boolean a(Throwable error) {
        return v2_2.a(error);
    }

    @Override
    public boolean a(SQLiteDatabase database) {
        return Pk.a(database);
    }

    @Override
    public void accept(Object obj) {
        // Behaves the same for every kind; the argument must be a Throwable, and only its message
        // is logged, so a null message prints as "null".
        Throwable error = (Throwable) obj;
        InAppLog.warn("Impressions store read fail: " + error.getMessage());
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                ContentMessage message = (ContentMessage) obj;
                // Only detail-case ordinals 0 through 3 pass: ordinal 4, for example, logs at
                // debug level and returns EmptyFlow.INSTANCE, while ordinal 2 wraps the message
                // with OptionalFlow.of.
                int detailsCase = Ordinals.indexOf(message.content().detailsCase());
                if (detailsCase != 0 && detailsCase != 1 && detailsCase != 2 && detailsCase != 3) {
                    InAppLog.debug("Filtering non-displayable message");
                    return EmptyFlow.INSTANCE;
                }
                return OptionalFlow.of(message);
            case 9:
                return An.b((Activity) obj);
            case 10:
                return K2.c((ActivityManager) obj);
            case 12:
                return Ol.b((SubscriptionManager) obj);
            case 18:
                return a8_2.a((UiModeManager) obj);
            case 19:
                return ro_2.a((UserManager) obj);
            case 20:
                return tj_2.a((Display) obj);
            case 21:
                return tj_2.a((WindowManager) obj);
            default:
                break;
        }
        // Every kind without its own case returns the input cast to byte[], unchanged; a non-array
        // argument throws ClassCastException.
        return (byte[]) obj;
    }

    @Override
    public Object get() {
        boolean needsWorkaround;
        // Only API level 34 is probed: a 1x1 ALPHA_8 bitmap is copied to the HARDWARE config, and
        // Bitmap.copy returning null marks the workaround as needed. Other levels always answer
        // false.
        if (Build.VERSION.SDK_INT == 34) {
            Bitmap probe = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            Bitmap hardwareCopy = probe.copy(Bitmap.Config.HARDWARE, false);
            probe.recycle();
            boolean copyFailed = hardwareCopy == null;
            // Level 2 is Log.VERBOSE, so the result is logged only when verbose logging is enabled
            // for this tag.
            if (Log.isLoggable("GainmapWorkaroundCalc", 2)) {
                Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=" + copyFailed);
            }
            if (hardwareCopy != null) {
                hardwareCopy.recycle();
            }
            needsWorkaround = copyFailed;
        } else {
            needsWorkaround = false;
        }
        return Boolean.valueOf(needsWorkaround);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.kind) {
            case 23:
                PlayerEventListener listener = (PlayerEventListener) obj;
                // read only for its side effect of loading PlayerCore
                int initFlag = PlayerCore.initFlag;
                // Kind 23 reports a release timeout as a PlaybackError with code 1003; every other
                // kind signals that the first frame was rendered.
                listener.onPlayerError(new PlaybackError(2, new androidx.fragment.app.f0_2("Player release timed out.", 15), 1003));
                return;
            default:
                ((PlayerEventListener) obj).onRenderedFirstFrame();
                return;
        }
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so no runtime check occurs and the original exception propagates as
        // is; the RuntimeException return type exists only so callers can write throw in front of
        // the call.
        throw (T) thrown;
    }
}

/*
 * Implements many single-method callback interfaces in one class; each instance holds an integer
 * kind and one untyped target, and every callback casts the target to the type it needs before
 * delegating. Kind is read only in the callbacks that switch on it (a(), a(Object), accept, get,
 * onComplete and then(Task)); the rest ignore it. A caller must therefore pair the kind and target
 * with the interface the instance will be used through, since a mismatch surfaces as
 * ClassCastException on the first callback.
 */
package app.dispatch2;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cl.c_2;

import com.google.android.gms.internal.ads.im0;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar;
import com.vallania.sdk.video.exo.video.y_2;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import kd.e0_2;
import kd.x0_2;

import yads.b52;
import yads.ck5;
import yads.d03;
import yads.d24;
import yads.gn;
import yads.h53;
import yads.j73;
import yads.j74;
import yads.pi4;
import yads.rw1;
import yads.ty2;
import yads.u53;
import yads.v40;
import yads.v53;
import yads.vh3;
import yads.vl4;
import yads.xh3;

public final class MultiCallbackAdapter implements j74, ck5, d03, pi4, vh3, u53, v40, p2.w_2, t2.l_2, Continuation, OnCompleteListener,
        com.vallania.sdk.base.common.executor.n_2, com.vallania.sdk.video.exo.util.m_2,
        com.vallania.sdk.video.guava.k0_2, e2.d_2, com.vallania.sdk.video.exo.audio.p_2, u0.x_2, c_2, yd.c_2,
        SuccessContinuation, com.vallania.sdk.video.guava.d_2 {
    public final int kind;
    public final Object target;
    public MultiCallbackAdapter(int kind, Object target) { this.kind = kind; this.target = target; }
    @Override public u0.g2_2 C(View v, u0.g2_2 insets) {
        x0.g_2 holder = (x0.g_2) target;
        ArrayList entries = holder.b;
        u0.d2_2 impl = insets.a;
        // m0.b_2.b combines the results of h for masks 519 and 64 into one value; the next line
        // does the same with i to form the second value.
        m0.b_2 primaryInsets = m0.b_2.b(impl.h(519), impl.h(64));
        m0.b_2 secondaryInsets = m0.b_2.b(impl.i(519), impl.i(64));
        // Only notify the registered entries when the insets actually changed.
        if (!primaryInsets.equals(holder.c) || !secondaryInsets.equals(holder.d)) {
            // The cached pair is stored before notifying, so a later call with equal values skips
            // the loop entirely.
            holder.c = primaryInsets;
            holder.d = secondaryInsets;
            // Entries are visited from the last index down to 0; each gets both new values
            // assigned before its c() runs, so c() already sees the current pair.
            for (int size = entries.size() - 1; size >= 0; size--) {
                x0.d_2 entry = (x0.d_2) entries.get(size);
                entry.c = primaryInsets;
                entry.d = secondaryInsets;
                entry.c();
            }
        }
        // The insets are returned as received; this method never alters them.
        return insets;
    }

    /**
     * Ignores kind and returns v53.a's int for the b52 target and the h53 argument.
     */
    @Override public int a_6(Object other)
    {
        return v53.a((b52)target, (h53)other);
    }

    /**
     * Kind 3 reads the string from a ty2 target; every other kind expects an xh3 target.
     */
    @Override public String a()
    {
        switch (kind) {
            case 3: return ty2.a((ty2) target);
            default: return xh3.a((xh3) target);
        }
    }

    /**
     * Builds one t2.f_2 per position in the track group, each tied to the selector and that
     * position's supports entry, and returns the finished x0_2 from the builder.
     */
    @Override public x0_2 a(int index, b2.o0_2 trackGroup, int[] supports) {
        t2.i selector = (t2.i) target;
        kd.a0_2 builder = e0_2.t();
        // Runs i from 0 to trackGroup.a - 1, so supports must hold at least trackGroup.a entries
        // or ArrayIndexOutOfBoundsException is thrown; with a = 3 the result holds entries for 0,
        // 1 and 2 in that order.
        for (int i = 0; i < trackGroup.a; i++) {
            builder.a(new t2.f_2(index, trackGroup, i, selector, supports[i]));
        }
        return builder.g();
    }

    /**
     * Ignores kind and registers the listener on the target cast to the audio t0_2 type.
     */
    @Override public void a(com.vallania.sdk.video.exo.audio.k_2 listener)
    {
        ((com.vallania.sdk.video.exo.audio.t0_2)target).a(listener);
    }

    /**
     * Both branches cast the event to x1_2; kind 16 sends it to b0_2.a with an h1 target, any
     * other kind to y_2.a with a y_2 target.
     */
    @Override public void a(Object event) {
        switch (kind) {
            case 16:
                com.vallania.sdk.video.exo.b0_2.a((com.vallania.sdk.video.exo.h1) target,
                        (com.vallania.sdk.video.exo.x1_2) event);
                return;
            default:
                com.vallania.sdk.video.exo.y_2.a((y_2) target, (com.vallania.sdk.video.exo.x1_2) event);
                return;
        }
    }

    /**
     * Kind 15 hands the value as a Serializable to an mraid u0_2 target, kind 21 passes a u3.a_2
     * to a kd.a0_2 target's a, and any other kind treats the value as an mf.m_2 update for an
     * xe.p_2 holder.
     */
    @Override public void accept(Object value) {
        switch (kind) {
            case 15: {
                ((com.vallania.sdk.base.common.mraid.u0_2)target).a((Serializable) value);
                return;
            }
            case 21:
                ((kd.a0_2) target).a((u3.a_2) value);
                return;
            default: {
                xe.p_2 holder = (xe.p_2) target;
                mf.m_2 update = (mf.m_2) value;
                MessageDisplay display = holder.c;
                // With no MessageDisplay set in holder.c, the update is dropped without any call.
                if (display != null) {
                    mf.h_2 message = update.a;
                    ke.d_2 components = holder.a;
                    String str = update.b;
                    // The component fields b to h of holder.a are each cast to their types and
                    // bundled with the message and the update's string into an im0, which is
                    // passed to the display alongside the message.
                    display.displayMessage(message, new im0((hf.q_2) components.b, (lf.a_2) components.c, (hf.p0) components.d, (hf.n0) components.e, (mf.b_2) components.f, (hf.a0_2) components.g, (ee.r_2) components.h, message, str));
                }
                return;
            }
        }
    }

    @Override public Object apply(Object value) {
        // Ignores kind and maps an mp4 v_2 value through the mp4 o_2 target's a.
        return ((com.vallania.sdk.video.exo.extractor.mp4.o_2)target).a((com.vallania.sdk.video.exo.extractor.mp4.v_2)value);
    }

    @Override public int b(Object obj)
    {
        // caps.b must be non-null, since equals is called on it.
        androidx.media3.common.b_2 fmt = (androidx.media3.common.b_2) target;
        p2.k_2 caps = (p2.k_2) obj;
        String str = caps.b;
        // Returns 1 only when caps.b matches fmt.m or the string p2.x_2.b derives from the format,
        // and caps.c also accepts the format with false; a caps whose b equals fmt.m but whose c
        // returns false still yields 0.
        if (!str.equals(fmt.m) && !str.equals(p2.x_2.b(fmt))) {
            return 0;
        }
        if (caps.c(fmt, false)) {
            return 1;
        }
        return 0;
    }

    @Override public Object d(com.velvovik.internal.integration.b_2 container)
    {
        // Ignores kind and builds the result through FirebaseInAppMessagingRegistrar.a with the
        // registrar target and the container.
        return FirebaseInAppMessagingRegistrar.a((FirebaseInAppMessagingRegistrar) target, container);
    }

    @Override public void e()
    {
        vl4.a((gn) target);
    }

    /**
     * Kind 17 calls c() on a j0_2 target; kind 18 and every other kind reach the w_2.a overloads
     * for o_2 and q_2 targets respectively.
     */
    @Override public Object get() {
        switch (kind) {
            case 17:
                return ((com.vallania.sdk.video.exo.j0_2) target).c();
            case 18:
                return com.vallania.sdk.video.exo.w_2.a((com.vallania.sdk.video.exo.o_2) target);
            default:
                return com.vallania.sdk.video.exo.w_2.a((com.vallania.sdk.video.exo.q_2) target);
        }
    }

    @Override public void invoke(Object player) {
        rw1.a((j73) target, (d24)player);
    }

    /**
     * The completed task itself is never read: kind 13 calls tf.v_2.c with the Intent target, any
     * other kind calls trySetResult(null) on the tf.x_2 target's b.
     */
    @Override public void onComplete(Task task) {
        switch (kind) {
            case 13: tf.v_2.c((Intent) target);
                return;
            default: ((tf.x_2) target).b.trySetResult(null);
                return;
        }
    }

    @Override public Task then(Object input) {
        // Ignores the input and returns an already completed Task holding the xf.d_2 target.
        xf.d_2 value = (xf.d_2) target;
        return Tasks.forResult(value);
    }

    @Override public Object then(Task task) throws IOException {
        switch (kind) {
            case 11: {
                a4.i messaging = (a4.i) target;
                // A successful task is returned unchanged; a failed one is also returned unchanged
                // unless its message contains FID_ALREADY_USED:.
                if (!task.isSuccessful()) {
                    Throwable exception = task.getException();
                    // A reused installation id is cleared and the request is made again.
                    if (exception != null && !TextUtils.isEmpty(exception.getMessage())
                            && exception.getMessage().contains("FID_ALREADY_USED:")) {
                        Log.w("FirebaseMessaging", "FID_ALREADY_USED Detected. Retrying with FID cache clearing!");
                        ((of.d_2) (of.e_2) messaging.d).c.v().delete();
                        // The caller receives the new task from messaging.i() in place of the
                        // failed one; it is not inspected here, so a second failure passes
                        // straight through.
                        task = messaging.i();
                    }
                }
                return task;
            }
            default: {
                // If the task failed with an IOException, getResult rethrows it directly;
                // otherwise the result is read as a Bundle.
                BaseBundle result = (Bundle) ((Task<?>) task).getResult(IOException.class);
                if (result != null) {
                    // registration_id is checked before unregistered, so a bundle holding both
                    // yields the registration_id.
                    String value = result.getString("registration_id");
                    if (value != null) {
                        return value;
                    }
                    value = result.getString("unregistered");
                    if (value != null) {
                        return value;
                    }
                    // With neither key present, the error key decides; for example, a bundle
                    // holding only error="RST" throws INSTANCE_ID_RESET, while any other non-null
                    // error is thrown with its own text.
                    String error = result.getString("error");
                    if (!"RST".equals(error)) {
                        if (error != null) {
                            ValueCheckAdapter.throwIoException(error);
                        } else {
                            // With no error key the whole bundle is logged, and the new Throwable
                            // attaches a stack trace to the log entry.
                            Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
                            ValueCheckAdapter.throwIoException("SERVICE_NOT_AVAILABLE");
                        }
                    } else {
                        ValueCheckAdapter.throwIoException("INSTANCE_ID_RESET");
                    }
                } else {
                    // A null bundle is treated the same as a response with no error key.
                    ValueCheckAdapter.throwIoException("SERVICE_NOT_AVAILABLE");
                }
                // Every path above returns or throws, so this line never runs; Java still needs it
                // because throwIoException is declared void.
                return null;
            }
        }
    }
}

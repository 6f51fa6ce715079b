/*
 * Multi-role class in which the int b decides what the Object c holds and how zzb, a and b behave.
 * The type-6 instance made by the one-argument constructor holds two h6_2 factories that a and b
 * search in order. Type 5 wraps a k5_2 writer and writes nested values through e. Other roles
 * forward form-dismiss events to a consent controller, store an l_2 into an AtomicReference, or
 * build p_2 and t_2 objects on demand.
 */
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;

import com.velvovik.internal.consent.UmpConsentController;

import consent.ConsentListener;
import consent.FormCallback;
import consent.FormHandle;
import consent.StatusCallback;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicReference;

import support.MissingValue;
import app.dispatch2.ValueCheckAdapter;

public final class d6_2 implements FormCallback, StatusCallback, h7_2, h6_2 {

    public static final l4_2 d;
    public final int b;
    public Object c;

    /**
     * Returns the o6_2 of the first of the first two factories whose b accepts type; if neither
     * does, calls ValueCheckAdapter.fail and returns null.
     */
    @Override
    public final o6_2 a(Class type) {
        for(int i = 0; i < 2; ++i) {
            h6_2 factory = ((h6_2[]) this.c)[i];
            if (factory.b(type)) {
                return factory.a(type);
            }
        }

        ValueCheckAdapter.fail("No factory is available for message type: ".concat(type.getName()));
        return null;
    }
    @Override
    public final boolean b(Class type) {
        for(int i = 0; i < 2; ++i) {
            if (((h6_2[]) this.c)[i].b(type)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Type 7 leaves c null; any other type stores a type-6 d6_2 over l4_2.w and d.
     */
    public d6_2(int type) {
        this.b = type;
        switch(type) {
            case 7:
                return;
            default:
                // Reading these statics forces their classes to be initialized.
                int ignored = g5_2.a;
                d6_2 factories = new d6_2(6, new h6_2[] { l4_2.w, d});
                Charset charset = x5.a;
                this.c = factories;
                return;
        }
    }

    public d6_2(int type, Object value) {
        this.b = type;
        this.c = value;
    }

    /**
     * Links both ways, since output.b points back to this writer.
     */
    public d6_2(k5_2 output) {
        this.b = 5;
        Charset charset = x5.a;
        this.c = output;
        output.b = this;
    }

    /**
     * Needs c to be an UmpConsentController.
     */
    @Override
    public final void c(FormHandle form) {
        ((UmpConsentController) (ConsentListener) this.c).onConsentFormDismissed(form);
    }

    @Override
    public final void d(l_2 value) {
        ((AtomicReference) this.c).set(value);
    }


    /**
     * Types 3 and 4 build a new object on each call; any type other than 3, 4 or 7 returns c
     * unchanged.
     */
    @Override
    public final Object zzb() {
        switch(this.b) {


            case 7:
                g7_2 provider = (g7_2)this.c;
                Object value;
                if (provider != null) {
                    value = provider.zzb();
                    return value;
                }

                // A type-7 instance with no provider reports the gap and yields null.
                MissingValue.report();
                return null;

            case 3:
                d0_2 deviceExecutor = e0_2.b;
                // The shared e0_2.b executor goes through g0_2.c before p_2 is built with it.
                g0_2.c(deviceExecutor);
                return new p_2((b_2) this.c, deviceExecutor);

            case 4:
                Application application = (Application) ((i7_2) this.c).zzb();
                return new t_2(application);


        }

        return this.c;


    }

    static {
        d = new l4_2(27);
    }


    /**
     * Writes a single generated message field value to the output stream.
     */
    public void e(int field, Object value, p6_2 schema) throws IOException {

            k5_2 output = (k5_2)this.c;
            e5_2 message = (e5_2)value;
            // Writes the tag with 2, then the size from b(schema), then the body through schema.d,
            // so the size comes before the bytes; c must be a k5_2.
            output.x(field, 2);
            output.z(message.b(schema));
            schema.d(message, this);

    }
}

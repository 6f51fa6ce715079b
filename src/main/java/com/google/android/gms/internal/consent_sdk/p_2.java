/*
 * Keeps the latest form resources in an atomic reference and turns them into a form on demand.
 * Each method reads the reference once and stops if it is null. Otherwise it wires a new provider
 * graph from the parent component's fields, closing a cycle through a delegate that starts empty.
 * a() gives the form the caller's flag and callbacks. b() marks the form and posts an m_2
 * runnable, which also receives this object, through e0_2.a.
 */
package com.google.android.gms.internal.consent_sdk;

import android.util.Log;

import consent.ErrorCallback;
import consent.LoadCallback;
import errors.StateErrors;
import forms.FormProvider;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class p_2 {

    /**
     * Both methods call get() once per call, so each call works with one value even if another
     * thread replaces it.
     */
    public final AtomicReference<q_2> c = new AtomicReference<>();

    public final AtomicReference d = new AtomicReference<>();

    public final b_2 a;

    public final Executor b;

    public p_2(b_2 component, Executor executor) {
        this.a = component;
        this.b = executor;
    }

    // Builds a form for the cached resources and loads it, reporting the result to the callbacks.
    public final void a(LoadCallback loadCallback, ErrorCallback errorCallback, boolean n) {
        // This runs before the resources are read; b() has no matching call.
        e0_2.a();
        q_2 formResources = this.c.get();
        if (formResources == null) {
            // Error code 3 is converted by d() and passed to errorCallback; loadCallback is not
            // called on this path.
            errorCallback.onFailure(new m1_2(3, "No available form can be built.").d());
            return;
        }
        b_2 component = (b_2) this.a.zzb();
        c_2 parentComponent = component.b;
        d6_2 wrappedFactory = (d6_2) parentComponent.b;
        g7_2 cachedProvider = g7_2.a(new d6_2(4, wrappedFactory));
        d6_2 resourcesFactory = new d6_2(8, formResources);
        // The delegate is created with no target so it can be given to integration before the form
        // provider exists. Integration feeds wrapper, and wrapper feeds FormProvider. Only then is
        // the finished provider written into formDelegate.c, so a form requested through the
        // delegate resolves back to this same graph.
        d6_2 formDelegate = new d6_2(7);
        d6_2 baseFactory = (d6_2) parentComponent.b;
        g7_2 sharedProvider = (g7_2) parentComponent.f;
        f_2 instanceFactory = (f_2) parentComponent.i;
        g7_2 scopedProvider = (g7_2) parentComponent.c_4;
        com.velvovik.internal.integration.b_2 integration = new com.velvovik.internal.integration.b_2(baseFactory,
                cachedProvider, sharedProvider, instanceFactory, formDelegate, scopedProvider);
        o_2 wrapper = new o_2(cachedProvider, integration);
        g7_2 linkedProvider = (g7_2) parentComponent.d;
        g7_2 extraProvider = (g7_2) parentComponent.g;
        g7_2 formProvider = g7_2.a(new FormProvider(baseFactory, linkedProvider, cachedProvider, scopedProvider, resourcesFactory, wrapper, extraProvider));
        // The delegate may only be set once.
        if ((g7_2) formDelegate.c == null) {
            formDelegate.c = formProvider;
            l_2 form = (l_2) formDelegate.zzb();
            // The caller's flag is set on the form before b(...) runs, so it is already in place
            // when the callbacks are registered.
            form.n = n;
            form.b(loadCallback, errorCallback);
            return;
        }
        StateErrors.fail();
    }

    // Builds a form for the cached resources and preloads it on the main thread.
    public final void b() {
        // There are no callbacks here, so missing resources are only logged and the caller gets no
        // signal.
        q_2 formResources = this.c.get();
        if (formResources == null) {
            Log.e("UserMessagingPlatform", "Failed to load and cache a form due to null consent form resources.");
            return;
        }
        b_2 component = (b_2) this.a.zzb();
        c_2 parentComponent = component.b;
        d6_2 wrappedFactory = (d6_2) parentComponent.b;
        g7_2 cachedProvider = g7_2.a(new d6_2(4, wrappedFactory));
        d6_2 resourcesFactory = new d6_2(8, formResources);
        d6_2 formDelegate = new d6_2(7);
        d6_2 baseFactory = (d6_2) parentComponent.b;
        g7_2 sharedProvider = (g7_2) parentComponent.f;
        f_2 instanceFactory = (f_2) parentComponent.i;
        g7_2 scopedProvider = (g7_2) parentComponent.c_4;
        com.velvovik.internal.integration.b_2 integration = new com.velvovik.internal.integration.b_2(baseFactory,
                cachedProvider, sharedProvider, instanceFactory, formDelegate, scopedProvider);
        o_2 wrapper = new o_2(cachedProvider, integration);
        g7_2 linkedProvider = (g7_2) parentComponent.d;
        g7_2 extraProvider = (g7_2) parentComponent.g;
        g7_2 formProvider = g7_2.a(new FormProvider(baseFactory, linkedProvider, cachedProvider, scopedProvider, resourcesFactory, wrapper, extraProvider));
        // The delegate may only be set once.
        if ((g7_2) formDelegate.c == null) {
            formDelegate.c = formProvider;
            l_2 form = (l_2) formDelegate.zzb();
            // This sets m rather than n, and the form is handed to a posted m_2 instead of being
            // driven within this call.
            form.m = true;
            e0_2.a.post(new m_2(this, 0, form));
            return;
        }
        StateErrors.fail();
    }
}

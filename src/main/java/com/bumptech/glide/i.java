/*
 * Context wrapper over the application context that carries the shared loading collaborators:
 * array pool, listeners, transition options map, engine and flags. The request tracker is held
 * inside a Flag, and a() casts what that Flag yields to l_2.
 */
package com.bumptech.glide;

import android.content.Context;
import android.content.ContextWrapper;

import config.FeatureFlags;

import engine.Engine;

import lazy.Flag;

import manager.RequestTracker;

import maps.OptionsMap;

import pool.ArrayPool;

import request.RequestOptions;

import transition.Transitions;

import util.ShiftAlgorithm;

import java.util.List;

public final class i extends ContextWrapper {
    public static final a_2 j;
    public RequestOptions i;
    public final ArrayPool a;
    public final ShiftAlgorithm c;
    public final List d;
    public final OptionsMap e;
    public final Engine f;
    public final FeatureFlags g;
    public final int h;
    public final Flag b;

    static {
        // Built once when the class loads; j is a shared instance whose b is set to
        // Transitions.NONE.
        a_2 options = new a_2();
        options.b = Transitions.NONE;
        j = options;
    }

    public i(Context context, ArrayPool arrayPool, RequestTracker tracker, ShiftAlgorithm shiftAlgorithm, OptionsMap transitionOptions, List listeners, Engine engine, FeatureFlags flags) {
        // Wraps the application context instead of the given one, so an Activity passed in is not
        // retained by this wrapper.
        super(context.getApplicationContext());
        this.a = arrayPool;
        this.c = shiftAlgorithm;
        this.d = listeners;
        this.e = transitionOptions;
        this.f = engine;
        this.g = flags;
        this.h = 4;
        this.b = new Flag(tracker);
    }

    public final l_2 a() {
        return (l_2) this.b.get();
    }
}

/*
 * Two-view binding: c is returned as the root and d is the view callers fill; the constructor
 * takes the root first and kind second.
 */
package com.google.android.gms.internal.ads;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding whose layout is a single view: c is the root and d the view that is filled (for a
 * settings header both are the same TextView).
 */
public final class j51 implements ViewBinding {
    public final int kind;
    public final View c;
    public final View d;

    public j51(View root, int kind, View view) {
        this.kind = kind;
        this.c = root;
        this.d = view;
    }

    @Override
    public View getRoot() {
        return c;
    }
}

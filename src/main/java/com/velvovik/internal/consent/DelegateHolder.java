/*
 * One class serves several roles through shared fields: the constructor fixes kind, and each
 * method reads owner, target, flag and state in the meaning of its role. The sheet roles (kinds 3
 * and 6) store a requested state and post a runnable to the sheet's view. The context role (kind
 * 4) derives a debug flag, and the splitter role (kind 5) collects the pieces that SplashProgress
 * yields into a read-only list.
 */
package com.velvovik.internal.consent;

import android.content.Context;
import android.view.View;

import com.google.android.gms.common.Feature;
import com.google.android.gms.internal.ads.v20;
import com.google.android.gms.internal.consent_sdk.a0_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import matching.CharFilter;
import matching.NoCharFilter;
import matching.SingleCharFilter;
import matching.ValueSupplier;

import runnables.IndexedRunnable;

import splitting.SplashProgress;

import tasks.IndexedTask;

import validation.ArgumentChecks;

public final class DelegateHolder {

    /**
     * Creates a kind-1 holder with flag on and state 0.
     */
    public static DelegateHolder createEmpty() {
        DelegateHolder holder = new DelegateHolder();
        holder.flag = true;
        holder.state = 0;
        return holder;
    }

    public boolean flag;
    public int state;
    public Object owner;

    // Selects which role this holder plays
    public final int kind;
    public Object target;

    public DelegateHolder() {
        kind = 1;
    }

    /**
     * Requires target to be set, then makes a kind-2 holder with this one as its parent, passing
     * owner as the feature array along with flag and state.
     */
    public DelegateHolder execute() {
        ArgumentChecks.require("execute parameter required",
                (com.google.android.gms.common.api.internal.k_2) target != null);
        return new DelegateHolder(this, (Feature[])owner, flag, state);
    }

    public DelegateHolder(DelegateHolder parent, Feature[] features, boolean flag, int state) {
        kind = 2;
        owner = parent;
        target = features;
        // flag survives only together with a feature array; a null features argument yields false
        // even when true was passed.
        this.flag = features != null && flag;
        this.state = state;
    }

    /**
     * Expects owner to be a Context and target an ArrayList, as the Context constructor sets them.
     * debug is true when a0_2.d() is true or the list contains a0_2.a(owner); otherwise it takes
     * flag.
     */
    public v20 build() {
        boolean debug;
        if (!a0_2.d()) {
            if (((ArrayList)target).contains(a0_2.a((Context) owner))) {
                debug = true;
            } else {
                debug = flag;
            }
        } else {
            debug = true;
        }

        return new v20(debug, this);
    }

    public DelegateHolder(SheetBehavior behavior) {
        kind = 0;
        owner = behavior;
        target = new IndexedRunnable(8, this);
    }

    /**
     * Only kind 3 takes the bottom-sheet branch, and every other kind is read as a side sheet.
     * Nothing happens unless the view reference is still live. Then state is stored, and the
     * runnable is posted only while flag is false, so later calls while flag stays true only
     * overwrite state.
     */
    public void setState(int state_){
        switch (kind){
            case 3: {
                BottomSheetBehavior bottomSheet = (BottomSheetBehavior) owner;
                Reference viewRef = bottomSheet.a0;
                if (viewRef != null && viewRef.get() != null) {
                    state = state_;
                    if (!flag) {
                        ((View) bottomSheet.a0.get()).postOnAnimation((IndexedRunnable) target);
                        flag = true;
                    }
                }
                return;
            }
            default: {
                SideSheetBehavior sideSheet = (SideSheetBehavior) owner;
                Reference viewRef = sideSheet.p;
                if (viewRef != null && viewRef.get() != null) {
                    state = state_;
                    if (!flag) {
                        ((View) sideSheet.p.get()).postOnAnimation((IndexedTask) target);
                        flag = true;
                    }
                }
                return;
            }
        }
    }

    public DelegateHolder(BottomSheetBehavior bottomSheetBehavior) {
        kind = 3;
        owner = bottomSheetBehavior;
        target = new IndexedRunnable(16, this);
    }

    public DelegateHolder(SideSheetBehavior sideSheetBehavior) {
        kind = 6;
        owner = sideSheetBehavior;
        target = new IndexedTask(9, this);
    }


    public List splitToList(CharSequence sequence){
        // getClass throws NullPointerException for a null sequence before any work starts.
        sequence.getClass();
        Iterator iterator = ((SplashProgress)owner).split(this, sequence);
        ArrayList list = new ArrayList();
        ValueSupplier values = (ValueSupplier) iterator;
        while ( values.hasNext() ){
            list.add((String)values.next());
        }
        return Collections.unmodifiableList(list);
    }

    public static DelegateHolder ofChar(char separator) {
        SplashProgress splashProgress = new SplashProgress(new SingleCharFilter(separator));
        // flag is off and the limit is Integer.MAX_VALUE.
        return new DelegateHolder(splashProgress, false, NoCharFilter.INSTANCE, Integer.MAX_VALUE);
    }

    public DelegateHolder(SplashProgress splashProgress, boolean flag, CharFilter filter, int limit) {
        kind = 5;
        owner = splashProgress;
        this.flag = flag;
        target = filter;
        state = limit;
    }

    public DelegateHolder(Context context) {
        kind = 4;
        target = new ArrayList();
        state = 0;
        // Stores the application context rather than the given one, and starts with an empty list.
        owner = context.getApplicationContext();
    }
}

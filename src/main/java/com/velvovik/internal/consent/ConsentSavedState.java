/*
 * Saves and restores ConsentLayout state through a Parcel. The first constructor takes position
 * and cancelable from the layout and fixed defaults for the other fields. The Parcel constructor
 * reads the five fields back in the order writeToParcel writes them.
 */
package com.velvovik.internal.consent;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

public final class ConsentSavedState extends AbsSavedState {

    public final int position;

    public final int mode;

    public final boolean enabled;

    public final boolean cancelable;

    public final boolean flag;

    public ConsentSavedState(ConsentLayout owner) {
        // The empty superstate means no parent view state is carried.
        super(android.view.AbsSavedState.EMPTY_STATE);
        position = owner.currentPosition;
        mode = 0;
        enabled = true;
        cancelable = owner.cancelable;
        flag = false;
    }

    public ConsentSavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        position = source.readInt();
        mode = source.readInt();
        // Booleans travel as ints, and only 1 reads back as true.
        enabled = source.readInt() == 1;
        cancelable = source.readInt() == 1;
        flag = source.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeInt(position);
        out.writeInt(mode);
        out.writeInt(enabled ? 1 : 0);
        out.writeInt(cancelable ? 1 : 0);
        out.writeInt(flag ? 1 : 0);
    }

    public static final Parcelable.Creator<ConsentSavedState> CREATOR =
            new androidx.viewpager.widget.k_2(2);
}

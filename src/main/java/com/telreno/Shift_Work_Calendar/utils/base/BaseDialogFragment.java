package com.telreno.Shift_Work_Calendar.utils.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import rx.functions.Action1;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Returns null when neither the parent fragment nor the activity implements listenerClass.
     */
    @Nullable
    public <L> L getParentListener(@NonNull Class<L> listenerClass) {
        return Fragments.getParentListener(this, listenerClass);
    }


    /**
     * Try obtain listener from {@link #getParentListener(Class)} and perform some action on it
     *
     * @param listenerClass - interface of the listener to perform an action on
     * @return - true if the action was performed, false otherwise.
     */
    public <L> boolean performOnListener(@NonNull Class<L> listenerClass, @NonNull Action1<L> action) {
        L listener = getParentListener(listenerClass);

        // The action runs only when a listener was found; callers must handle a false result
        // themselves.
        if (listener != null) {
            action.call(listener);
            return true;
        } else {
            return false;
        }
    }
}

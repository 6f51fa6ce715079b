/*
 * Resolves a callback target for a fragment by checking its parent fragment first and then its
 * hosting activity, returning whichever one implements the requested interface, cast to it, or
 * null when neither does. The two overloads apply the same logic to support-library fragments and
 * to platform fragments.
 */
package com.telreno.Shift_Work_Calendar.utils.base;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public abstract class Fragments {

    @SuppressLint("NewApi")
    @Nullable
    public static <L> L getParentListener(@NonNull Fragment fragment, @NonNull Class<L> interfaceClass) {
        L result = null;

        // The parent fragment wins even when the activity also implements the interface, so a
        // nested fragment reports to its nearest host.
        if (fragment.getParentFragment() != null && interfaceClass.isAssignableFrom(fragment.getParentFragment().getClass())) {
            result = interfaceClass.cast(fragment.getParentFragment());
        } else if (fragment.getActivity() != null && interfaceClass.isAssignableFrom(fragment.getActivity().getClass())) {
            result = interfaceClass.cast(fragment.getActivity());
        }

        return result;
    }

    @SuppressLint("NewApi")
    @Nullable
    public static <L> L getParentListener(@NonNull android.app.Fragment fragment, @NonNull Class<L> interfaceClass) {
        L result = null;

        if (fragment.getParentFragment() != null && interfaceClass.isAssignableFrom(fragment.getParentFragment().getClass())) {
            result = interfaceClass.cast(fragment.getParentFragment());
        } else if (fragment.getActivity() != null && interfaceClass.isAssignableFrom(fragment.getActivity().getClass())) {
            result = interfaceClass.cast(fragment.getActivity());
        }

        return result;
    }
}

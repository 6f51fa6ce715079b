/*
 * Resolves a callback target for a fragment by checking its parent fragment first and then its
 * activity, returning the first whose runtime class is the requested type or a subtype.
 */
package com.telreno.shifts.utils.base;

import android.app.Fragment;

/**
 * Looks up a listener among a fragment's parent fragment and its activity,
 * for both framework and AndroidX fragments.
 */
public abstract class Fragments {
    public static <L> L getParentListener(Fragment fragment, Class<L> listenerClass) {
        final L listener;
        // When both the parent fragment and the activity match, the parent fragment is returned,
        // so nested fragments report to their container.
        if (fragment.getParentFragment() != null
                && listenerClass.isAssignableFrom(fragment.getParentFragment().getClass())) {
            listener = (L) fragment.getParentFragment();
        } else if (fragment.getActivity() != null
                && listenerClass.isAssignableFrom(fragment.getActivity().getClass())) {
            listener = (L) fragment.getActivity();
        } else {
            // Null when neither matches or both are absent, so callers must handle null.
            listener = null;
        }
        return listener;
    }

    /**
     * Mirrors the framework overload step for step.
     */
    public static <L> L getParentListener(androidx.fragment.app.Fragment fragment, Class<L> listenerClass) {
        final L listener;
        if (fragment.getParentFragment() != null
                && listenerClass.isAssignableFrom(fragment.getParentFragment().getClass())) {
            listener = (L) fragment.getParentFragment();
        } else if (fragment.getActivity() != null
                && listenerClass.isAssignableFrom(fragment.getActivity().getClass())) {
            listener = (L) fragment.getActivity();
        } else {
            listener = null;
        }
        return listener;
    }
}

/*
 * Casts a fragment's host activity or parent to an interface type, and throws ClassCastException
 * when it does not match.
 */
package com.telreno.shifts.utils.fragment

import androidx.fragment.app.Fragment

inline fun <reified T> Fragment.activityAs(): T {
    (this.activity as? T)?.let { return it }
        ?: throw ClassCastException("$activity must implement ${T::class}")
}

inline fun <reified T> Fragment.parentAs(): T {
    var fragment: Any? = this.parentFragment
    // The host activity is tried only when there is no parent fragment.
    fragment ?: run {
        fragment = this.activity
    }
    return fragment as? T
        ?: throw ClassCastException("$fragment must implement ${T::class}")
}

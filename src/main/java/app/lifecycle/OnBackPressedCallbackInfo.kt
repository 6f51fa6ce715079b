/*
 * Pairs a back-press callback with its lifecycle owner as a value: two instances are equal when
 * both the callback and the owner are equal, and hashCode combines the same two fields so hashed
 * collections agree with equals.
 */
package app.lifecycle

import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LifecycleOwner

class OnBackPressedCallbackInfo(
    val owner: LifecycleOwner,
    val callback: OnBackPressedCallback,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnBackPressedCallbackInfo) return false
        return callback == other.callback && owner == other.owner
    }

    override fun hashCode(): Int = callback.hashCode() * 31 + owner.hashCode()

    override fun toString(): String = "OnBackPressedCallbackInfo(callback=$callback, owner=$owner)"
}

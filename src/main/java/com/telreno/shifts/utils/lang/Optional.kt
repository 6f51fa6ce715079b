/*
 * Wraps a value that may be absent: Some holds one, and None marks absence. of maps null to None,
 * and valueOrError throws on None.
 */
package com.telreno.shifts.utils.lang

sealed class Optional<T> {

    /**
     * One object serves every type. The cast in none is unchecked, but None holds no value, so no
     * T is read from it.
     */
    private object NoneInstance : None<Any>()
    open class None<T> : Optional<T>()
    data class Some<T>(val value: T) : Optional<T>()

    companion object {

        fun <T : Any> of(value: T?): Optional<T> {
            return value?.let { Some(it) } ?: none()
        }

        @Suppress("UNCHECKED_CAST")
        fun <T> none(): None<T> = NoneInstance as None<T>
    }

    fun valueOrNull(): T? =
        if (this is Some) this.value else null

    fun valueOrError(): T =
        when (this) {
            is None -> throw IllegalStateException("Value is not present")
            is Some -> this.value
        }

    val isPresent: Boolean
        get() = this is Some

}

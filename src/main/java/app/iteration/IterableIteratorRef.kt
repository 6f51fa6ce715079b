package app.iteration

/** 
    # Iterable.iterator { Iterator }

    The function return {Iterable} items iterator.
*/

object IterableIteratorRef : (Iterable<Any?>?) -> Iterator<Any?> {

    /**
     * A null iterable throws NullPointerException here instead of yielding an empty iterator.
     */
    override fun invoke(iterable: Iterable<Any?>?) = iterable!!.iterator()

}

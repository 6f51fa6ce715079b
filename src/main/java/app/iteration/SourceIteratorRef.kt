package app.iteration

/** 
    # IterableSource.iterator { Any? }

    The function return {IterableSource} items iterator.
*/

object SourceIteratorRef : (IterableSource?) -> Any? {

    /**
     * A null source throws NullPointerException; the result is returned untyped as Any?.
     */
    override fun invoke(iterable: IterableSource?) = iterable!!.iterator()

}

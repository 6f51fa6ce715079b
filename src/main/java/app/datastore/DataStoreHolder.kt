/*
 * Opens one named store for a Context through a property delegate. The delegate is given a kind-0
 * DataStoreFactory for corruption, a kind-1 DataStoreFactory for migrations, and an IO scope with
 * its own job. runTransaction blocks the caller while a TransactionBlock runs the given function
 * against this holder.
 */
package app.datastore

import android.content.Context

import contexts.EmptyContext

import coroutines.CoroutineSupport
import coroutines.DispatcherRegistry

import corruption.ReflectiveDelegate

import edits.TransactionBlock

import functions.FunctionDescriptorRef

import preferences.StoreDelegate

import scheduling.SchedulerPool

import storage.Store

class DataStoreHolder(
    context: Context,
    val name: String,
) {
    val threadLocal = ThreadLocal<Any?>()

    init {
        // The value is not used; only the read itself takes place.
        DispatcherRegistry.io
    }

    private val Context.dataStore: Store by StoreDelegate(
        name,
        ReflectiveDelegate(DataStoreFactory(this, 0)),
        DataStoreFactory(this, 1),
        CoroutineSupport.scopeOf(SchedulerPool.io + CoroutineSupport.newJob()),
    )

    /**
     * Properties initialize top to bottom, so this read must stay below the delegated property, or
     * the delegate is still null here.
     */
    val store: Store = context.dataStore

    fun runTransaction(function: FunctionDescriptorRef) {
        CoroutineSupport.runBlocking(EmptyContext.instance, TransactionBlock(this, function, null, 14))
    }
}

/*
 * Supplies the two callbacks that DataStoreHolder passes to its store delegate, and the kind field
 * picks which one runs. Kind 0 logs a StoreCorruptionException with the holder's name and process
 * id, then returns a fresh PreferenceSet to replace the damaged data. Any other kind builds a
 * PreferencesMigration from an application Context.
 */
package app.datastore

import android.content.Context
import android.os.Process
import android.util.Log

import com.bumptech.glide.g_2
import com.google.android.gms.internal.ads.b01

import functions.FunctionDescriptorRef

import migration.MigrationKeys
import migration.PreferencesMigration

import preferences.KeySets
import preferences.MigrationAction

import storage.StoreCorruptionException

import values.PreferenceSet

class DataStoreFactory(
    val holder: DataStoreHolder,
    val kind: Int,
) : FunctionDescriptorRef {
    // Kind 0 handles a corrupted store; any other kind builds the migration list.
    override fun invoke(s: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast throws ClassCastException for any other argument, so kind 0 must only
                // be wired as the corruption handler.
                val exception = s as StoreCorruptionException
                val className = DataStoreHolder::class.simpleName
                val message = "CorruptionException in ${holder.name} DataStore running in process ${Process.myPid()}"
                Log.w(className, message, exception)
                return PreferenceSet(true)
            }

            else -> {
                val appContext = s as Context
                val name = holder.name
                val serializer = KeySets.all
                val handler = b01(serializer, null, 4)
                val initFunction = MigrationAction(3, null)
                val keys = MigrationKeys.keys
                return g_2.l(PreferencesMigration(appContext, name, keys, handler, initFunction))
            }
        }
    }
}

/*
 * Saves value under a Double key made from name in the DataStore for prefs.context, suspending
 * until the edit finishes.
 */
package app.datastore

import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit

// Coroutine wrapper for the Double preference writer.
suspend fun saveDouble(name: String, prefs: PrefsWriter, value: Double) {
    val key = doublePreferencesKey(name)
    DataStoreProvider.dataStore(prefs.context).edit(DoubleWriteAction(key, value))
}

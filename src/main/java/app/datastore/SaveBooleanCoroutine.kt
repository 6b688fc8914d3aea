/*
 * Saves value under a Boolean key made from name in the DataStore for prefs.context, suspending
 * until the edit finishes.
 */
package app.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

// Coroutine wrapper for the Boolean preference writer.
suspend fun saveBoolean(name: String, prefs: PrefsWriter, value: Boolean) {
    val key = booleanPreferencesKey(name)
    DataStoreProvider.dataStore(prefs.context).edit(BooleanWriteAction(key, value))
}

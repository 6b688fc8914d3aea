package app.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit

// Coroutine wrapper for the Boolean preference writer.
suspend fun saveBoolean(name: String, prefs: PrefsWriter, amount: Boolean) {
    // The key is typed Boolean, so a name stored earlier with another type does not match it.
    val key = booleanPreferencesKey(name)
    val ds = DataStoreProvider.dataStore(prefs.context)
    ds.edit(BooleanWriteAction(key, amount))
}

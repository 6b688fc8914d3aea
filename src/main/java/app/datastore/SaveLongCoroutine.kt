package app.datastore

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey

// Coroutine wrapper for the Long preference writer.
suspend fun saveLong(name: String, prefs: PrefsWriter, value: Long) {
    // The key is typed Long, so a name stored earlier with another type does not match it.
    val key = longPreferencesKey(name)
    DataStoreProvider.dataStore(prefs.context).edit(LongWriteAction(key, value))
}

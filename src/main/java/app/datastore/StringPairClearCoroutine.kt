package app.datastore

// Coroutine wrapper for the String pair preference writer.
suspend fun clearStringPair(prefs: PrefsWriter, key: String, value: String?) {
    // This makes the same call as writeStringPair, with value passed unchanged.
    prefs.applyStringPair(key, value)
}

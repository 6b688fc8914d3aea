package app.datastore

// Coroutine wrapper for the String pair preference writer.
suspend fun writeStringPair(prefs: PrefsWriter, key: String, value: String?) {
    // This hands key and value directly to applyStringPair, and value may be null.
    prefs.applyStringPair(key, value)
}

// Stand-in for Firebase's Realtime Database (not served by the registry): the members the app calls, over an
// in-memory JSON tree that Gson maps objects to and from. Reads answer at once; writes answer completed Tasks.
package com.google.firebase.database

import com.google.gson.JsonElement
import com.google.gson.JsonObject

class DataSnapshot internal constructor(
    private val database: FirebaseDatabase,
    val key: String?,
    private val value: JsonElement?
) {
    /**
     * Children come in insertion order here, while Firebase orders them by key.
     */
    val children: Iterable<DataSnapshot>
        get() = (value as? JsonObject)?.entrySet()?.map { (key, child) -> DataSnapshot(database, key, child) } ?: emptyList()

    /** The value mapped to valueType, or null where nothing is stored. */
    fun <T> getValue(valueType: Class<T>): T? = value?.let { database.gson.fromJson(it, valueType) }
}

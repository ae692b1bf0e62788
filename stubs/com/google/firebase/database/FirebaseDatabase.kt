// Stand-in for Firebase's Realtime Database (not served by the registry): the members the app calls, over an
// in-memory JSON tree that Gson maps objects to and from. Reads answer at once; writes answer completed Tasks.
package com.google.firebase.database

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class FirebaseDatabase private constructor() {
    internal val gson = Gson()
    private val root = JsonObject()
    private var lastPushTime = 0L
    private var pushSequence = 0

    /** Paths whose reads are refused, as the database's security rules would refuse them; only tests add to it. */
    val deniedReads = mutableSetOf<String>()

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, segments(path))

    @Synchronized
    internal fun read(path: List<String>): JsonElement? =
        path.fold(root as JsonElement?) { node, key -> (node as? JsonObject)?.get(key) }

    /** Puts value at path, making the parents it lacks; null removes what is there. */
    @Synchronized
    internal fun write(path: List<String>, value: JsonElement?) {
        var node = root
        for (key in path.dropLast(1)) {
            node = node.get(key) as? JsonObject ?: JsonObject().also { node.add(key, it) }
        }
        if (value == null || value.isJsonNull) node.remove(path.last()) else node.add(path.last(), value)
    }

    /** A unique key that sorts after every key pushed before it. */
    @Synchronized
    internal fun nextPushKey(): String {
        val now = System.currentTimeMillis()
        if (now == lastPushTime) pushSequence++ else pushSequence = 0
        lastPushTime = now
        // Unlike Firebase's base-64 push IDs with random tails, these are plain digits:
        // millisecond time, then sequence.
        return "-%013d%06d".format(now, pushSequence)
    }

    companion object {
        private val instance = FirebaseDatabase()

        fun getInstance() = instance

        internal fun segments(path: String) = path.split("/").filter { it.isNotEmpty() }
    }
}

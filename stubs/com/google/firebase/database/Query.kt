// Stand-in for Firebase's Realtime Database (not served by the registry): the members the app calls, over an
// in-memory JSON tree that Gson maps objects to and from. Reads answer at once; writes answer completed Tasks.
package com.google.firebase.database

import com.google.gson.JsonObject

open class Query internal constructor(
    internal val database: FirebaseDatabase,
    internal val path: List<String>,
    private val orderByChild: String? = null,
    private val equalTo: String? = null
) {
    fun orderByChild(path: String): Query = Query(database, this.path, path, equalTo)

    fun equalTo(value: String): Query = Query(database, path, orderByChild, value)

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        if (path.joinToString("/") in database.deniedReads) listener.onCancelled(DatabaseError("Permission denied"))
        else listener.onDataChange(DataSnapshot(database, path.lastOrNull(), snapshotValue()))
    }

    /** The node at path; with orderByChild and equalTo, only its children whose child has that value. */
    private fun snapshotValue() = database.read(path).let { node ->
        if (orderByChild == null || node !is JsonObject) node
        else JsonObject().also { matches ->
            for ((key, child) in node.entrySet()) {
                val value = (child as? JsonObject)?.get(orderByChild)
                // asString also matches numbers and booleans by their text, while Firebase's
                // equalTo(String) matches only string values.
                if (value != null && value.isJsonPrimitive && value.asString == equalTo) matches.add(key, child)
            }
        }
    }
}

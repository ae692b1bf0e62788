// Stand-in for Firebase's Realtime Database (not served by the registry): the members the app calls, over an
// in-memory JSON tree that Gson maps objects to and from. Reads answer at once; writes answer completed Tasks.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DatabaseReference internal constructor(database: FirebaseDatabase, path: List<String>) : Query(database, path) {

    val key: String?
        get() = path.lastOrNull()

    fun child(pathString: String) = DatabaseReference(database, path + FirebaseDatabase.segments(pathString))

    fun push() = child(database.nextPushKey())

    fun setValue(value: Any?): Task<Void> {
        database.write(path, database.gson.toJsonTree(value))
        return Tasks.forResult(null)
    }

    /** Writes only the listed children (each key may be a path below this one). */
    fun updateChildren(update: Map<String, Any>): Task<Void> {
        for ((childPath, value) in update) {
            database.write(path + FirebaseDatabase.segments(childPath), database.gson.toJsonTree(value))
        }
        return Tasks.forResult(null)
    }
}

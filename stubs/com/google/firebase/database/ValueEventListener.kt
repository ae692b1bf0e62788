// Stand-in for Firebase's Realtime Database (not served by the registry): the members the app calls, over an
// in-memory JSON tree that Gson maps objects to and from. Reads answer at once; writes answer completed Tasks.
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}

class DatabaseError(val message: String)

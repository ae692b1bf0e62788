// Stand-in for Firebase's Realtime Database (not served by the registry): the members the app calls, over an
// in-memory JSON tree that Gson maps objects to and from. Reads answer at once; writes answer completed Tasks.
package com.google.firebase.database.ktx

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.ktx.Firebase

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()

/*
 * Wraps the Firebase Realtime Database for the pod, site and pod check-in root nodes. Each read
 * attaches a one-shot listener to a child or query and hands the decoded object, or null, to a
 * callback. Each write reports success through a callback. Results arrive asynchronously, so
 * callers must act inside the completion handler rather than after the call returns.
 */
package com.solvilin.client.data.firebase

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import com.solvilin.client.extensions.LogEx

class FirebaseRepository {
    private val rootPodsPath = "pods"
    private var rootSitesPath = "sites"
    private var rootPodsCheckinPath = "pods_checkin"
    /**
     * Each reference is resolved on first access only. Its path string is read once at that point,
     * so changing rootSitesPath or rootPodsCheckinPath later does not move a reference already in
     * use.
     */
    private val dbPodsRef: DatabaseReference by lazy {
        Firebase.database.getReference(rootPodsPath)
    }

    private val dbSitesRef: DatabaseReference by lazy {
        Firebase.database.getReference(rootSitesPath)
    }

    private val dbPodsCheckinRef: DatabaseReference by lazy {
        Firebase.database.getReference(rootPodsCheckinPath)
    }

    /**
     * Matches sites whose child at key equals value; the snapshot holds all matches and may have
     * no children. A cancelled query answers null.
     */
    fun querySitesToFirebase(key: String, value: String, completionHandler: (sites : DataSnapshot?) -> Unit) {
        // orderByChild plus equalTo filters on the child named by key. For example, key "name"
        // with value "A" yields every site whose name child is exactly "A", and none when nothing
        // matches.
        val sitesQuery: Query = dbSitesRef.orderByChild(key).equalTo(value)
        sitesQuery.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                completionHandler(snapshot)
            }

            override fun onCancelled(error: DatabaseError) {
                completionHandler(null)
            }
        })
    }

    // get pod checkin details
    fun getPodCheckinDataFromFirebase(key: String, completionHandler: (dataPodCheckin: PodCheckinData?) -> Unit) {
        dbPodsCheckinRef.child(key)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // getValue gives null when no node exists at key. A null result can therefore
                    // mean missing data or a cancelled read, and callers cannot tell the two
                    // apart.
                    completionHandler(snapshot.getValue(PodCheckinData::class.java))
                }

                override fun onCancelled(error: DatabaseError) {
                    completionHandler(null)
                }
            })
    }

    // get pod details
    fun getPodDataFromFirebase(key: String, completionHandler: (dataPod: PodData?) -> Unit) {
        dbPodsRef.child(key)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // Same pattern as the check-in read: a missing pod decodes to null, as does a
                    // cancelled read.
                    completionHandler(snapshot.getValue(PodData::class.java))
                }

                override fun onCancelled(error: DatabaseError) {
                    completionHandler(null)
                }
            })
    }

    // update pod details
    fun updatePodDataToFireBase(
        key: String,
        updatePodDetailMap: HashMap<String, Any>,
        completionHandler: (isSuccess: Boolean?) -> Unit
    ) {
        // updateChildren writes only the map's keys and leaves the pod's other children as they
        // are. A map key may be a slash-separated path to set a nested field.
        dbPodsRef.child(key).updateChildren(updatePodDetailMap)
            .addOnSuccessListener {
                completionHandler(true)
            }.addOnFailureListener { exception ->
                completionHandler(false)
            }
    }

    // insert pod checkin details
    fun addPodCheckinDataToFireBase(
        data: PodCheckinData,
        completionHandler: (isSuccess: Boolean?, key: String) -> Unit
    ) {
        // push() generates a new unique child key locally without a network call. If it yields no
        // key, nothing is written and completionHandler is never called.
        dbPodsCheckinRef.push().key?.let { key ->
            dbPodsCheckinRef.child(key).setValue(data)
                .addOnSuccessListener {
                    LogEx.d("TAG", "Data key== " + key)
                    // The generated key is returned only on success. On failure the handler gets
                    // false and an empty key, so the key is meaningful only when isSuccess is
                    // true.
                    completionHandler(true, key)
                }.addOnFailureListener { exception ->
                    completionHandler(false, "")
                }
        }
    }

    fun getSiteDataFromFirebase(key: String, completionHandler: (dataSite: PodSiteData?) -> Unit) {
        dbSitesRef.child(key)
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    // A missing site decodes to null, the same as a cancelled read.
                    completionHandler(snapshot.getValue(PodSiteData::class.java))
                }

                override fun onCancelled(error: DatabaseError) {
                    completionHandler(null)
                }
            })
    }
}

/*
 * Checks FirebaseRepository's writes and reads against the Realtime Database that the test runtime
 * provides, using plain references to seed and inspect nodes under "pods" and "sites". The
 * database outlives a single test, so every seeded key and matched value carries a random suffix.
 * Write tests idle the main looper before checking their callbacks. Reads are checked straight
 * after the call, so each test expects the read callbacks to have run by then, exactly once.
 */
package com.solvilin.client.data.firebase

import android.os.Looper
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FirebaseRepositoryTest {
    private val repo = FirebaseRepository()
    /**
     * Adding this suffix to keys and values keeps one test's seeded nodes out of another's
     * queries.
     */
    private val id = UUID.randomUUID().toString() // the database lives for the whole JVM

    private fun seed(node: String, key: String, value: Map<String, String>) {
        // The result of setValue is not awaited; later reads in the same test expect the value to
        // be visible already.
        Firebase.database.getReference(node).child(key).setValue(value)
    }

    /**
     * Returns the children of node/key as key to String; an empty map comes back if the listener
     * has not fired by the time this returns, or if the read is cancelled.
     */
    private fun stored(node: String, key: String): Map<String?, String?> {
        var children: Map<String?, String?> = emptyMap()
        Firebase.database.getReference(node).child(key).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                children = snapshot.children.associate { it.key to it.getValue(String::class.java) }
            }
            override fun onCancelled(error: DatabaseError) {}
        })
        return children
    }

    @Test
    fun addedCheckinsGetNewTimeOrderedKeysAndReadBack() {
        val keys = mutableListOf<String>()
        repeat(2) {
            // Each push must report success with a key, collected in callback order.
            repo.addPodCheckinDataToFireBase(PodCheckinData()) { ok, key -> assertEquals(true, ok); keys += key }
        }
        // Lets any write callbacks queued on the main looper run before keys is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, keys.size)
        assertTrue(keys.all { it.isNotEmpty() })
        assertNotEquals(keys[0], keys[1])
        // Compared as strings: the second push's key must sort after the first.
        assertTrue("later push sorts after earlier", keys[0] < keys[1])
        for (key in keys) {
            val read = mutableListOf<PodCheckinData?>()
            repo.getPodCheckinDataFromFirebase(key) { read += it }
            // single() fails unless the callback ran exactly once.
            assertNotNull(read.single())
        }
    }

    @Test
    fun podUpdateChangesListedChildrenAndKeepsOthers() {
        val pod = "pod-$id"
        seed("pods", pod, mapOf("name" to "Pod A", "status" to "open", "site" to "site-1"))
        val results = mutableListOf<Boolean?>()

        // Must merge into the seeded node: status is replaced, battery is added, name and site
        // stay as they were.
        repo.updatePodDataToFireBase(pod, hashMapOf("status" to "closed", "battery" to "80")) { results += it }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf<Boolean?>(true), results)
        assertEquals(
            mapOf("name" to "Pod A", "status" to "closed", "site" to "site-1", "battery" to "80"),
            stored("pods", pod)
        )
        val read = mutableListOf<PodData?>()
        repo.getPodDataFromFirebase(pod) { read += it }
        assertNotNull(read.single())
    }

    @Test
    fun siteQueryAnswersExactlyTheMatchingSites() {
        val city = "city-$id"
        seed("sites", "a-$id", mapOf("city" to city, "name" to "A"))
        seed("sites", "b-$id", mapOf("city" to city))
        seed("sites", "c-$id", mapOf("city" to "other-$id"))
        seed("sites", "d-$id", mapOf("name" to city)) // the value under another child
        val answers = mutableListOf<Set<String?>?>()
        // Records each answer as the set of matched child keys, or null when the snapshot is null.
        val keys: (DataSnapshot?) -> Unit = { s -> answers += s?.children?.map { it.key }?.toSet() }

        repo.querySitesToFirebase("city", city, keys)
        repo.querySitesToFirebase("city", "nowhere-$id", keys)
        // A refused query answers null.
        Firebase.database.deniedReads += "sites"
        // finally removes the denial even if the query throws, so later tests can read "sites".
        try {
            repo.querySitesToFirebase("city", city, keys)
        } finally {
            Firebase.database.deniedReads -= "sites"
        }

        // One entry per query, in call order: both city sites, an empty set for an unknown city,
        // null for the refused read.
        assertEquals(listOf(setOf("a-$id", "b-$id"), emptySet<String?>(), null), answers)
        val site = mutableListOf<PodSiteData?>()
        repo.getSiteDataFromFirebase("a-$id") { site += it }
        assertNotNull(site.single())
    }

    @Test
    fun readsOfMissingKeysAnswerNull() {
        val answers = mutableListOf<Any?>()
        repo.getPodDataFromFirebase("missing-$id") { answers += it }
        repo.getPodCheckinDataFromFirebase("missing-$id") { answers += it }
        repo.getSiteDataFromFirebase("missing-$id") { answers += it }

        // Each getter must answer null exactly once for a key that was never written.
        assertEquals(listOf(null, null, null), answers)
    }
}

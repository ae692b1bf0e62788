/*
 * Exercises MongoClient's static settings and its callback-based record operations against a
 * database with a fresh random name in each test, so records from one test never reach another's
 * counts or reads. setUp sets both the device default zone and the stored "timezone" preference to
 * one zone, and sets key, appId, dB and collectionType; tearDown puts the JVM's own zone back. The
 * helpers capture callback values straight after each call returns, so every test expects
 * MongoClient's callbacks to have run by then. Updates are checked by reading the record back by
 * _id and by an updatedAt stamp close to the current time.
 */
package com.solvilin.client.challenges.data.network

import android.app.Application
import com.solvilin.client.OFSApplication
import com.solvilin.client.challenges.viewmodel.MyChallengeViewModel
import com.solvilin.client.helpers.PreferenceHelper
import java.text.SimpleDateFormat
import java.util.*
import org.bson.Document
import org.bson.types.ObjectId
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MongoClientTest {
    private val CH = MongoCollectionType.HAPANA_CLIENT_CHALLENGES
    private val CL = MongoCollectionType.HAPANA_CLIENTS
    /**
     * Captured when the instance is built, before setUp changes the default, so tearDown can
     * restore the zone the JVM started with.
     */
    private val zone = TimeZone.getDefault()

    @Before fun setUp() {
        val site = "Asia/Kolkata" // device and site zone, 5:30 off UTC
        // commit() writes synchronously, so the preference is in place before any MongoClient call
        // reads it.
        PreferenceHelper.defaultPrefs(OFSApplication.context).edit().putString("timezone", site).commit()
        TimeZone.setDefault(TimeZone.getTimeZone(site))
        MongoClient.key = "api-key"
        MongoClient.appId = "app-id"
        // A random database name keeps earlier inserts out of count() and readRecords.
        MongoClient.dB = "db-" + UUID.randomUUID()
        // Calls that take no collection argument run against this one in these tests; switching it
        // to CL shows which of them follow it.
        MongoClient.collectionType = CH
    }

    @After fun tearDown() = TimeZone.setDefault(zone)

    /**
     * Turns a callback-style call into a return value: the lambda stores whatever Boolean the
     * callback passes, and null comes back if the callback has not run before block returns.
     */
    private fun call(block: ((Boolean) -> Unit) -> Unit): Boolean? { var r: Boolean? = null; block { r = it }; return r }

    /**
     * Returns the same Document it inserted; id() later reads _id from that object, so the tests
     * count on insertRecord filling in _id on the Document it was given.
     */
    private fun insert(d: Document, t: MongoCollectionType = CH) = d.also { assertEquals(true, call { MongoClient.insertRecord(d, t, it) }) }

    /**
     * r!! throws if the callback never ran, and the assertion fails if it reported failure; a null
     * Document means no record matched, which clientIsStoredInClientsCollection uses.
     */
    private fun read(f: Document, t: MongoCollectionType = CH): Document? {
        var r: Pair<Boolean, Document?>? = null
        MongoClient.readRecord(f, t) { r = it }
        return r!!.also { assertTrue(it.first) }.second
    }

    /**
     * A filter holding only this record's _id, so it addresses exactly one record.
     */
    private fun Document.id() = Document("_id", this["_id"])
    private fun byId(doc: Document) = read(doc.id())!!
    /**
     * An empty filter counts every record in the current collectionType; -1 remains if the
     * callback never ran.
     */
    private fun count(): Int { var c = -1; MongoClient.countRecords(Document()) { c = it }; return c }
    /**
     * Pairs fields a and b of each Document in list k, in stored order, e.g. goals -> [("g1",
     * true), ("g2", false)].
     */
    private fun Document.pairs(k: String, a: String, b: String) = getList(k, Document::class.java).map { it[a] to it[b] }

    /**
     * The stamp must carry a literal Z and is parsed as UTC; with the default zone at +5:30, a
     * local time labelled Z would be off by 19,800,000 ms and fall outside the 60,000 ms window.
     */
    private fun assertFreshUtc(doc: Document) {
        val utc = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        assertTrue(Math.abs(System.currentTimeMillis() - utc.parse(doc.getString("updatedAt"))!!.time) < 60_000)
    }

    @Test fun clientIsStoredInClientsCollection() {
        // toDictionary() must produce the client_* field names plus createdAt and platform; this
        // record goes into the clients collection.
        insert(MyClientInfo(null, "c1", "Ann", "Lee", "a@x.io", "555", "t1", "t2", "android").toDictionary(), CL)
        val doc = read(Document("client_id", "c1"), CL)!!
        assertEquals(listOf("Ann", "555", "t1", "android"), listOf("client_fname", "client_phone", "createdAt", "platform").map { doc[it] })
        // The elvis reaches the second read only when the first is null, so this passes only if c1
        // is absent from challenges and an unknown client_id in clients also reads null.
        assertNull(read(Document("client_id", "c1")) ?: read(Document("client_id", "no"), CL))
    }

    @Test fun challengesAreListedAndCountedInCollectionType() {
        insert(Document("client_id", "c1").append("ch", "a"))
        insert(Document("client_id", "c1").append("ch", "b"))
        var list: Pair<Boolean, ArrayList<Document>>? = null
        MongoClient.readRecords(Document("client_id", "c1")) { list = it }
        // Compared as a set, so the order of the returned list is not checked.
        assertEquals(true to setOf("a", "b"), list!!.first to list!!.second.map { it["ch"] }.toSet())
        // count() follows collectionType: two records in challenges, none in clients.
        assertEquals(2, count())
        MongoClient.collectionType = CL
        assertEquals(0, count())
    }

    @Test fun updateRecordTakesStringIntBooleanOnly() {
        val rec = insert(Document("name", "old"))
        val f = rec.id()
        // Each key is named after its value (knew, k7, ktrue), so one record ends up holding a
        // String, an Int and a Boolean.
        assertEquals(listOf(true, true, true), listOf<Any>("new", 7, true).map { v -> call { MongoClient.updateRecord(f, "k$v", v, it) } })
        val doc = byId(rec)
        assertEquals(listOf<Any>("new", 7, true), listOf(doc["knew"], doc["k7"], doc["ktrue"]))
        assertFreshUtc(doc)
        // A Double is refused with false.
        assertEquals(false, call { MongoClient.updateRecord(f, "name", 1.5, it) })
        MongoClient.collectionType = CL
        MongoClient.updateRecord(f, "name", "other") {}
        // With collectionType on clients, the same _id filter must leave the challenge record as
        // it was, updatedAt included.
        assertEquals(doc, byId(rec))
    }

    @Test fun goalsAndArticlesAreRewritten() {
        val rec = insert(Document())
        val f = rec.id()
        val ch = MyChallengeInfo(goals = arrayListOf(ChGoal("g1", "Run", false), ChGoal("g2", "Nap", true)),
            articles = arrayListOf(ChArticle("a1", "One", false), ChArticle("a2", "Two", true)))
        assertEquals(true, call { MongoClient.updateGoals(f, hashMapOf("g1" to true, "g2" to false), ch, it) })
        assertEquals(true, call { MongoClient.updateArticle(f, hashMapOf("a1" to false), ch, it) })
        val doc = byId(rec)
        assertEquals(listOf("g1" to true, "g2" to false), doc.pairs("goals", "id", "isSelected"))
        assertEquals(listOf("a1" to true, "a2" to false), doc.pairs("articles", "id", "isRead"))
        assertFreshUtc(doc)
        // A goal left out of updatedDic keeps its value in the challenge.
        assertEquals(true, call { MongoClient.updateGoals(f, hashMapOf("g1" to true), ch, it) })
        assertEquals(listOf("g1" to true, "g2" to true), byId(rec).pairs("goals", "id", "isSelected"))
    }

    @Test fun firstDailyEntriesMustCoverAll() {
        val rec = insert(Document())
        val f = rec.id()
        val ch = MyChallengeInfo(
            goals = arrayListOf(ChGoal("g1", "", true), ChGoal("g2", "", true), ChGoal("g3", "", false)),
            assessments = arrayListOf(ChAssessment("s1", "", "", ""), ChAssessment("s2", "", "", "")))
        // On day 1 the map must cover every goal whose isSelected is true (g1 and g2; unselected
        // g3 may be missing) and every assessment; partial maps return false.
        assertEquals(false, call { MongoClient.updateDailyGoals(f, 1, hashMapOf("g1" to true), ch, it) })
        assertEquals(false, call { MongoClient.updateDailyAssessment(f, 1, hashMapOf("s1" to "70"), ch, it) })
        // Whole-record equality, so the refused calls must not have written even updatedAt.
        assertEquals(rec, byId(rec))

        assertEquals(true, call { MongoClient.updateDailyGoals(f, 1, hashMapOf("g1" to true, "g2" to false), ch, it) })
        assertEquals(true, call { MongoClient.updateDailyAssessment(f, 1, hashMapOf("s1" to "70", "s2" to "20"), ch, it) })
        // Day 2 accepts a map holding only g1.
        assertEquals(true, call { MongoClient.updateDailyGoals(f, 2, hashMapOf("g1" to false), ch, it) })
        val doc = byId(rec)
        // Each call adds its own entry holding the map as given, in call order.
        assertEquals(listOf(1 to mapOf("g1" to true, "g2" to false), 2 to mapOf("g1" to false)), doc.pairs("dailyGoals", "day", "goals"))
        assertEquals(listOf(1 to mapOf("s1" to "70", "s2" to "20")), doc.pairs("dailyAssessment", "day", "assessments"))
        assertFreshUtc(doc)
    }

    @Test fun attendanceIsSetOnRecordWithThatId() {
        val a = insert(Document("name", "a"))
        val b = insert(Document("name", "b"))
        // Only b's ObjectId is passed; record a must read back unchanged.
        MyChallengeViewModel(OFSApplication.context as Application).updateAttendanceAchieved(b["_id"] as ObjectId, 12)
        assertEquals(12, byId(b)["attendence_achieved"])
        assertEquals(a, byId(a))
    }

    @Test fun emptyApiKeyNeverReachesCollection() {
        // With an empty key the insert must report false, and count() after the key is restored
        // shows nothing was written.
        MongoClient.key = ""
        assertEquals(false, call { MongoClient.insertRecord(Document("name", "x"), CH, it) })
        MongoClient.key = "api-key"
        assertEquals(0, count())
    }
}

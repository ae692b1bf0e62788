/*
 * Wraps a Realm App that logs in with an API key and runs insert, find, count and $set update
 * requests against one MongoDB collection. Each read, write and count first goes through getUser,
 * which reuses the App's current user or logs in asynchronously. It then resolves the database
 * named by dB and a collection chosen by MongoCollectionType before sending the async request.
 * Results arrive only through completion callbacks, with a false flag, null, an empty list or 0 on
 * failure. The update helpers rebuild a goal, daily goal, assessment or article array from a
 * MyChallengeInfo, stamp it with a UTC updatedAt, and send it through the private update, which
 * targets the shared collectionType field.
 */
package com.solvilin.client.challenges.data.network

import android.content.SharedPreferences
import android.util.Log

import com.solvilin.client.BuildConfig
import com.solvilin.client.OFSApplication
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertTimeZoneToUTC
import com.solvilin.client.extensions.getCurrentDate
import com.solvilin.client.helpers.PreferenceHelper

import io.realm.mongodb.App
import io.realm.mongodb.AppConfiguration
import io.realm.mongodb.Credentials
import io.realm.mongodb.User
import io.realm.mongodb.mongo.MongoCollection
import io.realm.mongodb.mongo.MongoDatabase

import java.util.concurrent.TimeUnit

import org.bson.BsonBoolean
import org.bson.BsonInt32
import org.bson.BsonString
import org.bson.Document

/** Fetch the challenge info from Mongo DB stitch server*/
object MongoClient {

    /** Variable used for storing database name*/
    var dB: String = if(BuildConfig.APPLICATION_ID == "com.solvilin.ofsTest") {
        "hapana-dev"
    }else if (BuildConfig.APPLICATION_ID == "com.solvilin.qa") {
        "hapana-qa"
    }else {
        "hapana-prod" // for prod
    }

    /** Variable used for setting key */
    val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
    /**
     * Read once, when the object is first initialised. A missing preference becomes an empty
     * string. Both are vars, and login and getUser read the current values on every call, so
     * reassigning them changes the next login.
     */
    var key = prefs.getString("challengesKey", null) ?: ""
    var appId = prefs.getString("challengesAppId", null) ?: ""
    /**
     * Only update and countRecords read this shared field. insertRecord, readRecord and
     * readRecords take their own collectionType parameter instead, so this field must be set
     * before calling the update helpers or countRecords to aim them at another collection.
     */
    var collectionType : MongoCollectionType = MongoCollectionType.HAPANA_CLIENT_CHALLENGES

    /** Method used for logging onto mongo server */
    fun login() {
        // Builds its own App with a 30000 ms (30 second) request timeout and starts an async
        // login. It only logs the outcome, and callers get no result back.
        try {
            val app =
                App(
                    AppConfiguration.Builder(appId)
                        .requestTimeout(30000, TimeUnit.MILLISECONDS)
                        .build()
                )
            val credentials = Credentials.apiKey(key)
            var user: User? = null
            // The callback runs after the login completes, so login returns before the user is
            // known.
            app.loginAsync(credentials) {
                if (it.isSuccess) {
                    user = app.currentUser()
                    Log.d(
                        "Successfully created user : ",
                        user.toString()
                    )
                } else {
                    Log.d(
                        "Failed to log in user: ",
                        it.error.toString()
                    )
                }
            }
        } catch (e: Exception) {
            Log.d("Did not find matching documents: ", e.toString())
        }
    }

    /** Method used for getting user if user is not available then log into the server */
    private fun getUser(completionHandler: (User?) -> Unit) {
        try {
            val app =
                App(
                    AppConfiguration.Builder(appId)
                        .requestTimeout(30000, TimeUnit.MILLISECONDS)
                        .build()
                )
            // A user already logged in on this App is reused without a new login. When key or
            // appId is empty, that user is discarded, so the login branch below runs instead.
            var user:User? = app.currentUser()
            if (key.isEmpty() || appId.isEmpty()) {
                user = null
            }
            if (user != null) {
                Log.d(
                    "Successfully returned user : ",
                    user.toString()
                )
                // In this branch the handler runs before getUser returns. In the login branch it
                // runs later from the async callback, so callers must not depend on either timing.
                completionHandler(user)
            } else {
                val credentials = Credentials.apiKey(key)
                // A new user is fetched only after a successful login, and then the handler is
                // called with it. A failed login reports a null user.
                app.loginAsync(credentials) {
                    if (it.isSuccess) {
                        user = app.currentUser()
                        Log.d(
                            "Successfully created user : ",
                            user.toString()
                        )
                        completionHandler(user)
                    } else {
                        Log.d("Failed to log in user: ", it.error.toString())
                        completionHandler(null)
                    }
                }
            }
        } catch (e: Exception) {
            // Catches exceptions thrown while building the App or starting the login and reports
            // them as a null user.
            Log.d("Did not find matching documents: ", e.toString())
            completionHandler(null)
        }
    }

    /** Method used for getting return mongo database */
    internal fun getDatabase(user: User): MongoDatabase {
        // Opens the service named mongodb-atlas through the logged-in user and picks the database
        // whose name was fixed from the build's application id.
        val mongoClient = user.getMongoClient("mongodb-atlas")
        return mongoClient.getDatabase(dB)
    }

    /** Method used for getting return collection */
    internal fun getCollection(
        database: MongoDatabase,
        collectionType: MongoCollectionType = MongoCollectionType.HAPANA_CLIENT_CHALLENGES
    ): MongoCollection<Document> {
        // The when covers both enum values, which maps each value to the collection named by its
        // value property. A new enum value needs its own branch here.
        return when (collectionType) {
            MongoCollectionType.HAPANA_CLIENT_CHALLENGES -> database.getCollection(MongoCollectionType.HAPANA_CLIENT_CHALLENGES.value)
            MongoCollectionType.HAPANA_CLIENTS -> database.getCollection(MongoCollectionType.HAPANA_CLIENTS.value)
        }
    }

    /** Method used for inserting record into the DB*/
    fun insertRecord(
        record: Document,
        collectionType: MongoCollectionType = MongoCollectionType.HAPANA_CLIENT_CHALLENGES,
        completion: (Boolean) -> Unit
    ) {
        try {
            // The insert only starts once getUser yields a user. A null user ends the call with
            // false, and no request is made.
            getUser { user ->
                if (user == null) {
                    completion(false)
                    return@getUser
                }
                val collection = getCollection(getDatabase(user), collectionType)
                // completion(true) means only that the insert request succeeded. The inserted id
                // in the result is not passed on.
                collection.insertOne(record).getAsync { task ->
                    if (task.isSuccess) {
                        completion(true)
                    } else {
                        Log.d("Call to MongoDB failed: ", task.error.toString())
                        completion(false)
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("Call to MongoDB failed: ", e.toString())
            completion(false)
        }
    }

    /** Method used for reading a single record from the DB*/
    fun readRecord(
        queryFilter: Document,
        collectionType: MongoCollectionType = MongoCollectionType.HAPANA_CLIENT_CHALLENGES,
        completion: (Pair<Boolean, Document?>) -> Unit
    ) {
        try {
            getUser { user ->
                if (user == null) {
                    completion(Pair(false, null))
                    return@getUser
                }
                val collection = getCollection(getDatabase(user), collectionType)
                // On success task.get() is passed through unchanged, so callers must handle a null
                // Document even when the flag is true.
                collection.findOne(queryFilter).getAsync { task ->
                    if (task.isSuccess) {
                        completion(Pair(true, task.get()))
                    } else {
                        Log.d("Did not find matching documents: ", task.error.toString())
                        completion(Pair(false, null))
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("Did not find matching documents: ", e.toString())
            completion(Pair(false, null))
        }
    }

    /** Method used for reading records from the DB*/
    fun readRecords(
        queryFilter: Document,
        collectionType: MongoCollectionType = MongoCollectionType.HAPANA_CLIENT_CHALLENGES,
        completion: (Pair<Boolean, ArrayList<Document>>) -> Unit
    ) {
        // Created before the login, so every branch reports this same list. It is filled only
        // after a successful query, which makes it empty on any failure.
        val identifiedChallenges = ArrayList<Document>()
        try {
            getUser { user ->
                if (user == null) {
                    completion(Pair(false, identifiedChallenges))
                    return@getUser
                }
                val collection = getCollection(getDatabase(user), collectionType)
                // The whole cursor is drained inside the callback, so all matching documents are
                // loaded into memory before completion is called once.
                collection.find(queryFilter).iterator().getAsync { task ->
                    if (task.isSuccess) {
                        val results = task.get()
                        while (results.hasNext()) {
                            identifiedChallenges.add(results.next())
                        }
                        completion(Pair(true, identifiedChallenges))
                    } else {
                        Log.d("Did not find matching documents: ", task.error.toString())
                        completion(Pair(false, identifiedChallenges))
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("Did not find matching documents: ", e.toString())
            completion(Pair(false, identifiedChallenges))
        }
    }

    /** Method used for update goals of selected challenge*/
    fun updateGoals(
        queryFilter: Document,
        updatedDic: HashMap<String, Any>,
        challenge: MyChallengeInfo,
        completion: (Boolean) -> Unit
    ) {
        var goals = ArrayList<ChGoal>()
        for (goal in challenge.goals) {
            // When updatedDic is empty, no goal is added at all, so the $set below writes an empty
            // goals array.
            if (updatedDic.isNotEmpty()) {
                // Each goal takes the Boolean stored under its own id in updatedDic, or keeps its
                // own value when its id is missing. The value must be a Boolean or the cast below
                // throws.
                val newDic = updatedDic.filter {
                    it.key == goal.id
                }
                // For example, goals a=false and b=true with updatedDic {a: true} give a=true,
                // since a matched, and b=true, since b kept its own value.
                var first = newDic.entries.firstOrNull()
                goals.add(ChGoal(
                    goal.id,
                    goal.name,
                    (first?.value ?: goal.isSelected) as Boolean
                ))
            }
        }
        // Builds {$set: {goals: [...], updatedAt: ...}}. The updateOne call then replaces only
        // these two fields on one matching document.
        val updateInfo = Document()
        val query = Document()
        val goalArray = ArrayList<Document>()
        for (item in goals) {
            goalArray.add(item.toDocument())
        }
        // The timezone preference, or an empty string, tells convertTimeZoneToUTC which zone the
        // current time is in. The time is formatted with DateFormat2 and converted into a UTC
        // string in DateFormat13. Every update method stamps its own update this way.
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val timeZone = prefs.getString("timezone",null) ?: ""
        val theDateStr = getCurrentDate(format = DateFormat.DateFormat2.value)
        val theDate = theDateStr.convertTimeZoneToUTC(fromFormatStr = DateFormat.DateFormat2.value, timeZone = timeZone, format = DateFormat.DateFormat13.value)
        updateInfo["goals"] = goalArray
        updateInfo["updatedAt"] = theDate
        query["\$set"] = updateInfo
        // update writes to the collection named by the shared collectionType field, not one chosen
        // here.
        update(queryFilter, query) { completion(it) }
    }

    /** Method used for update daily goals of selected challenge*/
    fun updateDailyGoals(
        queryFilter: Document,
        day: Int,
        updatedDic: HashMap<String, Boolean>,
        challenge: MyChallengeInfo,
        completion: (Boolean) -> Unit
    ) {
        // Three cases. If an entry for this day exists, its goals map is replaced. If other days
        // exist, a new entry is appended. If the list is empty, updatedDic must hold one value per
        // selected goal. For example, 3 selected goals with 2 values logs, reports false and sends
        // nothing. Only the counts are compared, not the keys.
        var dailyGoals = challenge.dailyGoals
        if (dailyGoals.isNotEmpty()) {
            var filtered = dailyGoals.filter {
                it.day == day
            }
            if (filtered.isNotEmpty()) {
                for (indx in dailyGoals.indices) {
                    if (dailyGoals[indx].day == day) {
                        // Every entry whose day matches gets the same updatedDic map instance.
                        dailyGoals[indx].goals = updatedDic
                    }
                }
            } else {
                dailyGoals.add(ChDailyGoals(
                    day,
                    updatedDic
                ))
            }
        } else {
            val filtered = challenge.goals.filter {
                it.isSelected
            }
            if (filtered.count() != updatedDic.count()) {
                Log.d("Query", "Please send all values")
                completion(false)
                return
            } else {
                dailyGoals.add(ChDailyGoals(
                    day,
                    updatedDic
                ))
            }
        }
        val updateInfo = Document()
        val query = Document()
        val goalArray = ArrayList<Document>()
        // The full list is sent, including every other day's entries, because $set replaces the
        // whole dailyGoals array.
        for (item in dailyGoals) {
            goalArray.add(item.toDocument())
        }
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val timeZone = prefs.getString("timezone",null) ?: ""
        val theDateStr = getCurrentDate(format = DateFormat.DateFormat2.value)
        val theDate = theDateStr.convertTimeZoneToUTC(fromFormatStr = DateFormat.DateFormat2.value, timeZone = timeZone, format = DateFormat.DateFormat13.value)
        updateInfo["dailyGoals"] = goalArray
        updateInfo["updatedAt"] = theDate
        query["\$set"] = updateInfo
        update(queryFilter, query) { completion(it) }
    }

    /** Method used for update daily assessments of selected challenge*/
    fun updateDailyAssessment(
        queryFilter: Document,
        day: Int,
        updatedDic: HashMap<String, String>,
        challenge: MyChallengeInfo,
        completion: (Boolean) -> Unit
    ) {
        // Follows the same three cases as updateDailyGoals. The first entry, however, requires
        // updatedDic to hold as many values as challenge.assessments has, without any filtering.
        var dailyAssessment = challenge.dailyAssessment
        if (dailyAssessment.isNotEmpty()) {
            var filtered = dailyAssessment.filter {
                it.day == day
            }
            if (filtered.isNotEmpty()) {
                for (indx in dailyAssessment.indices) {
                    if (dailyAssessment[indx].day == day) {
                        // Every entry whose day matches gets the same updatedDic map instance.
                        dailyAssessment[indx].assessments = updatedDic
                    }
                }
            } else {
                dailyAssessment.add(ChDailyAssessment(
                    day,
                    updatedDic
                ))
            }
        } else {
            val filtered = challenge.assessments
            if (filtered.count() != updatedDic.count()) {
                Log.d("Query", "Please send all values")
                completion(false)
                return
            } else {
                dailyAssessment.add(ChDailyAssessment(
                    day,
                    updatedDic
                ))
            }
        }
        val updateInfo = Document()
        val query = Document()
        val assessmentArray = ArrayList<Document>()
        // The full list is sent, because $set replaces the whole dailyAssessment array.
        for (item in dailyAssessment) {
            assessmentArray.add(item.toDocument())
        }
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val timeZone = prefs.getString("timezone",null) ?: ""
        val theDateStr = getCurrentDate(format = DateFormat.DateFormat2.value)
        val theDate = theDateStr.convertTimeZoneToUTC(fromFormatStr = DateFormat.DateFormat2.value, timeZone = timeZone, format = DateFormat.DateFormat13.value)
        updateInfo["dailyAssessment"] = assessmentArray
        updateInfo["updatedAt"] = theDate
        query["\$set"] = updateInfo
        update(queryFilter, query) { completion(it) }
    }

    /** Method used for update article of selected challenge*/
    fun updateArticle(
        queryFilter: Document,
        updatedDic: HashMap<String, Boolean>,
        challenge: MyChallengeInfo,
        completion: (Boolean) -> Unit
    ) {
        val articles = ArrayList<ChArticle>()
        for (article in challenge.articles) {
            // Only the presence of the article id as a key matters, not its value. {x: false}
            // still marks article x true. Any article missing from updatedDic is written as false,
            // so each call sets the state of every article.
            if (updatedDic[article.id] != null) {
                articles.add(ChArticle(
                    article.id,
                    article.name,
                    true
                ))
            } else {
                articles.add(ChArticle(
                    article.id,
                    article.name,
                    false
                ))
            }
        }
        val updateInfo = Document()
        val query = Document()
        val articleArray = ArrayList<Document>()
        for (item in articles) {
            articleArray.add(item.toDocument())
        }
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val timeZone = prefs.getString("timezone",null) ?: ""
        val theDateStr = getCurrentDate(format = DateFormat.DateFormat2.value)
        val theDate = theDateStr.convertTimeZoneToUTC(fromFormatStr = DateFormat.DateFormat2.value, timeZone = timeZone, format = DateFormat.DateFormat13.value)
        updateInfo["articles"] = articleArray
        updateInfo["updatedAt"] = theDate
        query["\$set"] = updateInfo
        update(queryFilter, query) { completion(it) }
    }

    /** Method used for update a record into DB*/
    fun updateRecord(
        queryFilter: Document,
        updateKey: String,
        updateValue: Any,
        completion: (Boolean) -> Unit
    ) {
        // The timestamp is built before the type check, so it is computed even when the value is
        // rejected.
        val update = Document()
        val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val timeZone = prefs.getString("timezone",null) ?: ""
        val theDateStr = getCurrentDate(format = DateFormat.DateFormat2.value)
        val theDate = theDateStr.convertTimeZoneToUTC(fromFormatStr = DateFormat.DateFormat2.value, timeZone = timeZone, format = DateFormat.DateFormat13.value)
        // Only String, Int and Boolean are accepted, each wrapped in the matching Bson type beside
        // updatedAt. A Long such as 5L or a Double reaches the else branch, which reports false
        // without sending a request.
        if (updateValue is String) {
            val updateInfo = Document()
            updateInfo[updateKey] = BsonString(updateValue)
            updateInfo["updatedAt"] = theDate
            update["\$set"] = updateInfo
        } else if (updateValue is Int) {
            val updateInfo = Document()
            updateInfo[updateKey] = BsonInt32(updateValue)
            updateInfo["updatedAt"] = theDate
            update["\$set"] = updateInfo
        } else if (updateValue is Boolean) {
            val updateInfo = Document()
            updateInfo[updateKey] = BsonBoolean(updateValue)
            updateInfo["updatedAt"] = theDate
            update["\$set"] = updateInfo
        } else {
            Log.d("Query", "Query not matched")
            completion(false)
            return
        }
        update(queryFilter, update) { completion(it) }
    }

    /** Method used for update record into db */
    private fun update(
        queryFilter: Document,
        documentUpdate: Document,
        completion: (Boolean) -> Unit
    ) {
        // Same login-then-request flow as the other calls. completion(true) reflects only that the
        // request succeeded. The UpdateResult counts are never checked, so a filter that matches
        // nothing still reports true.
        try {
            getUser { user ->
                if (user == null) {
                    completion(false)
                    return@getUser
                }
                val collection = getCollection(getDatabase(user), collectionType)
                collection.updateOne(queryFilter, documentUpdate).getAsync { task ->
                    if (task.isSuccess) {
                        completion(true)
                    } else {
                        Log.d("Did not find matching documents: ", task.error.toString())
                        completion(false)
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("Did not find matching documents: ", e.toString())
            completion(false)
        }
    }

    /** Method used for counting records matching query*/
    fun countRecords(
        queryFilter: Document,
        completion: (Int) -> Unit
    ) {
        // Counts in the collection named by the shared collectionType field. Any failure reports
        // 0, which callers cannot tell apart from a query with no matches.
        try {
            getUser { user ->
                if (user == null) {
                    completion(0)
                    return@getUser
                }
                val collection = getCollection(getDatabase(user), collectionType)
                collection.count(queryFilter).getAsync { task ->
                    if (task.isSuccess) {
                        // The count arrives as a Long, and toInt keeps only its low 32 bits.
                        // Results are therefore exact only up to Int.MAX_VALUE (2,147,483,647).
                        completion(task.get().toInt())
                    } else {
                        Log.d("Call to MongoDB failed: ", task.error.toString())
                        completion(0)
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("Call to MongoDB failed: ", e.toString())
            completion(0)
        }
    }
}

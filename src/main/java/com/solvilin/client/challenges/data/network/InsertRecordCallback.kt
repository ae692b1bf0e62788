/*
 * Inserts one BSON record into the collection picked by collectionType once a user is supplied,
 * and reports the outcome through a Boolean completion. The class is itself a function of User?,
 * so it can be handed to anything that delivers a user, and the async result is passed to
 * handleInsertResult.
 */
package com.solvilin.client.challenges.data.network

import android.util.Log
import io.realm.mongodb.App
import io.realm.mongodb.User
import io.realm.mongodb.mongo.result.InsertOneResult
import org.bson.Document

internal class InsertRecordCallback(
    private val completion: (Boolean) -> Unit,
    private val collectionType: MongoCollectionType,
    private val record: Document
) : (User?) -> Unit {
    /**
     * Each path calls completion once: false at once for a null user or a null collection or task,
     * otherwise later from the getAsync callback.
     */
    override fun invoke(user: User?) {
        if (user != null) {
            val mongoDatabase = MongoClient.getDatabase(user)
            val mongoCollection = MongoClient.getCollection(mongoDatabase, collectionType)
            val insertTask = mongoCollection?.insertOne(record)
            if (insertTask != null) {
                insertTask.getAsync { result ->
                    handleInsertResult(completion, result)
                }
            } else {
                completion(false)
            }
        } else {
            completion(false)
        }
    }
}

/**
 * Reports true only when the result is a success, after logging the inserted id; a failed result
 * logs its error and reports false.
 */
private fun handleInsertResult(completion: (Boolean) -> Unit, result: App.Result<InsertOneResult>) {
    if (result.isSuccess) {
        Log.d("Successfully inserted a document with id: ", result.get().insertedId.toString())
        completion(true)
    } else {
        Log.d("Call to MongoDB failed: ", result.error.toString())
        completion(false)
    }
}

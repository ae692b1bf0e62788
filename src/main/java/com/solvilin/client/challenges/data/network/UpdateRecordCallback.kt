/*
 * Applies documentUpdate to one document matching queryFilter once a user is supplied, and reports
 * the outcome through a Boolean completion. Unlike the insert callback, it asks MongoClient for
 * the collection without a collection type. Both documents are logged before the call, and the
 * async result is passed to handleUpdateResult.
 */
package com.solvilin.client.challenges.data.network

import android.util.Log
import io.realm.mongodb.App
import io.realm.mongodb.User
import io.realm.mongodb.mongo.result.UpdateResult
import org.bson.Document

internal class UpdateRecordCallback(
    private val completion: (Boolean) -> Unit,
    private val queryFilter: Document,
    private val documentUpdate: Document
) : (User?) -> Unit {
    /**
     * Each path calls completion once: false at once for a null user or a null collection or task,
     * otherwise later from the getAsync callback.
     */
    override fun invoke(user: User?) {
        if (user != null) {
            val mongoDatabase = MongoClient.getDatabase(user)
            val mongoCollection = MongoClient.getCollection(mongoDatabase)
            Log.d("queryFilter", queryFilter.toString())
            Log.d("documentUpdate", documentUpdate.toString())
            val updateTask = mongoCollection?.updateOne(queryFilter, documentUpdate)
            if (updateTask != null) {
                updateTask.getAsync{ result -> handleUpdateResult(completion, result)
                }
            } else {
                completion(false)
            }
        } else {
            completion(false)
        }
    }
}

private fun handleUpdateResult(completion: (Boolean) -> Unit, result: App.Result<UpdateResult>) {
    if (result.isSuccess) {
        val count = result.get().matchedCount
        val modifiedCount = result.get().modifiedCount
        // Success needs exactly one match and one real change. An update that writes values equal
        // to the stored ones gives matchedCount 1 and modifiedCount 0, so it reports false. Zero
        // matches also report false.
        if (count == 1L && modifiedCount == 1L) {
            completion(true)
        } else {
            Log.d("Did not find matching documents: ", "$${result.error}")
            completion(false)
        }
    } else {
        Log.d("Did not find matching documents: ", "$${result.error}")
        completion(false)
    }
}

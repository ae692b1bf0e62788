/*
 * Carries a client record with an optional ObjectId, string timestamps and a platform string, and
 * converts it into a BSON Document whose keys match the property names.
 */
package com.solvilin.client.challenges.data.network

import org.bson.BsonObjectId
import org.bson.BsonString
import org.bson.Document
import org.bson.types.ObjectId

data class MyClientInfo(
    var _id: ObjectId? = null,
    var client_id:String,
    var client_fname:String,
    var client_lname:String,
    var client_email:String,
    var client_phone:String,
    var createdAt: String,
    var updatedAt: String,
    var platform: String
) {
    fun toDictionary(): Document {
        val document = Document()
        // The _id key is written only when the id is set, so a null id leaves the key out rather
        // than storing null.
        _id?.let {
            document["_id"] =  BsonObjectId(it)
        }
        document["client_id"] =  BsonString(client_id)
        document["client_fname"] =  BsonString(client_fname)
        document["client_lname"] =  BsonString(client_lname)
        document["client_email"] =  BsonString(client_email)
        document["client_phone"] =  BsonString(client_phone)
        // Timestamps go in as BSON strings, not dates, in whatever format the caller passed.
        document["createdAt"] =  BsonString(createdAt)
        document["updatedAt"] =  BsonString(updatedAt)
        document["platform"] =  BsonString(platform)
        return document
    }
}

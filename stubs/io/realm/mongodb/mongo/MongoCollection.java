// Stand-in for Realm's io.realm.mongodb client and its App Services backend (the Android library's
// native code cannot load on this JVM): the members the app calls, handing documents to an in-memory
// MongoDB (mongo-java-server) through the MongoDB Java driver. Every call completes at once, on the
// calling thread.
package io.realm.mongodb.mongo;

import io.realm.mongodb.RealmResultTask;
import io.realm.mongodb.mongo.iterable.FindIterable;
import io.realm.mongodb.mongo.result.InsertOneResult;
import io.realm.mongodb.mongo.result.UpdateResult;
import org.bson.conversions.Bson;

/**
 * No App Services rules or permissions apply; every call reaches the store directly.
 */
public class MongoCollection<DocumentT> {
  private final com.mongodb.client.MongoCollection<DocumentT> collection;

  MongoCollection(com.mongodb.client.MongoCollection<DocumentT> collection) {
    this.collection = collection;
  }

  public RealmResultTask<InsertOneResult> insertOne(DocumentT document) {
    return new RealmResultTask<>(() -> new InsertOneResult(collection.insertOne(document).getInsertedId()));
  }

  /** The first match, or null when nothing matches. */
  public RealmResultTask<DocumentT> findOne(Bson filter) {
    return new RealmResultTask<>(() -> collection.find(filter).first());
  }

  public FindIterable<DocumentT> find(Bson filter) {
    return new FindIterable<>(collection.find(filter));
  }

  public RealmResultTask<UpdateResult> updateOne(Bson filter, Bson update) {
    return new RealmResultTask<>(() -> {
      com.mongodb.client.result.UpdateResult result = collection.updateOne(filter, update);
      return new UpdateResult(result.getMatchedCount(), result.getModifiedCount());
    });
  }

  public RealmResultTask<Long> count(Bson filter) {
    return new RealmResultTask<>(() -> collection.countDocuments(filter));
  }
}

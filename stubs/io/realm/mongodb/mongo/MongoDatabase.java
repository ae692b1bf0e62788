// Stand-in for Realm's io.realm.mongodb client and its App Services backend (the Android library's
// native code cannot load on this JVM): the members the app calls, handing documents to an in-memory
// MongoDB (mongo-java-server) through the MongoDB Java driver. Every call completes at once, on the
// calling thread.
package io.realm.mongodb.mongo;

import org.bson.Document;

public class MongoDatabase {
  private final com.mongodb.client.MongoDatabase database;

  MongoDatabase(com.mongodb.client.MongoDatabase database) {
    this.database = database;
  }

  public MongoCollection<Document> getCollection(String collectionName) {
    return new MongoCollection<>(database.getCollection(collectionName));
  }
}

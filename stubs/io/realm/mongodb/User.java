// Stand-in for Realm's io.realm.mongodb client and its App Services backend (the Android library's
// native code cannot load on this JVM): the members the app calls, handing documents to an in-memory
// MongoDB (mongo-java-server) through the MongoDB Java driver. Every call completes at once, on the
// calling thread.
package io.realm.mongodb;

import io.realm.mongodb.mongo.MongoClient;

public class User {
  private final String appId;

  User(String appId) {
    this.appId = appId;
  }

  /** The linked data source serviceName; every one reaches the same in-memory MongoDB here. */
  public MongoClient getMongoClient(String serviceName) {
    return new MongoClient();
  }

  @Override
  public String toString() {
    return "User{appId=" + appId + "}";
  }
}

// Stand-in for Realm's io.realm.mongodb client and its App Services backend (the Android library's
// native code cannot load on this JVM): the members the app calls, handing documents to an in-memory
// MongoDB (mongo-java-server) through the MongoDB Java driver. Every call completes at once, on the
// calling thread.
package io.realm.mongodb.mongo.result;

public class UpdateResult {
  private final long matchedCount;
  private final long modifiedCount;

  public UpdateResult(long matchedCount, long modifiedCount) {
    this.matchedCount = matchedCount;
    this.modifiedCount = modifiedCount;
  }

  public long getMatchedCount() {
    return matchedCount;
  }

  public long getModifiedCount() {
    return modifiedCount;
  }
}

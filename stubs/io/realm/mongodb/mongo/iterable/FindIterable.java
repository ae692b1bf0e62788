// Stand-in for Realm's io.realm.mongodb client and its App Services backend (the Android library's
// native code cannot load on this JVM): the members the app calls, handing documents to an in-memory
// MongoDB (mongo-java-server) through the MongoDB Java driver. Every call completes at once, on the
// calling thread.
package io.realm.mongodb.mongo.iterable;

import io.realm.mongodb.RealmResultTask;

/**
 * Has no limit, sort or projection, unlike Realm's.
 */
public class FindIterable<ResultT> {
  private final com.mongodb.client.FindIterable<ResultT> iterable;

  public FindIterable(com.mongodb.client.FindIterable<ResultT> iterable) {
    this.iterable = iterable;
  }

  public RealmResultTask<MongoCursor<ResultT>> iterator() {
    return new RealmResultTask<>(() -> new MongoCursor<>(iterable.iterator()));
  }
}

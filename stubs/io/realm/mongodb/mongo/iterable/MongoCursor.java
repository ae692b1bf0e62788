// Stand-in for Realm's io.realm.mongodb client and its App Services backend (the Android library's
// native code cannot load on this JVM): the members the app calls, handing documents to an in-memory
// MongoDB (mongo-java-server) through the MongoDB Java driver. Every call completes at once, on the
// calling thread.
package io.realm.mongodb.mongo.iterable;

import java.util.Iterator;

public class MongoCursor<ResultT> implements Iterator<ResultT> {
  private final com.mongodb.client.MongoCursor<ResultT> cursor;

  MongoCursor(com.mongodb.client.MongoCursor<ResultT> cursor) {
    this.cursor = cursor;
  }

  @Override
  public boolean hasNext() {
    return cursor.hasNext();
  }

  @Override
  public ResultT next() {
    return cursor.next();
  }
}

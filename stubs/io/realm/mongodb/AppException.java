// Stand-in for Realm's io.realm.mongodb client and its App Services backend (the Android library's
// native code cannot load on this JVM): the members the app calls, handing documents to an in-memory
// MongoDB (mongo-java-server) through the MongoDB Java driver. Every call completes at once, on the
// calling thread.
package io.realm.mongodb;

public class AppException extends RuntimeException {
  public AppException(String message) {
    super(message);
  }

  public AppException(Throwable cause) {
    super(cause);
  }
}

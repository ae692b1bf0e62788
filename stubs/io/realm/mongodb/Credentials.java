// Stand-in for Realm's io.realm.mongodb client and its App Services backend (the Android library's
// native code cannot load on this JVM): the members the app calls, handing documents to an in-memory
// MongoDB (mongo-java-server) through the MongoDB Java driver. Every call completes at once, on the
// calling thread.
package io.realm.mongodb;

public class Credentials {
  private final String apiKey;

  private Credentials(String apiKey) {
    this.apiKey = apiKey;
  }

  public static Credentials apiKey(String key) {
    return new Credentials(key);
  }

  String getApiKey() {
    return apiKey;
  }
}

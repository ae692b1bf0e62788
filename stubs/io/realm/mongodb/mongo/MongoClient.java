// Stand-in for Realm's io.realm.mongodb client and its App Services backend (the Android library's
// native code cannot load on this JVM): the members the app calls, handing documents to an in-memory
// MongoDB (mongo-java-server) through the MongoDB Java driver. Every call completes at once, on the
// calling thread.
package io.realm.mongodb.mongo;

import com.mongodb.client.MongoClients;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import java.net.InetSocketAddress;

public class MongoClient {
  /** The in-memory MongoDB, started on this machine's loopback on first use. */
  private static com.mongodb.client.MongoClient backend;

  private static synchronized com.mongodb.client.MongoClient backend() {
    if (backend == null) {
      MongoServer server = new MongoServer(new MemoryBackend());
      // Port 0 takes any free port; every MongoClient shares this one store.
      server.bind("127.0.0.1", 0);
      InetSocketAddress address = server.getLocalAddress();
      backend = MongoClients.create("mongodb://127.0.0.1:" + address.getPort());
    }
    return backend;
  }

  public MongoDatabase getDatabase(String databaseName) {
    return new MongoDatabase(backend().getDatabase(databaseName));
  }
}

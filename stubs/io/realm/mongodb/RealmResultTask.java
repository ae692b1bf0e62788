// Stand-in for Realm's io.realm.mongodb client and its App Services backend (the Android library's
// native code cannot load on this JVM): the members the app calls, handing documents to an in-memory
// MongoDB (mongo-java-server) through the MongoDB Java driver. Every call completes at once, on the
// calling thread.
package io.realm.mongodb;

import java.util.function.Supplier;

/** A request to the backend, made when it is asked for its result. */
public class RealmResultTask<T> {
  private final Supplier<T> request;

  public RealmResultTask(Supplier<T> request) {
    this.request = request;
  }

  public T get() {
    try {
      return request.get();
    } catch (RuntimeException e) {
      throw e instanceof AppException ? e : new AppException(e);
    }
  }

  public void getAsync(App.Callback<T> callback) {
    App.Result<T> result;
    try {
      result = App.Result.success(get());
    } catch (AppException e) {
      result = App.Result.withError(e);
    }
    callback.onResult(result);
  }
}

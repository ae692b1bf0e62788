// Stand-in for Realm's io.realm.mongodb client and its App Services backend (the Android library's
// native code cannot load on this JVM): the members the app calls, handing documents to an in-memory
// MongoDB (mongo-java-server) through the MongoDB Java driver. Every call completes at once, on the
// calling thread.
package io.realm.mongodb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class App {
  /** The logged-in user of each app id, kept across App instances as Realm keeps it. */
  private static final Map<String, User> currentUsers = new ConcurrentHashMap<>();

  private final AppConfiguration configuration;

  public App(AppConfiguration configuration) {
    this.configuration = configuration;
  }

  public User currentUser() {
    return currentUsers.get(configuration.getAppId());
  }

  /** API-key login: a non-empty key logs in, an empty one fails. */
  public void loginAsync(Credentials credentials, Callback<User> callback) {
    if (credentials.getApiKey().isEmpty()) {
      callback.onResult(Result.withError(new AppException("invalid API key")));
      return;
    }
    User user = new User(configuration.getAppId());
    currentUsers.put(configuration.getAppId(), user);
    callback.onResult(Result.success(user));
  }

  public interface Callback<T> {
    void onResult(Result<T> result);
  }

  public static class Result<T> {
    private final T value;
    private final AppException error;

    private Result(T value, AppException error) {
      this.value = value;
      this.error = error;
    }

    public static <T> Result<T> success(T value) {
      return new Result<>(value, null);
    }

    public static <T> Result<T> withError(AppException error) {
      return new Result<>(null, error);
    }

    public boolean isSuccess() {
      return error == null;
    }

    public T get() {
      return value;
    }

    public AppException getError() {
      return error;
    }
  }
}

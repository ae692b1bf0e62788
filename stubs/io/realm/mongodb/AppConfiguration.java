// Stand-in for Realm's io.realm.mongodb client and its App Services backend (the Android library's
// native code cannot load on this JVM): the members the app calls, handing documents to an in-memory
// MongoDB (mongo-java-server) through the MongoDB Java driver. Every call completes at once, on the
// calling thread.
package io.realm.mongodb;

import java.util.concurrent.TimeUnit;

public class AppConfiguration {
  private final String appId;

  private AppConfiguration(String appId) {
    this.appId = appId;
  }

  public String getAppId() {
    return appId;
  }

  public static class Builder {
    private final String appId;

    public Builder(String appId) {
      this.appId = appId;
    }

    /** Calls complete at once here, so the timeout is not used. */
    public Builder requestTimeout(long time, TimeUnit unit) {
      return this;
    }

    public AppConfiguration build() {
      return new AppConfiguration(appId);
    }
  }
}

package com.solvilin.client;

/** Build constants, written by hand in the shape of the generated class (this build has no Gradle). */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.solvilin.client";
}

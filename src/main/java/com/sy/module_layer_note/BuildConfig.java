/**
 * Automatically generated file (by the Android build for this module): the build's fields that the
 * code reads.
 */
package com.sy.module_layer_note;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.sy.module_layer_note";
  public static final String BUILD_TYPE = "debug";
  // Field from build type: debug
  public static final String CommonBaseUrl = "http://common.example/";
}

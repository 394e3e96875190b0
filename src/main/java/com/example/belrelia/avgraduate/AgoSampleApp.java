/*
 * Application subclass that installs LeakCanary once, when the application object is created.
 */
package com.example.belrelia.avgraduate;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;

public class AgoSampleApp extends Application {

  @Override public void onCreate() {
    super.onCreate();
    LeakCanary.install(this);
  }
}

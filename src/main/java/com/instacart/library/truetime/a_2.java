/*
 * Every disk-cache operation for the time values first calls b(), which logs and returns true, so
 * a() returns before it reads its parameters, e() and f() return 0, and g() returns false; c()
 * passes null to d(), which then clears nothing.
 */
package com.instacart.library.truetime;

class a_2 {
  private static final String a = "a";

  // The disk cache is never available here, so every caching call is skipped.
  private boolean b() {
    c_2.c(a, "Cannot use disk caching strategy for TrueTime. CacheInterface unavailable");
    return true;
  }

  void a(b_2 tTrueTimeParameters) {
    if (b()) {
      return;
    }

    final long sntpTime = tTrueTimeParameters.d();
    final long deviceTime = tTrueTimeParameters.c();

    c_2.a(a, String.format("Caching true time info to disk sntp [%s] device [%s] boot [%s]", sntpTime, deviceTime, sntpTime - deviceTime));
    throw null;
  }

  void c() {
    d(null);
  }

  void d(final Ds.a_2 cacheInterface) {
    if (cacheInterface != null) {
      cacheInterface.clear();
    }
  }

  long e() {
    if (b()) {
      return 0;
    } else {
      throw null;
    }
  }

  long f() {
    if (b()) {
      return 0;
    } else {
      throw null;
    }
  }

  boolean g() {
    if (b()) {
      return false;
    }
    throw null;
  }
}

/*
 * Static wrappers around android.util.Log. The info, debug and warn methods format a single
 * argument, debugVarargs formats several, and error passes a throwable.
 */
package app.util.logging;

import android.util.Log;

/**
 * Logging helper that prefixes every tag with "TRuntime." and only logs when that tag is
 * loggable at the message's level.
 */
public final class RuntimeLog {

  private static String buildTag(String tag) {
    return "TRuntime." + tag;
  }

  /**
   * Because args is typed Object, String.format receives it as one argument. For example,
   * info("Sync", "took %d ms", 40) logs "took 40 ms" under the tag "TRuntime.Sync". Formatting
   * runs only after the level check passes.
   */
  public static void info(String tag, String format, Object args) {
    tag = buildTag(tag);

    if (Log.isLoggable(tag, Log.INFO)) {
      Log.i(tag, String.format(format, args));
    }
  }

  public static void debug(String tag, String format, Object args) {
    tag = buildTag(tag);

    if (Log.isLoggable(tag, Log.DEBUG)) {
      Log.d(tag, String.format(format, args));
    }
  }

  /**
   * Passes its array through as all the format arguments, for messages that need more than one
   * value.
   */
  public static void debugVarargs(String tag, String format, Object... args) {
    tag = buildTag(tag);

    if (Log.isLoggable(tag, Log.DEBUG)) {
      Log.d(tag, String.format(format, args));
    }
  }

  public static void warn(String tag, String format, Object args) {
    tag = buildTag(tag);

    if (Log.isLoggable(tag, Log.WARN)) {
      Log.w(tag, String.format(format, args));
    }
  }

  /**
   * Logs the message and throwable without formatting, so a '%' in the message is kept as it is.
   */
  public static void error(String tag, String message, Throwable t) {
    tag = buildTag(tag);

    if (Log.isLoggable(tag, Log.ERROR)) {
      Log.e(tag, message, t);
    }
  }

}

package logging

import android.util.Log

/** The app's log settings: the prefix of its log tags, and whether warnings are logged. */
object LogConfig {
    /** Starts every tag of the app's own classes, e.g. "MB.AppVersionTracker". */
    const val tagPrefix: String = "MB."

    /** On when the platform logs the app's root tag at warning level (Android's default); settable. */
    @JvmField
    var loggingEnabled: Boolean = Log.isLoggable("MB", Log.WARN)
}

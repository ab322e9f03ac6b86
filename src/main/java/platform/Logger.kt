package platform

import android.util.Log

/** Static logging calls, handed on to android.util.Log. */
object Logger {
    @JvmStatic
    fun w(tag: String, message: String, throwable: Throwable?) {
        Log.w(tag, message, throwable)
    }
}

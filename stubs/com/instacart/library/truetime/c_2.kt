// Stands for com.instacart.library.truetime.TrueLog (truetime-android, which Maven Central does not serve), under a renamed name: the library's log, handing on to android.util.Log.
package com.instacart.library.truetime

import android.util.Log

object c_2 {
    /** TrueLog.d. */
    @JvmStatic
    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }

    /** TrueLog.w. */
    @JvmStatic
    fun c(tag: String, message: String) {
        Log.w(tag, message)
    }
}

// Stands for the MeltaTec SDK's com.meltatec.client.android.sdk.common.logging.Log (no registry serves the SDK): the SDK's logger, writing to Android's log.
package com.meltatec.client.android.sdk.common.logging

object Log {
    val logger = Logger("MeltaTec")

    class Logger(private val tag: String) {
        fun debug(message: String) {
            android.util.Log.d(tag, message)
        }

        fun error(message: String, throwable: Throwable? = null) {
            android.util.Log.e(tag, message, throwable)
        }
    }
}

package reporting

import logging.Logger2

/** Logs the failures that the chat's jobs catch and carry on after. */
object Logger {

    fun logException(e: Throwable, message: String) {
        Logger2.error(e, message)
    }

    /** A failure caught by a catch-all, of which only [message] is kept. */
    fun logCatchAll(message: String) {
        Logger2.error(message)
    }
}

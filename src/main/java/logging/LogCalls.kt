/*
 * Every named call hands a priority, an optional throwable, a message and its arguments to write,
 * the one method that reaches Timber; an implementer only supplies tagName. Most names come in
 * three overloads (message with arguments, throwable alone, throwable then message with
 * arguments), and all the names at one level behave alike. The tag methods build new tagged
 * loggers instead of logging.
 */
package logging

import android.util.Log
import timber.log.Timber

/**
 * The app's logging calls, shared by [Logger], [Logger2] and the loggers of app.logging. Each call
 * writes one entry through Timber at the level its name gives (e, error, logError... at ERROR; w,
 * warn at WARN; info at INFO; d, debug, log at DEBUG; wtf at ASSERT), under [tagName] when the
 * logger has one. A message may hold format arguments (%s) that follow it.
 */
interface LogCalls {
    /**
     * Read on each write; null leaves the choice of tag to Timber.
     */
    val tagName: String?

    /** A logger that writes under [tag]. */
    fun tag(tag: String): Logger2.TaggedLogger = Logger2.TaggedLogger(tag)
    /**
     * withTag and v build the same logger as tag; the new logger has only the given tag, whatever
     * tag this one has.
     */
    fun withTag(tag: String): Logger2.TaggedLogger = Logger2.TaggedLogger(tag)
    fun v(tag: String): Logger2.TaggedLogger = Logger2.TaggedLogger(tag)

    /**
     * args is the array the vararg overloads received; it is spread again into Timber's own
     * varargs.
     */
    fun write(priority: Int, throwable: Throwable?, message: String?, args: Array<out Any?>) {
        // Timber keeps a tag set with Timber.tag only for the next log call on the same thread,
        // which is why the tag is set right before the call below; without a tag the call goes
        // through Timber.asTree().
        val tree = tagName?.let { Timber.tag(it) } ?: Timber.asTree()
        // With no message only the throwable is logged and any arguments are dropped; Timber
        // formats a message with its arguments only when there are some, so a message with no
        // arguments is written as it is.
        if (message == null) tree.log(priority, throwable)
        else tree.log(priority, throwable, message, *args)
    }

    /**
     * Worked case: e("Retry %s of %s", 2, 3) writes "Retry 2 of 3" at ERROR. A throwable passed
     * after the message lands in args as a format argument, not as the cause; it must come first
     * to be logged as one.
     */
    fun e(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    /**
     * Passes an empty array so that write never gets a null argument list.
     */
    fun e(throwable: Throwable?) = write(Log.ERROR, throwable, null, emptyArray())
    fun e(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, throwable, message, args)

    /**
     * From here to b, each name writes at ERROR exactly as e does.
     */
    fun error(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    fun error(throwable: Throwable?) = write(Log.ERROR, throwable, null, emptyArray())
    fun error(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, throwable, message, args)

    fun logError(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    fun logError(throwable: Throwable?) = write(Log.ERROR, throwable, null, emptyArray())
    fun logError(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, throwable, message, args)

    /**
     * logException with a message alone records no throwable; only the throwable overloads pass a
     * cause.
     */
    fun logException(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    fun logException(throwable: Throwable?) = write(Log.ERROR, throwable, null, emptyArray())
    fun logException(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, throwable, message, args)

    fun logFailure(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    fun logFailure(throwable: Throwable?) = write(Log.ERROR, throwable, null, emptyArray())
    fun logFailure(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, throwable, message, args)

    fun logErrorWithMessage(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    fun logErrorWithMessage(throwable: Throwable?) = write(Log.ERROR, throwable, null, emptyArray())
    fun logErrorWithMessage(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, throwable, message, args)

    fun errorWithMessage(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    fun errorWithMessage(throwable: Throwable?) = write(Log.ERROR, throwable, null, emptyArray())
    fun errorWithMessage(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, throwable, message, args)

    fun logErrorMessage(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    fun logErrorMessage(throwable: Throwable?) = write(Log.ERROR, throwable, null, emptyArray())
    fun logErrorMessage(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, throwable, message, args)

    fun logError2(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    fun logError2(throwable: Throwable?) = write(Log.ERROR, throwable, null, emptyArray())
    fun logError2(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, throwable, message, args)

    fun exception(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    fun exception(throwable: Throwable?) = write(Log.ERROR, throwable, null, emptyArray())
    fun exception(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, throwable, message, args)

    fun report(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    fun report(throwable: Throwable?) = write(Log.ERROR, throwable, null, emptyArray())
    fun report(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, throwable, message, args)

    /**
     * f and b are ERROR as well, not separate levels.
     */
    fun f(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    fun f(throwable: Throwable?) = write(Log.ERROR, throwable, null, emptyArray())
    fun f(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, throwable, message, args)

    fun b(message: String?, vararg args: Any?) = write(Log.ERROR, null, message, args)
    fun b(throwable: Throwable?) = write(Log.ERROR, throwable, null, emptyArray())
    fun b(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.ERROR, throwable, message, args)

    /**
     * w, warn, warning and logNonCritical write at WARN.
     */
    fun w(message: String?, vararg args: Any?) = write(Log.WARN, null, message, args)
    fun w(throwable: Throwable?) = write(Log.WARN, throwable, null, emptyArray())
    fun w(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.WARN, throwable, message, args)

    fun warn(message: String?, vararg args: Any?) = write(Log.WARN, null, message, args)
    fun warn(throwable: Throwable?) = write(Log.WARN, throwable, null, emptyArray())
    fun warn(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.WARN, throwable, message, args)

    fun warning(message: String?, vararg args: Any?) = write(Log.WARN, null, message, args)
    fun warning(throwable: Throwable?) = write(Log.WARN, throwable, null, emptyArray())
    fun warning(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.WARN, throwable, message, args)

    /**
     * logNonCritical is WARN, one level below the error names above it.
     */
    fun logNonCritical(message: String?, vararg args: Any?) = write(Log.WARN, null, message, args)
    fun logNonCritical(throwable: Throwable?) = write(Log.WARN, throwable, null, emptyArray())
    fun logNonCritical(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.WARN, throwable, message, args)

    /**
     * i and info write at INFO.
     */
    fun i(message: String?, vararg args: Any?) = write(Log.INFO, null, message, args)
    fun i(throwable: Throwable?) = write(Log.INFO, throwable, null, emptyArray())
    fun i(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.INFO, throwable, message, args)

    fun info(message: String?, vararg args: Any?) = write(Log.INFO, null, message, args)
    fun info(throwable: Throwable?) = write(Log.INFO, throwable, null, emptyArray())
    fun info(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.INFO, throwable, message, args)

    /**
     * d, debug, log, logMessage and logFormat all write at DEBUG; whether DEBUG entries appear
     * depends on the Timber trees planted, which this interface does not check.
     */
    fun d(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
    fun d(throwable: Throwable?) = write(Log.DEBUG, throwable, null, emptyArray())
    fun d(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.DEBUG, throwable, message, args)

    fun debug(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
    fun debug(throwable: Throwable?) = write(Log.DEBUG, throwable, null, emptyArray())
    fun debug(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.DEBUG, throwable, message, args)

    fun log(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
    fun log(throwable: Throwable?) = write(Log.DEBUG, throwable, null, emptyArray())
    fun log(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.DEBUG, throwable, message, args)

    fun logMessage(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
    fun logMessage(throwable: Throwable?) = write(Log.DEBUG, throwable, null, emptyArray())
    fun logMessage(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.DEBUG, throwable, message, args)

    fun logFormat(message: String?, vararg args: Any?) = write(Log.DEBUG, null, message, args)
    fun logFormat(throwable: Throwable?) = write(Log.DEBUG, throwable, null, emptyArray())
    fun logFormat(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.DEBUG, throwable, message, args)

    /**
     * wtf writes at Log.ASSERT, the highest priority, through the same write path.
     */
    fun wtf(message: String?, vararg args: Any?) = write(Log.ASSERT, null, message, args)
    fun wtf(throwable: Throwable?) = write(Log.ASSERT, throwable, null, emptyArray())
    fun wtf(throwable: Throwable?, message: String?, vararg args: Any?) = write(Log.ASSERT, throwable, message, args)
}

/*
 * Holds no state: every static call forwards to TaggedLogger's companion, a TaggedLogger whose tag
 * is null, so Logger2.e(...) and Logger.e(...) write the same entry. TaggedLogger gets its
 * behaviour from LogCalls and adds only the tag and ways to reach itself; @JvmStatic lets Java
 * call Logger2.e(...) without going through INSTANCE.
 */
package logging

/**
 * The app's untagged logger: each call hands on to [Logger] without a tag (see [LogCalls] for the
 * levels); Logger2.tag(...) and Logger2.withTag(...) give tagged loggers. The calls are static for
 * the Java files.
 */
object Logger2 {
    /**
     * A logger that writes under [tag] (or Timber's own tag when there is none); its companion
     * writes without a tag. The files also name it Logger.
     */
    open class TaggedLogger(val tag: String? = null) : LogCalls {
        /**
         * Fixed at construction, so a TaggedLogger always writes under the one tag it was made
         * with.
         */
        override val tagName: String? get() = tag

        /** This logger itself, for callers that reach it as Logger.instance or Logger.logger. */
        val instance: TaggedLogger
            /**
             * The JVM name instance() keeps this getter from clashing with getInstance() below,
             * which would otherwise have the same JVM signature.
             */
            @JvmName("instance") get() = this
        /**
         * Like instance and getInstance(), this returns the same object, so all three can be used
         * in place of one another.
         */
        val logger: TaggedLogger get() = this
        /**
         * A plain function, so Java and Kotlin callers can both write getInstance().
         */
        fun getInstance(): TaggedLogger = this

        /**
         * The companion is itself a TaggedLogger with no tag, which is why the class is open;
         * calls written as TaggedLogger.e(...) or Logger.e(...) in Kotlin reach it.
         */
        companion object : TaggedLogger()
    }

    /**
     * Both return the shared untagged companion, not a new logger.
     */
    val instance: TaggedLogger get() = TaggedLogger.Companion
    /**
     * Kotlin callers can write Logger2.logger or Logger2.instance for the same untagged logger.
     */
    val logger: TaggedLogger get() = TaggedLogger.Companion

    /**
     * Each call makes a new logger; none is cached, and the three names give the same result.
     */
    @JvmStatic fun tag(tag: String): TaggedLogger = TaggedLogger(tag)
    @JvmStatic fun withTag(tag: String): TaggedLogger = TaggedLogger(tag)
    @JvmStatic fun v(tag: String): TaggedLogger = TaggedLogger(tag)

    /**
     * The spread operator is needed to pass the received array on as varargs; without it the array
     * would become a single argument.
     */
    @JvmStatic fun e(message: String?, vararg args: Any?) = TaggedLogger.e(message, *args)
    /**
     * A throwable alone goes to the one-argument overload, so it is logged as the cause with no
     * message.
     */
    @JvmStatic fun e(throwable: Throwable?) = TaggedLogger.e(throwable)
    /**
     * The throwable must come first; Logger2.e("failed", t) would instead pass t as a format
     * argument.
     */
    @JvmStatic fun e(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.e(throwable, message, *args)

    /**
     * Each group from here on forwards the same way to the companion's method of the same name, so
     * its level is the one LogCalls gives that name.
     */
    @JvmStatic fun error(message: String?, vararg args: Any?) = TaggedLogger.error(message, *args)
    @JvmStatic fun error(throwable: Throwable?) = TaggedLogger.error(throwable)
    @JvmStatic fun error(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.error(throwable, message, *args)

    /**
     * logError and logException differ only in name from e.
     */
    @JvmStatic fun logError(message: String?, vararg args: Any?) = TaggedLogger.logError(message, *args)
    @JvmStatic fun logError(throwable: Throwable?) = TaggedLogger.logError(throwable)
    @JvmStatic fun logError(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.logError(throwable, message, *args)

    @JvmStatic fun logException(message: String?, vararg args: Any?) = TaggedLogger.logException(message, *args)
    @JvmStatic fun logException(throwable: Throwable?) = TaggedLogger.logException(throwable)
    @JvmStatic fun logException(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.logException(throwable, message, *args)

    /**
     * logFailure(Throwable) is what logging.logFailure calls for the failure side of an Either,
     * logging it at ERROR with no message.
     */
    @JvmStatic fun logFailure(message: String?, vararg args: Any?) = TaggedLogger.logFailure(message, *args)
    @JvmStatic fun logFailure(throwable: Throwable?) = TaggedLogger.logFailure(throwable)
    @JvmStatic fun logFailure(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.logFailure(throwable, message, *args)

    @JvmStatic fun logErrorWithMessage(message: String?, vararg args: Any?) = TaggedLogger.logErrorWithMessage(message, *args)
    @JvmStatic fun logErrorWithMessage(throwable: Throwable?) = TaggedLogger.logErrorWithMessage(throwable)
    @JvmStatic fun logErrorWithMessage(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.logErrorWithMessage(throwable, message, *args)

    @JvmStatic fun errorWithMessage(message: String?, vararg args: Any?) = TaggedLogger.errorWithMessage(message, *args)
    @JvmStatic fun errorWithMessage(throwable: Throwable?) = TaggedLogger.errorWithMessage(throwable)
    @JvmStatic fun errorWithMessage(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.errorWithMessage(throwable, message, *args)

    @JvmStatic fun logErrorMessage(message: String?, vararg args: Any?) = TaggedLogger.logErrorMessage(message, *args)
    @JvmStatic fun logErrorMessage(throwable: Throwable?) = TaggedLogger.logErrorMessage(throwable)
    @JvmStatic fun logErrorMessage(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.logErrorMessage(throwable, message, *args)

    @JvmStatic fun logError2(message: String?, vararg args: Any?) = TaggedLogger.logError2(message, *args)
    @JvmStatic fun logError2(throwable: Throwable?) = TaggedLogger.logError2(throwable)
    @JvmStatic fun logError2(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.logError2(throwable, message, *args)

    /**
     * exception and report are ERROR too; none of the names writes anywhere but through Timber.
     */
    @JvmStatic fun exception(message: String?, vararg args: Any?) = TaggedLogger.exception(message, *args)
    @JvmStatic fun exception(throwable: Throwable?) = TaggedLogger.exception(throwable)
    @JvmStatic fun exception(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.exception(throwable, message, *args)

    @JvmStatic fun report(message: String?, vararg args: Any?) = TaggedLogger.report(message, *args)
    @JvmStatic fun report(throwable: Throwable?) = TaggedLogger.report(throwable)
    @JvmStatic fun report(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.report(throwable, message, *args)

    /**
     * f and b forward like the others and log at ERROR.
     */
    @JvmStatic fun f(message: String?, vararg args: Any?) = TaggedLogger.f(message, *args)
    @JvmStatic fun f(throwable: Throwable?) = TaggedLogger.f(throwable)
    @JvmStatic fun f(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.f(throwable, message, *args)

    @JvmStatic fun b(message: String?, vararg args: Any?) = TaggedLogger.b(message, *args)
    @JvmStatic fun b(throwable: Throwable?) = TaggedLogger.b(throwable)
    @JvmStatic fun b(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.b(throwable, message, *args)

    /**
     * w, warn, warning and logNonCritical below reach WARN.
     */
    @JvmStatic fun w(message: String?, vararg args: Any?) = TaggedLogger.w(message, *args)
    @JvmStatic fun w(throwable: Throwable?) = TaggedLogger.w(throwable)
    @JvmStatic fun w(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.w(throwable, message, *args)

    @JvmStatic fun warn(message: String?, vararg args: Any?) = TaggedLogger.warn(message, *args)
    @JvmStatic fun warn(throwable: Throwable?) = TaggedLogger.warn(throwable)
    @JvmStatic fun warn(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.warn(throwable, message, *args)

    @JvmStatic fun warning(message: String?, vararg args: Any?) = TaggedLogger.warning(message, *args)
    @JvmStatic fun warning(throwable: Throwable?) = TaggedLogger.warning(throwable)
    @JvmStatic fun warning(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.warning(throwable, message, *args)

    @JvmStatic fun logNonCritical(message: String?, vararg args: Any?) = TaggedLogger.logNonCritical(message, *args)
    @JvmStatic fun logNonCritical(throwable: Throwable?) = TaggedLogger.logNonCritical(throwable)
    @JvmStatic fun logNonCritical(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.logNonCritical(throwable, message, *args)

    /**
     * i and info reach INFO.
     */
    @JvmStatic fun i(message: String?, vararg args: Any?) = TaggedLogger.i(message, *args)
    @JvmStatic fun i(throwable: Throwable?) = TaggedLogger.i(throwable)
    @JvmStatic fun i(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.i(throwable, message, *args)

    @JvmStatic fun info(message: String?, vararg args: Any?) = TaggedLogger.info(message, *args)
    @JvmStatic fun info(throwable: Throwable?) = TaggedLogger.info(throwable)
    @JvmStatic fun info(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.info(throwable, message, *args)

    /**
     * d, debug, log, logMessage and logFormat reach DEBUG.
     */
    @JvmStatic fun d(message: String?, vararg args: Any?) = TaggedLogger.d(message, *args)
    @JvmStatic fun d(throwable: Throwable?) = TaggedLogger.d(throwable)
    @JvmStatic fun d(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.d(throwable, message, *args)

    @JvmStatic fun debug(message: String?, vararg args: Any?) = TaggedLogger.debug(message, *args)
    @JvmStatic fun debug(throwable: Throwable?) = TaggedLogger.debug(throwable)
    @JvmStatic fun debug(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.debug(throwable, message, *args)

    /**
     * log is DEBUG, not a level-neutral call.
     */
    @JvmStatic fun log(message: String?, vararg args: Any?) = TaggedLogger.log(message, *args)
    @JvmStatic fun log(throwable: Throwable?) = TaggedLogger.log(throwable)
    @JvmStatic fun log(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.log(throwable, message, *args)

    @JvmStatic fun logMessage(message: String?, vararg args: Any?) = TaggedLogger.logMessage(message, *args)
    @JvmStatic fun logMessage(throwable: Throwable?) = TaggedLogger.logMessage(throwable)
    @JvmStatic fun logMessage(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.logMessage(throwable, message, *args)

    @JvmStatic fun logFormat(message: String?, vararg args: Any?) = TaggedLogger.logFormat(message, *args)
    @JvmStatic fun logFormat(throwable: Throwable?) = TaggedLogger.logFormat(throwable)
    @JvmStatic fun logFormat(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.logFormat(throwable, message, *args)

    /**
     * wtf reaches Log.ASSERT without a tag, like every call of this object.
     */
    @JvmStatic fun wtf(message: String?, vararg args: Any?) = TaggedLogger.wtf(message, *args)
    @JvmStatic fun wtf(throwable: Throwable?) = TaggedLogger.wtf(throwable)
    @JvmStatic fun wtf(throwable: Throwable?, message: String?, vararg args: Any?) = TaggedLogger.wtf(throwable, message, *args)
}

// Stands for timber.log.Timber.
package Xx

import timber.log.Timber

/** Timber under a further renamed name, with readable member names; each hands on to Timber. */
object Logger2 {
    /** Forest.e. */
    @JvmStatic
    fun e(t: Throwable?) = Timber.e(t)

    /** Forest.tag. */
    @JvmStatic
    fun tag(tag: String): TaggedLogger = TaggedLogger(tag)

    /** What Forest.tag gives back: each call logs through Timber under the tag it was made with. */
    class TaggedLogger internal constructor(private val tag: String) {
        /** Tree.i. */
        fun log(message: String?, vararg args: Any?) = Timber.tag(tag).i(message, *args)

        /** Tree.d. */
        fun debug(message: String?, vararg args: Any?) = Timber.tag(tag).d(message, *args)

        /** Tree.e with a message. */
        fun error(t: Throwable?, message: String?, vararg args: Any?) = Timber.tag(tag).e(t, message, *args)

        /** Tree.w. */
        fun warn(message: String?, vararg args: Any?) = Timber.tag(tag).w(message, *args)
    }
}

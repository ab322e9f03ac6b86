// Stands for timber.log.Timber.
package Xx

import timber.log.Timber

/**
 * Timber under a renamed name. Its companion [a] is Timber's Forest with renamed members, and [b_2]
 * is Timber's Tree; every member hands on to the real Timber.
 */
class a_2 private constructor() {

    /** Timber.Tree under its renamed name: [o] is Tree.log. */
    abstract class b_2 : Timber.Tree() {
        abstract fun o(priority: Int, tag: String?, message: String, t: Throwable?)

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            o(priority, tag, message, t)
        }
    }

    /**
     * What Forest.tag gives back under the renamed names: each call logs through the real Timber
     * under the tag it was made with.
     */
    class TaggedTree internal constructor(private val tag: String) {
        /** Tree.i. */
        fun a(message: String?, vararg args: Any?) = Timber.tag(tag).i(message, *args)

        fun d(message: String?, vararg args: Any?) = Timber.tag(tag).d(message, *args)

        fun e(t: Throwable?) = Timber.tag(tag).e(t)

        /** Tree.e with a message. */
        fun f(t: Throwable?, message: String?, vararg args: Any?) = Timber.tag(tag).e(t, message, *args)

        /** Tree.w. */
        fun r(message: String?, vararg args: Any?) = Timber.tag(tag).w(message, *args)

        /** Tree.d with a throwable only. */
        fun b(t: Throwable?) = Timber.tag(tag).d(t)

        /** Tree.v. */
        fun q(message: String?, vararg args: Any?) = Timber.tag(tag).v(message, *args)
    }

    /** Timber.Forest under its renamed name. */
    companion object a {
        /** Forest.i. */
        @JvmStatic
        fun a(message: String?, vararg args: Any?) = Timber.i(message, *args)

        /** Forest.w with a throwable and a message. */
        @JvmStatic
        fun c(t: Throwable?, message: String?, vararg args: Any?) = Timber.w(t, message, *args)

        @JvmStatic
        fun d(message: String?, vararg args: Any?) = Timber.d(message, *args)

        @JvmStatic
        fun e(t: Throwable?) = Timber.e(t)

        /** Forest.e with a message. */
        @JvmStatic
        fun f(t: Throwable?, message: String?, vararg args: Any?) = Timber.e(t, message, *args)

        /** Forest.tag. */
        @JvmStatic
        fun f(tag: String): TaggedTree = TaggedTree(tag)

        /** Forest.d with a format. */
        @JvmStatic
        fun k(message: String?, vararg args: Any?) = Timber.d(message, *args)

        /** Forest.w. */
        @JvmStatic
        fun s(t: Throwable?) = Timber.w(t)

        /** Forest.plant. */
        @JvmStatic
        fun u(tree: Timber.Tree) = Timber.plant(tree)

        /** Forest.tag. */
        @JvmStatic
        fun v(tag: String): TaggedTree = TaggedTree(tag)
    }
}

// Stands for androidx.emoji2.text.EmojiCompat.
package n2

import androidx.emoji2.text.EmojiCompat

/** The renamed form of EmojiCompat as the sources reach it. */
class a_2 private constructor() {
    /**
     * Stands for EmojiCompat.InitCallback: it is one, its real members handing on to the renamed
     * ones, which do nothing unless overridden (as the real ones).
     */
    abstract class d_2 : EmojiCompat.InitCallback() {
        /** onFailed. */
        open fun a(throwable: Throwable) {}

        /** onInitialized. */
        open fun b() {}

        override fun onFailed(throwable: Throwable?) {
            a(throwable ?: IllegalStateException("EmojiCompat failed to initialise"))
        }

        override fun onInitialized() {
            b()
        }
    }

    companion object {
        /** EmojiCompat.init. */
        @JvmStatic
        fun f(config: EmojiCompat.Config): EmojiCompat = EmojiCompat.init(config)
    }
}

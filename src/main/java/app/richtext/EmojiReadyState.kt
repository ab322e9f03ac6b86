/*
 * Reports whether EmojiCompat has finished loading, as a Compose State<Boolean>. The result is
 * cached: it is built at construction if EmojiCompat is already configured, or otherwise on the
 * first state() call after configuration. If loading has not yet succeeded, a mutable false state
 * is returned, and an init callback later sets it to true and replaces the cache with a constant
 * true state. On failure, the cache becomes the not-loaded state instead.
 */
package app.richtext

import androidx.emoji2.text.EmojiCompat
import runtime.StateFactory
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal class EmojiReadyState : EmojiStatus {
    private var cachedResult: State<Boolean>? = if (EmojiCompat.isConfigured()) {
        loadEmojiState()
    } else {
        null
    }

    override fun state(): State<Boolean> {
        cachedResult?.let { return it }

        return if (EmojiCompat.isConfigured()) {
            loadEmojiState().also { cachedResult = it }
        } else {
            // This result is not cached, so a later call can still pick up EmojiCompat once it is
            // configured.
            EmojiStates.notLoaded()
        }
    }

    private fun loadEmojiState(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        return if (emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) {
            ConstantEmojiState(true)
        } else {
            val resultState = StateFactory.mutable(false)

            emojiCompat.registerInitCallback(EmojiLoadCallback(resultState, this))
            resultState
        }
    }

    /** Updates the cached state once loading finishes or fails. */
    private class EmojiLoadCallback(
        private val resultState: MutableState<Boolean>,
        private val emojiState: EmojiReadyState,
    ) : EmojiCompat.InitCallback() {
        override fun onInitialized() {
            resultState.value = true
            emojiState.cachedResult = ConstantEmojiState(true)
        }

        override fun onFailed(throwable: Throwable?) {
            emojiState.cachedResult = EmojiStates.notLoaded()
        }
    }
}

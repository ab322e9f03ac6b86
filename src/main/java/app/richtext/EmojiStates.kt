package app.richtext

import androidx.compose.runtime.State

/**
 * The states that EmojiReadyState hands out while emoji loading has not succeeded.
 */
internal object EmojiStates {
    /** A state that holds false: emoji are not loaded (yet, or after a failure). */
    fun notLoaded(): State<Boolean> = ConstantEmojiState(false)
}

package app.richtext

import runtime.State

/**
 * Gives a state that tells whether emoji loading has succeeded.
 */
internal interface EmojiStatus {
    fun state(): State<Boolean>
}

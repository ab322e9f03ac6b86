package app.richtext

import androidx.compose.runtime.State

/**
 * A [State] that always holds [value].
 */
internal class ConstantEmojiState(override val value: Boolean) : State<Boolean>

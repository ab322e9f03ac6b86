package app.chat.composables

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

/**
 * Holds a shared integer state that starts at 0.
 */
internal object CompositionLocalDefaults {
    /**
     * One process-wide state: every reader and writer uses this same instance.
     */
    val defaultValue: MutableIntState = mutableIntStateOf(0)
}

package app.chat.composables

import androidx.compose.runtime.mutableIntStateOf

/** The thinking animation's frame, shared by every thinking prompt so they move together. */
object QThinking {
    val currentFrame = mutableIntStateOf(0)
}

package app.chat.composables

import androidx.compose.runtime.Composable

/**
 * Composable lambdas for QEntryScreen, created once and reused.
 */
internal object QEntryComposables {

    /**
     * Draws nothing. One shared instance keeps the argument equal across recompositions.
     */
    val emptyEntrySlot: @Composable () -> Unit = {}
}

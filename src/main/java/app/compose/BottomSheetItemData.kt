package app.compose

import androidx.compose.ui.Modifier

/**
 * Only itemId and description have no default, so every other field may be left out.
 */
data class BottomSheetItemData(
    val itemId: String,
    val icon: Int? = null,
    val modifier: Modifier = Modifier,
    val isEnabled: Boolean = true,
    val description: String,
    /** Shows the row in the error colour, for an action that removes something. */
    val isDestructive: Boolean = false,
)

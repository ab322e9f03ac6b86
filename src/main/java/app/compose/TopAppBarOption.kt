/*
 * Holds one top bar action's icon, optional tint, test tag, description and replaceable click
 * handler.
 */
package app.compose

import androidx.compose.ui.graphics.Color

data class TopAppBarOption(
    val iconRes: Int,
    val iconTintColor: Color? = null,
    val testTag: String = "TAG_TOP_BAR_ACTION_BUTTON",
    val contentDescription: String? = "right icon",
    var onClick: (() -> Unit)? = null,
)

package app.chat.composables

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Writes the bottom sheet's visibility into its state, which recomposes its readers. */
internal fun setSheetVisible(visible: MutableState<Boolean>, value: Boolean) {
    visible.value = value
}

/** Writes the chat area's measured height, given as a Dp's raw value, into its state. */
internal fun setChatAreaHeight(chatAreaHeight: MutableState<Dp>, height: Float) {
    chatAreaHeight.value = height.dp
}

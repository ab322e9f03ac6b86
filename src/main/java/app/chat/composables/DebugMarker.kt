package app.chat.composables

import androidx.compose.runtime.Composable

/** Marks a place on a chat screen for the dev tools by [tag]; the app ships none, so it draws nothing. */
@Composable
fun DebugMarker(tag: String) {
}

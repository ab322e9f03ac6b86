/*
 * Keeps a lambda that renders the error screen with no-op callbacks and no analytics.
 */
package app.updatepin.injection

import androidx.compose.runtime.Composable

internal object UpdatePinErrorPreviews {
  private val previewScreen: @Composable () -> Unit =
    @Composable {
      UpdatePinErrorScreen(onClickStartChat = {}, onClickGoBack = {})
    }
}

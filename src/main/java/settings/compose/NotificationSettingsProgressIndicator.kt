/*
 * Centres a themed circular progress indicator in all the space its parent allows.
 */
package settings.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme

@Composable
public fun NotificationSettingsProgressIndicator() {
  Box(
    modifier = Modifier.fillMaxSize(),
    contentAlignment = Alignment.Center
  ) {
    // No progress value is passed, so the indicator spins indefinitely rather than showing a
    // fraction.
    CircularProgressIndicator(
      color = AppTheme.colors.progressIndicator
    )
  }
}

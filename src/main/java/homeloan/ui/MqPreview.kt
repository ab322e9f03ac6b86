package homeloan.ui

import androidx.compose.runtime.Composable
import app.ui.theme.MqTheme

/** Shows preview [content] inside the app's theme, as the screens are shown. */
@Composable
fun MqPreview(content: @Composable () -> Unit) {
    MqTheme(content)
}

package theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable

/** The app's Compose theme under the name these files import; it is [app.ui.theme.AppTheme]. */
typealias AppTheme = app.ui.theme.AppTheme

/** Wraps [content] in the app's theme ([app.ui.theme.AppTheme]). */
@Composable
fun AppTheme(content: @Composable () -> Unit) = app.ui.theme.AppTheme(content)

/** Wraps [content] in MqTheme ([app.ui.theme.MqTheme]) under the name these files call it by. */
@Composable
fun MqAppTheme(content: @Composable () -> Unit) = app.ui.theme.MqTheme(content)

/** A whole-screen surface in the app's theme, in the primary background colour, around [scaffoldContent]. */
@Composable
fun AppScaffold(scaffoldContent: @Composable () -> Unit) = AppTheme {
    androidx.compose.material.Surface(
        modifier = androidx.compose.ui.Modifier.fillMaxSize(),
        color = AppTheme.colors.backgroundPrimary,
        content = scaffoldContent
    )
}

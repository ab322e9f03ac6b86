package common.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import app.compose.CommonTopAppBar

/**
 * The top bar with a close icon that calls [onClose]: the app's common top bar, whose navigation
 * icon is the close icon, with [title] set at [textAlign].
 */
@Composable
fun TopBarWithClose(
    title: String,
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    elevation: Dp,
    textAlign: TextAlign,
    onClose: () -> Unit,
) {
    CommonTopAppBar(
        title = title,
        modifier = modifier,
        backgroundColor = backgroundColor,
        elevation = elevation,
        titleAlignment = textAlign,
        onNavigationClick = onClose,
    )
}

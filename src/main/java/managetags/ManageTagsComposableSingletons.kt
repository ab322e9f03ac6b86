/*
 * Keeps the manage tags screen's Compose content as shared lambda instances: snackbar content that
 * reads its message as a count for ShowDeleteSuccessMessage, a themed close icon, and full-width
 * spacers for lazy lists. Integer.parseInt throws NumberFormatException when the snackbar message
 * is not a plain integer, so callers must put only the number in the message.
 */
package managetags

import icons.IconResources

import app.ui.theme.MqTheme

import a0.Icon
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier


import v1.dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

/**
 * Composable lambdas shared by the manage tags screen.
 */
object ManageTagsComposableSingletons {

    // The snackbar message carries the number shown by the success dialog
    val successSnackbar: @Composable (SnackbarData) -> Unit = { data ->
        ShowDeleteSuccessMessage(
            Integer.parseInt(data.message)
        )
    }

    /**
     * Tint follows the theme icon colour; "close" is the accessibility description.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                IconResources.ic_close
            ),
            contentDescription = "close",
            tint = MqTheme.colors.icon
        )
    }

    /**
     * Fixed 90 dp gap, unlike spacerItem, which follows theme spacing.
     */
    val largeSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(90.dp)
        )
    }

    /**
     * Height comes from the theme's item spacing.
     */
    val spacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(MqTheme.space.itemSpacing)
        )
    }
}

/*
 * Keeps ready-made composable lambdas for the full-screen message UI. Each is a val on an object,
 * so it is built once and shared by every caller. They either draw nothing, draw the themed back
 * icon, or call FullScreenMessageTopAppBar and BasicFullScreenMessageUi with fixed text.
 */
package contactus

import a0.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.compose.DrawableIds
import theme.AppTheme

/**
 * Shared composable lambdas for the full-screen message UI.
 */
internal object BasicFullScreenMessageSingletons {

    /**
     * No-op slot content, for places that need a composable but should draw nothing.
     */
    val emptyContent: @Composable () -> Unit = {
        // Renders nothing
    }

    val backButtonIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.backIcon),
            contentDescription = "back",
            tint = AppTheme.colors.iconTint,
        )
    }

    val titleContent: @Composable () -> Unit = {
        FullScreenMessageTopAppBar(title = "Title", showBackButton = true)
    }

    /**
     * Same app bar as titleContent, but with an empty title string.
     */
    val emptyTitleContent: @Composable () -> Unit = {
        FullScreenMessageTopAppBar(title = "", showBackButton = true)
    }

    val accountBreakdownContent: @Composable () -> Unit = {
        BasicFullScreenMessageUi(
            title = "Account breakdown",
            iconResId = DrawableIds.fullScreenMessageImage,
            header = "Joint account holder's account",
            message = "As this is a joint account holder's account, you're unable to view the account transactions.",
            primaryButtonLabel = "Back",
            secondaryButtonLabel = "Cancel",
        )
    }

    /**
     * Same message as accountBreakdownContent, but with an empty title and showBackButton set to
     * false; accountBreakdownContent instead relies on BasicFullScreenMessageUi's default for
     * showBackButton.
     */
    val emptyAccountBreakdownContent: @Composable () -> Unit = {
        BasicFullScreenMessageUi(
            title = "",
            showBackButton = false,
            iconResId = DrawableIds.fullScreenMessageImage,
            header = "Joint account holder's account",
            message = "As this is a joint account holder's account, you're unable to view the account transactions.",
            primaryButtonLabel = "Back",
            secondaryButtonLabel = "Cancel",
        )
    }

}

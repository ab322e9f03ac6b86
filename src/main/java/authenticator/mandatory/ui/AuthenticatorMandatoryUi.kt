/*
 * Builds an authenticator-required screen that shows either a centered loading indicator or a
 * scrollable explanation with a help-center call to action. AuthenticatorMandatoryUi is the entry
 * point. It switches on the ViewState it receives and, only for Content, adds a close top bar and
 * a sticky bottom button. Every user action is handed back to the caller through the callback
 * parameters. The only state the screen keeps itself is the remembered scroll position of the
 * content column.
 */
package authenticator.mandatory.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.CommonTopAppBar
import app.factory2.AuthenticatorMandatoryResult
import app.ui.theme.AppTheme
import app.viewmodel.factory.ViewState
import authenticator.mandatory.R
import mqui.compose.Scale
import designsystem.Spinner
import designsystem.compose.stickyButton
import designsystem.unapproved.compose.drawMarquee
import icons.R as IconsR

/**
 * Lays out the Content body: an illustration, a title, a description and the help-center marquee,
 * spaced by the theme's section spacing.
 */
@Composable
private fun AuthenticatorContent(
    modifier: Modifier = Modifier,
    onClickHelpCenter: () -> Unit,
) {
    // verticalScroll is applied before padding, so the screen padding sits inside the scrollable
    // area and scrolls with the content instead of staying fixed around it.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
            .padding(AppTheme.space.screenPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.space.sectionSpacing),
    ) {
        // A null contentDescription makes accessibility services treat the illustration as
        // decorative and skip it.
        Image(
            painter = painterResource(IconsR.drawable.image_auth),
            contentDescription = null,
        )
        Text(
            text = stringResource(R.string.authenticator_mandatory_title),
            modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.titleStyle,
        )
        // Uses the same width and padding as the title, with secondary colour and body style so it
        // reads as supporting text.
        Text(
            text = stringResource(R.string.description),
            modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.bodyStyle,
        )

        // Help Center call to action.
        drawMarquee(
            heading = R.drawable.ic_help_center,
            title = stringResource(R.string.help_center_title),
            description = stringResource(R.string.help_center_description),
            useLiquidGlass = true,
            actionTitle = stringResource(R.string.help_center),
            isCtaEnabled = true,
            backgroundIcon = R.drawable.img_help_center_background,
            onCtaClick = onClickHelpCenter,
        )
    }
}

/**
 * Callers drive the screen entirely through uiState and the callbacks. showTopBar only hides the
 * close bar; the bottom button is unaffected.
 */
@Composable
@Suppress("LongMethod")
fun AuthenticatorMandatoryUi(
    uiState: ViewState,
    onClickDownload: () -> Unit,
    onClickActivate: () -> Unit,
    onClickHelpCenter: () -> Unit,
    onClickClose: () -> Unit,
    showTopBar: Boolean = true,
) {
    val containerColor = AppTheme.colors.background
    // The Scaffold supplies contentPadding for the top and bottom bars. Both body branches apply
    // it, so content is not drawn underneath the bars.
    Scaffold(
        topBar = {
            if (uiState is ViewState.Content && showTopBar) {
                // The bar gets an empty title and a null action icon, so its only working control
                // is the close icon wired to onClickClose. It is composed only for Content, so no
                // close button appears while loading.
                CommonTopAppBar(
                    title = "",
                    actionIconRes = null,
                    navigationIconRes = R.drawable.ic_close,
                    onNavigationClick = onClickClose,
                    onActionClick = {}
                )
            }
        },
        bottomBar = {
            if (uiState is ViewState.Content) {
                // Download the authenticator when it is required, otherwise activate it.
                stickyButton(
                    isFullWidth = true,
                    text = stringResource(
                        if (uiState.status == AuthenticatorMandatoryResult.DOWNLOAD_REQUIRED) R.string.download else R.string.activate
                    ),
                    onClick = if (uiState.status == AuthenticatorMandatoryResult.DOWNLOAD_REQUIRED) onClickDownload else onClickActivate
                )
            }
        },
        containerColor = containerColor,
    ) { contentPadding ->
        when (uiState) {
            is ViewState.Loading -> LoadingContent(modifier = Modifier.padding(contentPadding))
            is ViewState.Content -> AuthenticatorContent(modifier = Modifier.padding(contentPadding), onClickHelpCenter = onClickHelpCenter)
        }
    }
}

/**
 * fillMaxSize together with Center alignment places the spinner and its label in the middle of the
 * whole area left by the Scaffold.
 */
@Composable
private fun LoadingContent(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(AppTheme.space.screenPadding),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spinner(scale = Scale.S)
            // The gap between spinner and label reuses the screen padding value rather than a
            // separate spacing token.
            Spacer(Modifier.height(AppTheme.space.screenPadding))
            // fillMaxWidth is combined with TextAlign.Center so a label that wraps onto several
            // lines stays centered line by line.
            Text(
                text = stringResource(R.string.loading),
                modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.bodyStyle,
                textAlign = TextAlign.Center,
            )
        }
    }
}

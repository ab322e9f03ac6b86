/*
 * Renders a full-screen error from an ErrorScreenConfig by resolving its string resources and
 * passing them to FullScreenError. The primary and secondary clicks are wrapped so that each first
 * records an analytics event named by the button's text, then calls the caller's handler. An
 * optional card shows bodyTitle and body. A screen view is tracked when analytics and a non-empty
 * screenName are both supplied.
 */
package securitysettings.view.screen

import analytics2.Analytics
import analytics2.trackScreen
import analytics2.trackScreenWithSubName
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.di.securitysettings.ErrorScreenConfig
import app.di.securitysettings.getIconRes as imageRes
import app.resources.view.FullScreenError
import androidx.compose.material3.Text
import app.ui.theme.AppTheme
import payees.di.FeatureStringIds

@Composable
fun ThreeFaErrorScreen(
    errorType: ErrorScreenConfig,
    onPrimaryClick: () -> Unit,
    topBarTitle: String? = null,
    onSecondaryClick: (() -> Unit)? = null,
    onBackClick: (() -> Unit)? = null,
    onTrailingClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    analytics: Analytics? = null,
    screenName: String? = null,
    screenTypeAnalyticsDetails: Map<String, Any>? = null
) {
    // The context is captured during composition because the click handlers run outside
    // composition, where they must use getString instead of stringResource.
    val context = LocalContext.current

    val headerText = stringResource(errorType.title)
    val headerColor = AppTheme.colors.headerBackground
    // When subTitle is null, the subheader is null and no resource lookup happens.
    val titleText = errorType.subTitle?.let {
        stringResource(it)
    }
    val primaryButtonText = stringResource(errorType.buttonText)
    val secondaryText = errorType.secondaryButtonText?.let {
        stringResource(it)
    }

    // With no analytics, the click only forwards to onPrimaryClick.
    val handlePrimaryClick = {
        analytics?.trackScreenWithSubName(
            context.getString(errorType.buttonText),
            screenName
        )
        onPrimaryClick()
    }

    // This handler is always passed on, but it does nothing when onSecondaryClick is null.
    // Tracking also requires secondaryButtonText in the config.
    val handleSecondaryClick = {
        if (onSecondaryClick != null) {
            errorType.secondaryButtonText?.let { secondaryTextRes ->
                analytics?.trackScreenWithSubName(
                    context.getString(secondaryTextRes),
                    screenName
                )
            }
            onSecondaryClick()
        }
    }

    // onBackClick is replaced by null unless errorType.showBackButton is true, so the config can
    // suppress a caller's back handler.
    FullScreenError(
        imageRes = errorType.imageRes(),
        navigationIconRes = FeatureStringIds.back,
        navigationIconTestTag = "back",
        topBarBackgroundColor = headerColor,
        headerText = headerText,
        subHeaderText = titleText,
        primaryButtonText = primaryButtonText,
        topBarTitle = topBarTitle,
        onBackClick = if (errorType.showBackButton) onBackClick else null,
        onTrailingClick = onTrailingClick,
        onPrimaryButtonClick = handlePrimaryClick,
        secondaryButtonText = secondaryText,
        onSecondaryButtonClick = handleSecondaryClick,
        bodyComposable = {
            if (errorType.bodyTitle != null) {
                // The card appears only when bodyTitle is set, so a body without a title is never
                // shown.
                ThreeFaCard(
                    modifier = Modifier.padding(
                        vertical = AppTheme.space.verticalPadding,
                        horizontal = AppTheme.space.horizontalPadding
                    )
                ) {
                    Text(
                        modifier = Modifier.padding(bottom = AppTheme.space.itemSpacing),
                        text = stringResource(errorType.bodyTitle),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.cardTitle
                    )

                    errorType.body?.let {
                        Text(
                            text = stringResource(it),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.body
                        )
                    }
                }
            }

            // Tracks the screen view once when the error screen is shown
            if (analytics != null && !screenName.isNullOrEmpty()) {
                // Keyed on Unit, the effect runs when it first enters composition, not on
                // recomposition. A null details map is sent as an empty list of pairs.
                DisposableEffect(Unit) {
                    analytics.trackScreen(
                        screenName,
                        screenTypeAnalyticsDetails?.toList() ?: emptyList()
                    )
                    // The dispose method is empty, so nothing is undone when the screen leaves
                    // composition.
                    object : DisposableEffectResult {
                        override fun dispose() {
                        }
                    }
                }
            }
        }
    )
}

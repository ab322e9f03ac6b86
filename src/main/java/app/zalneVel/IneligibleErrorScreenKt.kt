/*
 * Shows the ineligibility error screen by resolving the toolbar, title, body and button strings
 * from resources and passing them, with the caller's analytics, support text and callbacks, to
 * ErrorContent.
 */
package app.zalneVel

import analytics2.Analytics
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import strings.StringKeys
import components.ActionButton
import app.res.ids2.IconIds

@Composable
fun IneligibleErrorScreen(
    modifier: Modifier = Modifier,
    useAlternateText: Boolean = true,
    analytics: Analytics? = null,
    supportText: String? = null,
    onRetry: (() -> Unit)? = null,
    onLinkClick: ((String) -> Unit)? = null,
) {
    ActionButton(
        onClick = {}
    )

    // The body is a one-entry map keyed by the resolved body-key string, and useAlternateText,
    // which defaults to true, swaps the plain body text for the alternate one while the key stays
    // the same.
    ErrorContent(
        modifier = modifier,
        toolbarTitle = stringResource(StringKeys.ineligibleToolbarTitle),
        messageTitle = stringResource(StringKeys.ineligibleMessageTitle),
        messageBody = mapOf(
            stringResource(StringKeys.ineligibleMessageBodyKey) to stringResource(if (useAlternateText) StringKeys.ineligibleMessageBodyAlternate else StringKeys.ineligibleMessageBody)
        ),
        messageBodyIconId = IconIds.errorIcon,
        messageButtonText = stringResource(StringKeys.ineligibleButtonText),
        analytics = analytics,
        supportText = supportText,
        onRetry = onRetry,
        onLinkClick = onLinkClick,
    )
}

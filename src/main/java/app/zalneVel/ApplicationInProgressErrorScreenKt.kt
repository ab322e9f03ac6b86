/*
 * Shows a full-screen in-progress result for a pending request or account. It picks the title and
 * subtitle from the flags, then passes them with an icon, button text, analytics and callbacks to
 * NtbFullResultScreen.
 */
package app.zalneVel

import analytics2.Analytics
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.res.ids2.IconIds
import app.res.strings.StringKeys

@Composable
internal fun ApplicationInProgressErrorScreen(
    modifier: Modifier = Modifier,
    analytics: Analytics? = null,
    analyticsFormDataLog: String? = null,
    isRequestWithRef: Boolean = true,
    accountName: String = "",
    isPrimaryAccountHolder: Boolean = true,
    onAction: (() -> Unit)? = null,
    onUrlHandling: ((String) -> Unit)? = null
) {
    // The empty back handler consumes system back presses, so the user can leave only through the
    // screen's own action.
    BackHandler(onBack = { })
    // With a reference, the subtitle depends on whether the user is the primary holder; without
    // one, the title is formatted with accountName.
    val (title, subtitle) = if (isRequestWithRef) {
        stringResource(StringKeys.requestInProgressTitle) to
            stringResource(
                if (isPrimaryAccountHolder) {
                    StringKeys.requestInProgressPrimarySubtitle
                } else {
                    StringKeys.requestInProgressSecondarySubtitle
                }
            )
    } else {
        stringResource(StringKeys.accountInProgressTitle, accountName) to
            stringResource(StringKeys.accountInProgressSubtitle)
    }
    NtbFullResultScreen(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        endIconRes = IconIds.inProgressIcon,
        formTitle = stringResource(StringKeys.inProgressButtonText),
        analytics = analytics,
        screenName = analyticsFormDataLog,
        onFirstTab = onAction,
        onLinkClick = onUrlHandling
    )
}

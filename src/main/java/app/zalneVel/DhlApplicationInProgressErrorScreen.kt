/*
 * Shows the result screen for an application that is already in progress. It picks a title,
 * subtitle, icon and optional accent colour from the flow flags, then passes them with analytics
 * and the callbacks to NtbFullResultScreen. In the primary flow, isJoint chooses between two
 * subtitle messages; in any other flow, the title is formatted with applicantName.
 */
package app.zalneVel

import analytics2.Analytics
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.res.ids2.IconIds
import app.res.strings.StringKeys
import app.ui.theme.AppTheme

@Composable
fun DhlApplicationInProgressErrorScreen(
    modifier: Modifier = Modifier,
    analytics: Analytics? = null,
    reference: String? = null,
    isPrimaryFlow: Boolean = true,
    isJoint: Boolean = true,
    applicantName: String = "",
    onAction: (() -> Unit)? = null,
    onResult: ((String) -> Unit)? = null,
) {
    // Swallow the system back press while this screen is shown
    BackHandler { }

    // Both branches assign title, subtitle and icon, so each is set before use. accentColor stays
    // null outside the primary flow.
    var title: String
    var subtitle: String
    var icon: Int
    var accentColor: Color? = null
    if (isPrimaryFlow) {
        title = stringResource(StringKeys.applicationInProgressTitle)
        subtitle = stringResource(
            if (isJoint) StringKeys.applicationInProgressJointMessage else StringKeys.applicationInProgressMessage
        )
        icon = IconIds.applicationInProgress
        accentColor = AppTheme.colors.accent
    } else {
        title = stringResource(StringKeys.applicantInProgressTitle, applicantName)
        subtitle = stringResource(StringKeys.applicantInProgressMessage)
        icon = IconIds.applicantInProgress
    }

    // reference goes in as screenClass, onAction as onFirstTab and onResult as onLinkClick. The
    // screen name comes from the same string key whichever flow is shown.
    NtbFullResultScreen(
        modifier = modifier,
        title = title,
        subtitle = subtitle,
        endIconRes = icon,
        itemStyle = accentColor,
        screenName = stringResource(StringKeys.applicationInProgressScreenName),
        analytics = analytics,
        screenClass = reference,
        onFirstTab = onAction,
        onLinkClick = onResult,
    )
}

/*
 * Renders the pending-account screen in Compose from a single PendingAccountState: a top bar with
 * a back control and centred title, a scrollable body of cards, and a progress overlay.
 * PendingAccountScreen builds the Scaffold and hands the state to PendingBody. PendingBody stacks
 * the status card, the applicants card for a primary applicant, an optional joint alert and an
 * optional cancel button. ApplicantCard draws each applicant inside that card. Back and cancel
 * actions go back up through the nullable onBack and onCancel callbacks. A screen view is recorded
 * only when both analytics and screenName are supplied.
 */
package pendingaccount

import analytics2.Analytics
import analytics2.createScreenViewData
import app.analytics4.ScreenView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import app.icons.R as IconsR
import app.resources.R
import app.ui.theme.AppTheme
import androidx.compose.ui.draw.shadow
import app.ui.widget.NtbProgressbar as ProgressBar
import mqui.compose.ButtonVariant
import mqui.compose.MqButton as DefaultButton
import mqui.compose.Dimension
import mqui.compose.Pill
import mqui.compose.Tone
import mqui.compose.divider
import mqui.unapproved.compose.MqAlert as Alert
import mqui.unapproved.compose.AlertType

/**
 * Draws one applicant as an optional name, a status pill, a requirement line and an optional info
 * caption. All texts except the name come from string resources carried by applicant.status.
 */
@Composable
private fun ApplicantCard(applicant: PendingApplicant) {
    // When fullName is null or empty the name line is dropped entirely, so the card starts at the
    // pill with no top padding.
    if (!applicant.fullName.isNullOrEmpty()) {
        Text(
            text = if (applicant.isPrimaryApplicant) {
                // Only the primary applicant's name is wrapped in a formatted resource; other
                // applicants show fullName unchanged.
                stringResource(R.string.pending_applicant_name, applicant.fullName)
            } else {
                applicant.fullName
            },
            modifier = Modifier.padding(top = AppTheme.spacing.medium, bottom = AppTheme.spacing.small),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.subtitle
        )
    }
    // The pill tone follows status.isWarning: WARNING when true, INFO otherwise.
    Pill(
        text = stringResource(applicant.status.statusPill),
        modifier = Modifier.padding(bottom = AppTheme.spacing.extraSmall),
        size = Dimension.S,
        tone = if (applicant.status.isWarning) Tone.WARNING else Tone.INFO
    )
    // A null firstName is passed to the format string as an empty string.
    Text(
        text = stringResource(applicant.status.requirement, applicant.firstName.orEmpty()),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.body
    )
    val message = applicant.status.info
    // With no info message, a medium spacer stands in for the caption, giving the same gap as the
    // caption's bottom padding.
    if (message == null) {
        Spacer(
            modifier = Modifier
                .height(AppTheme.spacing.medium)
        )
    } else {
        Text(
            text = stringResource(message, applicant.email.orEmpty()),
            modifier = Modifier.padding(top = AppTheme.spacing.small, bottom = AppTheme.spacing.medium),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.caption
        )
    }
    // Only non-primary applicants end with a divider. PendingCardApplicants draws the primary
    // applicant last, so when one is present the list does not finish on a divider.
    if (!applicant.isPrimaryApplicant) {
        divider()
    }
}

/**
 * Public entry point for the screen. uiState supplies the top-bar title, the body content, the
 * progress flag and the analytics sub-name. statusTitle and statusIcon are passed through
 * unchanged to the status block.
 */
@Composable
fun PendingAccountScreen(
    modifier: Modifier = Modifier,
    uiState: PendingAccountState,
    statusTitle: String,
    statusIcon: Int,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    onCancel: (() -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    analytics: Analytics? = null,
    screenName: String? = null,
) {
    // One interaction source feeds both the clickable back box and isPressed. Because the
    // clickable sets indication = null, the background swap to surfacePressed is the only press
    // feedback.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val scrollState = rememberScrollState()
    // BackHandler is enabled by default, so the system back event is consumed even when onBack is
    // null, and in that case nothing happens.
    BackHandler {
        onBack?.invoke()
    }
    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        backgroundColor = AppTheme.colors.background,
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(AppTheme.spacing.topBarHeight),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The back target is a square whose sides equal topBarHeight.
                Box(
                    modifier = Modifier
                        .height(AppTheme.spacing.topBarHeight)
                        .width(AppTheme.spacing.topBarHeight)
                        .background(
                            color = if (isPressed) {
                                AppTheme.colors.surfacePressed
                            } else {
                                AppTheme.colors.surface
                            }
                        )
                        .clickable(interactionSource = interactionSource, indication = null) {
                            onBack?.invoke()
                        }
                ) {
                    Icon(
                        painter = painterResource(IconsR.drawable.back),
                        contentDescription = "back",
                        modifier = Modifier.align(Alignment.Center),
                        tint = AppTheme.colors.iconPrimary
                    )
                }
                // The title fills the width left after the back box, and its end padding equals
                // that box's width. The text region therefore runs from topBarHeight to the bar
                // width minus topBarHeight, so centred text sits in the middle of the whole bar.
                Text(
                    text = uiState.title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = AppTheme.spacing.topBarHeight),
                    color = AppTheme.colors.textHeading,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.title
                )
            }
        },
        snackbarHost = { SnackbarHost(it) },
        content = { paddingValues ->
            Box(modifier = Modifier.padding(paddingValues)) {
                // The body is drawn first and the progress bar second in the same Box, so the
                // spinner overlays the centre while the body stays visible underneath.
                PendingBody(scrollState, uiState, statusTitle, statusIcon, onCancel)
                if (uiState.showProgressBar) {
                    ProgressBar(
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
            }
        }
    )
    // A screen view is reported only when both screenName and analytics are non-null. screenName
    // is the route and uiState.screenName is the sub-name.
    screenName?.let { route ->
        analytics?.let {
            ScreenView(
                it,
                route.createScreenViewData(
                    subName = uiState.screenName
                )
            )
        }
    }
}

/**
 * Lays out the scrolling column of cards, the joint alert and the cancel button, each shown
 * according to flags in uiState.
 */
@Composable
private fun PendingBody(
    scrollState: ScrollState,
    uiState: PendingAccountState,
    statusTitle: String,
    statusIcon: Int,
    onCancel: (() -> Unit)? = null,
) {
    // Padding is applied before verticalScroll, so the inset stays fixed around the scrolling
    // content. There is no bottom padding; the last child supplies its own.
    val itemModifier = Modifier
        .testTag("pending_body")
        .fillMaxSize()
        .padding(
            start = AppTheme.spacing.medium,
            top = AppTheme.spacing.cardPadding,
            end = AppTheme.spacing.medium
        )
        .verticalScroll(scrollState)
    Column(modifier = itemModifier) {
        // The status card is always shown, with the default headline title style and the pending
        // icon.
        PendingCard(
            title = stringResource(R.string.pending_title),
            icon = IconsR.drawable.ic_pending,
            content = {
                PendingCardContent(uiState, statusIcon, statusTitle)
            }
        )
        // The applicants card appears only for a primary applicant, using a smaller subheadline
        // title and a larger top gap than the status card.
        if (uiState.isPrimaryApplicant) {
            PendingCard(
                title = stringResource(R.string.pending_applicants_title),
                style = AppTheme.typography.subheadline,
                space = AppTheme.spacing.sectionSpacing,
                content = {
                    PendingCardApplicants(uiState)
                }
            )
        }
        Spacer(modifier = Modifier.height(AppTheme.spacing.sectionSpacing))
        // A null preCommencementJointEmail is formatted into the alert as an empty string.
        if (uiState.isPreCommencementJoint) {
            Alert(
                alertType = AlertType.PENDING,
                title = stringResource(R.string.pending_joint_title),
                message = stringResource(
                    R.string.pending_joint_email,
                    uiState.preCommencementJointEmail.orEmpty()
                )
            )
            Spacer(modifier = Modifier.height(AppTheme.spacing.medium))
        }

        // Taps are ignored while showProgressBar is true, so a cancel cannot be triggered again
        // while work is shown as running.
        if (uiState.showCancelButton) {
            DefaultButton(
                modifier = Modifier.padding(bottom = AppTheme.spacing.medium),
                text = stringResource(R.string.pending_cancel),
                variant = ButtonVariant.SECONDARY,
                onClick = {
                    if (!uiState.showProgressBar) {
                        onCancel?.invoke()
                    }
                }
            )
        }
    }
}

/**
 * Fills the status card: the pending details text first, then an optional status block.
 */
@Composable
private fun ColumnScope.PendingCardContent(
    uiState: PendingAccountState,
    statusIcon: Int,
    statusTitle: String,
) {
    Text(
        text = uiState.pendingStatusDetails,
        modifier = Modifier.padding(top = AppTheme.spacing.sectionSpacing, bottom = AppTheme.spacing.cardPadding),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.body
    )
    // The status block needs showStatus and also a non-empty statusLabel. Otherwise statusIcon and
    // statusTitle are not drawn at all.
    if (uiState.showStatus && !uiState.statusLabel.isNullOrEmpty()) {
        divider()
        Row(
            modifier = Modifier.padding(top = AppTheme.spacing.sectionSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(statusIcon),
                contentDescription = null,
                tint = AppTheme.colors.iconAccent
            )
            Text(
                text = statusTitle,
                modifier = Modifier.padding(start = AppTheme.spacing.extraSmall),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body
            )
        }
        Text(
            text = uiState.statusLabel,
            modifier = Modifier.padding(
                start = AppTheme.spacing.iconIndent,
                top = AppTheme.spacing.small,
                bottom = AppTheme.spacing.cardPadding
            ),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body
        )
    }
}

/**
 * Joint applicants are drawn in list order, then the primary applicant, if any, comes last.
 */
@Composable
private fun ColumnScope.PendingCardApplicants(uiState: PendingAccountState) {
    uiState.jointApplicants.forEach { applicant ->
        ApplicantCard(applicant)
    }
    uiState.primaryApplicant?.let {
        ApplicantCard(it)
    }
}

/**
 * Shared card container. Defaults give a headline title, cardPadding above the title and no icon;
 * content is laid out in the card's column.
 */
@Composable
private fun PendingCard(
    title: String? = null,
    style: TextStyle = AppTheme.typography.headline,
    space: Dp = AppTheme.spacing.cardPadding,
    icon: Int? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    // The vertical padding comes before shadow and background, so it spaces cards apart outside
    // the card surface. The horizontal padding comes after the background, so it insets the
    // content inside the card.
    Column(
        modifier = Modifier
            .padding(vertical = AppTheme.spacing.sectionSpacing)
            .shadow(AppTheme.elevations.card)
            .fillMaxWidth()
            .background(color = AppTheme.colors.cardBackground, shape = AppTheme.shapes.card)
            .padding(horizontal = AppTheme.spacing.cardPadding),
        horizontalAlignment = Alignment.Start,
    ) {
        // With a null title the card has no header row, and content starts at the card's top edge.
        if (title != null) {
            Row(
                modifier = Modifier.padding(top = space),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // As the only weighted child, the title takes all the width left after the icon,
                // which pushes the icon to the row's end.
                Text(
                    title,
                    modifier = Modifier
                        .testTag("bsa_title")
                        .weight(0.8f),
                    color = AppTheme.colors.textHeading,
                    style = style
                )
                icon?.let {
                    Image(
                        painterResource(it), null
                    )
                }
            }
        }
        content()
    }
}

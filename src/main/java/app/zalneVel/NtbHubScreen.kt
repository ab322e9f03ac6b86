/*
 * Builds a hub screen that lists cards, each with a start or resume button or a completed icon.
 * NtbHubScreen checks the error status and shows either NtbHubContent or GenericErrorScreen.
 * NtbHubContent shows a progress bar while loading. Otherwise it shows a collapsing toolbar whose
 * body holds a completed-count label and a shadowed column of HubNameCard rows. A button click
 * travels upward: HubNameCard passes the card index and the lower-cased label, NtbHubContent logs
 * an analytics event from them, and then it calls onCardButtonClick with the index and whether the
 * item's status is RESUME.
 */
package app.zalneVel

import analytics2.Analytics
import analytics2.trackEventName
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.IconResources
import app.res.StringKeys
import mqui.compose.AvatarSize2
import mqui.compose.ButtonEmphasis
import designsystem.compose.ButtonPill
import designsystem.Divider
import androidx.compose.material3.Text
import app.ui.theme.AppTheme
import androidx.compose.ui.draw.shadow
import app.ui.widget.NtbProgressbar
import app.ui.widget.NtbCollapsingToolbar
import app.ui.widget.NtbHeaderLayout
import java.util.Locale

@Composable
fun HubNameCard(
    name: String,
    index: Int,
    isCompleted: Boolean = false,
    isResume: Boolean = false,
    showDivider: Boolean = true,
    onClick: (index: Int, buttonType: String) -> Unit
) {
    // The Box stacks its children, so the text and the trailing icon or button share one row and
    // are placed by align rather than laid out in sequence.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.surface())
            .padding(
                start = AppTheme.space.medium(),
                end = AppTheme.space.medium(),
                top = AppTheme.space.medium(),
                bottom = AppTheme.space.medium()
            )
    ) {
        Text(
            text = name,
            modifier = Modifier
                .padding(end = if (isCompleted) AppTheme.space.small() else 93.dp)
                .align(Alignment.CenterStart),
            color = AppTheme.colors.textPrimary(),
            style = AppTheme.typography.body()
        )
        // isCompleted is checked before isResume, so a card with both flags set shows only the
        // icon and no button.
        if (isCompleted) {
            Image(
                painter = painterResource(IconResources.completed),
                contentDescription = "completed",
                modifier = Modifier.align(Alignment.CenterEnd)
            )
        } else {
            // isResume only switches the label; what the click means is decided by the caller,
            // which reads the item's status again.
            val buttonText =
                stringResource(if (isResume) StringKeys.resumeLabel else StringKeys.startLabel)
            ButtonPill(
                text = buttonText,
                modifier = Modifier
                    .testTag(name)
                    .width(77.dp)
                    .align(Alignment.CenterEnd),
                size = AvatarSize2.S,
                emphasis = ButtonEmphasis.SECONDARY,
                onClick = {
                    // The lower-cased button text is reported as the label of the click
                    onClick(
                        index,
                        buttonText.lowercase(
                            Locale.ENGLISH
                        )
                    )
                }
            )
        }
    }
    // A divider separates consecutive rows; the caller turns it off for the last row, which gets a
    // large spacer instead as bottom space inside the card group.
    if (showDivider) {
        Divider(
            Modifier.padding(
                start = AppTheme.space.medium(),
                end = AppTheme.space.medium()
            )
        )
    } else {
        Spacer(modifier = Modifier.height(AppTheme.space.large()))
    }
}


@Composable
fun NtbHubContent(
    modifier: Modifier = Modifier,
    uiState: HubUiState,
    headerTitle: String? = null,
    toolbarTitle: String? = null,
    headerSubtitle: String? = null,
    onCardButtonClick: (index: Int, resume: Boolean) -> Unit,
    toolbarSubtitle: String? = null,
    analytics: Analytics? = null,
    onPrimaryAction: (() -> Unit)? = null,
    onSecondaryAction: (() -> Unit)? = null
) {
    Box(
        modifier = modifier
    ) {
        // While loading, the progress bar replaces the whole toolbar and list, so no card
        // callbacks can fire.
        if (uiState.showProgressbar) {
            NtbProgressbar(modifier = Modifier.align(Alignment.Center))
        } else {
            // The size serves both as the total in the count label and as the bound for finding
            // the last row.
            val totalCount = uiState.cards.size
            // The back button is wired to onPrimaryAction and the close button to
            // onSecondaryAction; showButton from the state drives isEnabled.
            NtbCollapsingToolbar(
                analytics = analytics,
                accessibilityLabel = uiState.screenName,
                showBackButton = true,
                isEnabled = uiState.showButton,
                navigationTitle = toolbarTitle,
                subtitle = toolbarSubtitle,
                onCloseClick = onSecondaryAction,
                onBackClick = onPrimaryAction,
                collapsingTop = { progress ->
                    NtbHeaderLayout(
                        title = headerTitle,
                        subtitle = headerSubtitle,
                        alpha = progress
                    )
                },
                bodyContent = {
                    LazyColumn(
                        modifier = Modifier.padding(horizontal = AppTheme.space.extraLarge()),
                    ) {
                        item {
                            // The count label is filled with completed and total, for example 2
                            // and 5, and is shown even when the card list is empty.
                            Text(
                                text = stringResource(
                                    StringKeys.completedCount,
                                    uiState.numOfCompletedItem,
                                    totalCount
                                ),
                                modifier = Modifier.padding(
                                    top = AppTheme.space.large(),
                                    bottom = AppTheme.space.medium(),
                                ),
                                color = AppTheme.colors.textSecondary(),
                                style = AppTheme.typography.label()
                            )
                        }

                        // The shadowed card group is emitted only when there are cards, so an
                        // empty list shows just the count label.
                        if (uiState.cards.isNotEmpty()) {
                            item {
                                // Modifier order matters: the outer bottom padding sits outside
                                // the shadow as a margin, the background is drawn in the card
                                // shape, and the top padding is applied inside the surface.
                                Column(
                                    modifier = Modifier
                                        .padding(bottom = AppTheme.space.medium())
                                        .shadow(
                                            elevation = AppTheme.shadow.card()
                                        )
                                        .fillMaxWidth()
                                        .background(AppTheme.colors.surface(), AppTheme.shape.card())
                                        .padding(top = AppTheme.space.large())
                                ) {
                                    // i is the list position and is used only for the divider; the
                                    // index passed back comes from item.index. With 3 cards, rows
                                    // 0 and 1 get dividers and row 2 gets the spacer.
                                    uiState.cards.forEachIndexed { i, item ->
                                        val isCompleted = item.status == ScreenPhase.COMPLETED
                                        val isResume = item.status == ScreenPhase.RESUME
                                        // If the button reads Start, the label arrives as "start"
                                        // and the event name becomes the screen name followed by
                                        // "_start"; no event is logged when analytics is null.
                                        HubNameCard(
                                            name = item.name,
                                            index = item.index,
                                            isCompleted = isCompleted,
                                            isResume = isResume,
                                            showDivider = i != totalCount - 1
                                        ) { index, label ->
                                            analytics?.trackEventName(
                                                "${uiState.screenName}_$label"
                                            )
                                            // The resume flag is read from the item's status, not
                                            // from the label text, so it does not depend on the
                                            // localized string.
                                            onCardButtonClick(index, item.status == ScreenPhase.RESUME)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            )
        }
    }
}

/**
 * Hub screen listing the cards of [uiState], each with a button.
 * Shows an error screen instead when [uiState] reports an error.
 */
@Composable
fun NtbHubScreen(
    uiState: HubUiState,
    headerTitle: String? = null,
    toolbarTitle: String? = null,
    headerSubtitle: String? = null,
    onCardButtonClick: (index: Int, resume: Boolean) -> Unit,
    toolbarSubtitle: String? = stringResource(StringKeys.startLabel),
    analytics: Analytics? = null,
    onPrimaryAction: (() -> Unit)? = null,
    onSecondaryAction: (() -> Unit)? = null,
    onRetry: (() -> Unit)? = null
) {

    // Content is shown only for NO_ERROR; any other status leads to the error screen, and the
    // toolbar and list are not built.
    if (uiState.errorStatus == HubUiState.HubErrorStatus.NO_ERROR) {
        NtbHubContent(
            uiState = uiState,
            headerTitle = headerTitle,
            toolbarTitle = toolbarTitle,
            headerSubtitle = headerSubtitle,
            onCardButtonClick = onCardButtonClick,
            toolbarSubtitle = toolbarSubtitle,
            analytics = analytics,
            onPrimaryAction = onPrimaryAction,
            onSecondaryAction = onSecondaryAction
        )
    } else {
        // The error screen's primary click reuses onSecondaryAction, the same callback as the
        // toolbar's close button, and its secondary click runs onRetry.
        GenericErrorScreen(
            analytics = analytics,
            screenName = uiState.screenName,
            onPrimaryClick = onSecondaryAction,
            onSecondaryClick = onRetry
        )
    }
}

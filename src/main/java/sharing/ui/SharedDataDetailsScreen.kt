/*
 * Renders a scrollable details screen for one data-sharing arrangement, driven entirely by a
 * SharedDataDetailsUiState passed in by the caller. The screen keeps no state of its own: every
 * visible value comes from uiState, and taps are reported only through the three callback lambdas,
 * so navigation and any state change stay with the caller. The information-shared and key-dates
 * sections appear only when their data is present, and the policy link and history row only when
 * their boolean flags are set. The additional-information section is always drawn. Private helpers
 * below render the items of each section.
 */
package sharing.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.CommonTopAppBar
import au.com.valrevan.banking.tpa.ui.shared_data_history.InformationSharedItem
import components.AppButton
import components.AvatarSize
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import icons.IconResources
import navigation.NavigationIcon
import theme.AppTheme

/**
 * Callbacks default to no-ops, so a caller that does not handle a tap can omit that argument, and
 * the tap then does nothing.
 */
@Composable
fun SharedDataDetailsScreen(
    uiState: SharedDataDetailsUiState,
    onBackClick: () -> Unit = {},
    onKeyDateClick: () -> Unit = {},
    onHistoryClick: () -> Unit = {},
) {
    // The Scaffold supplies the top bar, whose back icon invokes onBackClick. Its paddingValues
    // must be applied to the Column below, or the first section would be drawn underneath the bar.
    Scaffold(
        topBar = {
            CommonTopAppBar(
                title = uiState.title,
                navigationIcon = NavigationIcon.BACK,
                navigationIconContentDescription = null,
                actions = null,
                onNavigationClick = onBackClick,
            )
        },
        backgroundColor = AppTheme.colors.background
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Leading gap between the top bar and the first section, whichever sections end up
            // visible.
            Spacer(modifier = Modifier.height(AppTheme.space.spacingSmall))

            // Information Shared Section
            if (uiState.informationSharedItems.isNotEmpty()) {
                // The heading is drawn only when there is at least one item, so an empty list
                // hides the whole section, including the closing spacer.
                Text(
                    text = "Information shared",
                    modifier = Modifier
                        .padding(
                            start = AppTheme.space.spacingSmall,
                            end = AppTheme.space.spacingSmall,
                            bottom = AppTheme.space.spacingMedium,
                        ),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.heading
                )

                // The type annotation names the imported data type, while the call inside resolves
                // to the private composable of the same name below. Each item reuses the heading's
                // start and end padding, so icons and text line up with the heading's left edge.
                uiState.informationSharedItems.forEach { item: InformationSharedItem ->
                    InformationSharedItem(
                        item = item,
                        modifier = Modifier.padding(
                            start = AppTheme.space.spacingSmall,
                            end = AppTheme.space.spacingSmall,
                            bottom = AppTheme.space.spacingMedium,
                        )
                    )
                }
                // Extra gap that closes this section, emitted only when the section itself is
                // shown.
                Spacer(modifier = Modifier.height(AppTheme.space.spacingSmall))
            }

            // Key Dates Section
            if (uiState.keyDatesSection != null) {
                // The heading and the rows are gated together on the same null check, so a missing
                // section never leaves an orphaned heading.
                Text(
                    text = "Key dates",
                    modifier = Modifier
                        .padding(
                            start = AppTheme.space.spacingSmall,
                            end = AppTheme.space.spacingSmall,
                            bottom = AppTheme.space.spacingMedium,
                        ),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.heading
                )

                // uiState.keyDatesSection is passed as non-null because Kotlin smart-casts it
                // after the null check above. That only works while the property stays a stable
                // val; a var or a custom getter would need a local copy first.
                KeyDatesSection(
                    keyDatesSection = uiState.keyDatesSection,
                    modifier = Modifier.padding(
                        start = AppTheme.space.spacingSmall,
                        end = AppTheme.space.spacingSmall,
                        bottom = AppTheme.space.spacingSmall,
                    )
                )
            }

            // Key Additional Information Section
            Text(
                text = "Key additional information",
                modifier = Modifier
                    .padding(
                        start = AppTheme.space.spacingSmall,
                        end = AppTheme.space.spacingSmall,
                        bottom = AppTheme.space.spacingMedium,
                    ),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.heading
            )

            // Drawn unconditionally, as is the heading above it. If both contents are empty or
            // hidden, the heading still shows with nothing under it.
            KeyAdditionalInformationSection(
                keyAdditionalInformation = uiState.keyAdditionalInformation,
                modifier = Modifier.padding(
                    start = AppTheme.space.spacingSmall,
                    end = AppTheme.space.spacingSmall,
                    bottom = AppTheme.space.spacingMedium,
                )
            )

            // Shown only when showPolicyLink is true. A tap reaches onKeyDateClick both through
            // the button's onClick and through the clickable modifier on it.
            if (uiState.showPolicyLink) {
                AppButton(
                    widthMode = WidthMode.FLUID,
                    size = AvatarSize.S,
                    label = "View Example Bank's CDR Policy",
                    onClick = { onKeyDateClick() },
                    variant = ButtonVariant.TEXT,
                    modifier = Modifier
                        .clickable { onKeyDateClick() }
                        .padding(
                            start = AppTheme.space.spacingSmall,
                            end = AppTheme.space.spacingSmall,
                            bottom = AppTheme.space.spacingSmall,
                        ),
                )
            }

            // The whole history block, including its top spacer, depends on
            // showDataSharingHistory, so hiding it leaves no extra gap.
            if (uiState.showDataSharingHistory) {
                Spacer(modifier = Modifier.height(AppTheme.space.spacingMedium))

                // Data Sharing History Section
                Text(
                    text = "Data sharing history",
                    modifier = Modifier
                        .padding(
                            start = AppTheme.space.spacingSmall,
                            end = AppTheme.space.spacingSmall,
                            bottom = AppTheme.space.spacingMedium,
                        ),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.heading
                )
                // The Box carries the click and wraps the padded Row. Because the padding sits
                // inside the Box, the whole padded area responds to taps, not just the text.
                Box(
                    modifier = Modifier.clickable { onHistoryClick() },
                ) {
                    // SpaceBetween pins the label to the start and the chevron to the end,
                    // whatever the screen width.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = AppTheme.space.spacingSmall,
                                vertical = AppTheme.space.spacingLarge
                            ),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "View data sharing history",
                            style = AppTheme.typography.subtitle,
                            color = AppTheme.colors.textPrimary
                        )
                        // The content description lets accessibility services announce the row's
                        // purpose, since the chevron alone carries no text.
                        Icon(
                            painter = painterResource(IconResources.navigateNext),
                            contentDescription = "Navigate to data sharing history",
                            modifier = Modifier.size(24.dp),
                            tint = AppTheme.colors.textSecondary
                        )
                    }
                }
            }

            // Trailing gap, so the last visible section does not sit flush against the bottom of
            // the scrolled content.
            Spacer(modifier = Modifier.height(AppTheme.space.spacingSmall))
        }
    }
}

/**
 * Lays out one shared-information entry as an optional icon at the start and a column of title
 * over content, taking its outer padding from the caller's modifier.
 */
@Composable
private fun InformationSharedItem(
    item: InformationSharedItem,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The icon is skipped when iconRes is null, but the spacer after it is always emitted.
        // Entries without an icon are therefore still indented by spacingMedium rather than
        // aligned with the icon's edge. The icon's 2dp top padding sits inside its fixed size.
        item.iconRes?.let { icon ->
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier
                    .size(AppTheme.space.iconSize)
                    .padding(top = 2.dp),
                tint = AppTheme.colors.textSecondary
            )
        }
        Spacer(modifier = Modifier.width(AppTheme.space.spacingMedium))
        // weight(1f) gives the text column all the width left after the icon and spacer, so long
        // content wraps within the row instead of overflowing it.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.title,
                style = AppTheme.typography.subtitle,
                color = AppTheme.colors.textPrimary
            )
            // Content uses the body style and secondary colour with a spacingXSmall gap, which
            // sets it apart visually from the title above it.
            Text(
                text = item.content,
                style = AppTheme.typography.body,
                color = AppTheme.colors.textSecondary,
                modifier = Modifier.padding(top = AppTheme.space.spacingXSmall)
            )
        }
    }
}


/**
 * Always shows exactly three label/value rows in a fixed order. The start-date and sharing-period
 * labels are fixed text, while the expiry row takes both its label and its value from the state.
 * Outer padding comes from the caller's modifier.
 */
@Composable
private fun KeyDatesSection(
    keyDatesSection: KeyDatesSection,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Start date
        KeyDateRow(
            label = "Start date",
            value = keyDatesSection.startDate
        )
        // Spacers go only between rows, not after the last one, so the caller's bottom padding
        // alone sets the gap below the section.
        Spacer(modifier = Modifier.height(AppTheme.space.spacingMedium))

        KeyDateRow(
            label = keyDatesSection.expireDateTitle,
            value = keyDatesSection.expireDateValue
        )
        Spacer(modifier = Modifier.height(AppTheme.space.spacingMedium))

        // Sharing period
        KeyDateRow(
            label = "Sharing period",
            value = keyDatesSection.sharingPeriod
        )
    }
}

/**
 * Shows up to two text blocks, each hidden when its string is empty; the caller's modifier
 * supplies the padding.
 */
@Composable
private fun KeyAdditionalInformationSection(
    keyAdditionalInformation: KeyAdditionalInformation,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Additional information section
        if (keyAdditionalInformation.firstContent.isNotEmpty()) {
            Text(
                text = keyAdditionalInformation.firstContent,
                style = AppTheme.typography.subtitle,
                color = AppTheme.colors.textSecondary,
            )
        }

        // The second block needs both the flag and non-empty text. Its spacer sits inside the same
        // condition, so no gap appears when the block is hidden. If firstContent is empty but the
        // second block shows, the section starts with that spacingMedium gap.
        if (keyAdditionalInformation.showSecondContent && keyAdditionalInformation.secondContent.isNotEmpty()) {
            Spacer(modifier = Modifier.height(AppTheme.space.spacingMedium))
            Text(
                text = keyAdditionalInformation.secondContent,
                style = AppTheme.typography.subtitle,
                color = AppTheme.colors.textSecondary,
            )
        }
    }
}

/**
 * Stacks a small secondary-coloured label above a more prominent primary-coloured value, filling
 * the available width so every row starts at the same left edge.
 */
@Composable
private fun KeyDateRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            style = AppTheme.typography.body,
            color = AppTheme.colors.textSecondary
        )
        Text(
            text = value,
            style = AppTheme.typography.subtitle,
            color = AppTheme.colors.textPrimary,
            modifier = Modifier.padding(top = AppTheme.space.spacingXSmall)
        )
    }
}

/*
 * Renders an option-selection step from an NtbOptionUiState and picks which screen to compose from
 * its errorStatus. With no error, it forwards the state's titles, selection, step counter,
 * progress flag and names to NtbOptionScreen, along with the caller's texts and callbacks. It also
 * supplies an indicator slot that draws per-option text under each option. Page-loading and
 * generic errors share GenericErrorScreen. Ineligibility goes to IneligibleErrorScreen, which
 * receives the retry and help callbacks.
 */
package app.zalneVel

import analytics2.Analytics
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.R
import app.zalneVel.NtbOptionUiState.ErrorStatus.GENERIC_ERROR
import app.zalneVel.NtbOptionUiState.ErrorStatus.NOT_ELIGIBLE_ERROR
import app.zalneVel.NtbOptionUiState.ErrorStatus.NO_ERROR
import app.zalneVel.NtbOptionUiState.ErrorStatus.PAGE_LOADING_ERROR
import app.ui.theme.MqTheme
import app.ui.widget.NtbTimeIndicator

@Composable
public fun InviteOrCompleteTogetherScreen(
    modifier: Modifier = Modifier,
    onOptionClick: (Int) -> Unit,
    uiState: NtbOptionUiState,
    title: String? = null,
    headerSubtextStringId: String? = null,
    footerStringId: String? = null,
    completeTogetherSubTitleStringId: String = stringResource(R.string.complete_together_subtext),
    isCompleteTogether: Boolean = false,
    showExpiry: Boolean = true,
    errorMessageId: String? = null,
    showButtons: Boolean = true,
    showTopPadding: Boolean = true,
    analyticsTracker: Analytics? = null,
    onBackPressed: (() -> Unit)? = null,
    onContinue: (() -> Unit)? = null,
    onTryAgainClicked: (() -> Unit)? = null,
    onHelpClicked: ((String) -> Unit)? = null,
    onSetUpEarlyClosedChannelReceived: (() -> Unit)? = null,
) {
    // Each recomposition re-evaluates this branch, so a change of errorStatus in a new uiState
    // swaps the whole screen.
    when (uiState.errorStatus) {
        NO_ERROR -> {
            // Installed only in the no-error branch, so system back is intercepted only while the
            // options are shown; it routes to onContinue, and when onContinue is null the press is
            // consumed and nothing happens.
            BackHandler {
                onContinue?.invoke()
            }

            NtbOptionScreen(
                modifier = modifier,
                onOptionClick = onOptionClick,
                bannerTitle = title,
                toolbarTitle = headerSubtextStringId,
                bannerSubtitle = footerStringId,
                title = completeTogetherSubTitleStringId.takeIf { isCompleteTogether },
                options = uiState.titles,
                selectedOption = uiState.selectedOptionIndex,
                primaryActionTitle = errorMessageId,
                bannerIcon = uiState.trackerIconId,
                totalSteps = uiState.numberOfSteps,
                currentStep = uiState.currentStep,
                fetchingMoreDataVisible = uiState.showProgressbar,
                analytics = analyticsTracker,
                dialogTitle = uiState.screenName,
                dialogMessage = uiState.newScreenName,
                dialogConfirmText = uiState.analyticsButtonPrefix,
                dialogDismissText = uiState.analyticsPrimaryEventName,
                onPrimaryActionClick = onBackPressed,
                onSecondaryActionClick = onContinue,
                primaryActionVisible = showButtons,
                // Shows the description and the extra text of the option at index i
                indicator = { paddingValues, i ->
                    uiState.descriptions?.takeIf { !isCompleteTogether && i < it.size }
                        ?.get(i)?.let {
                            // Descriptions appear only outside complete-together mode and only
                            // when index i is within the list, so with two descriptions and three
                            // options the third option gets none; a null list shows nothing.
                            Text(
                                modifier = Modifier
                                    .padding(paddingValues)
                                    .padding(bottom = MqTheme.space.itemSpacing),
                                text = it,
                                color = MqTheme.colors.secondaryText,
                                style = MqTheme.typography.body
                            )
                        }

                    uiState.extras?.takeIf { i < it.size }?.get(i)?.let {
                        // The same extras list serves two purposes: in complete-together mode each
                        // entry is plain secondary text, otherwise it is the label of a time
                        // indicator.
                        if (isCompleteTogether) {
                            Text(
                                modifier = Modifier
                                    .padding(paddingValues)
                                    .padding(bottom = MqTheme.space.itemSpacing),
                                text = it,
                                color = MqTheme.colors.secondaryText,
                                style = MqTheme.typography.body
                            )
                        } else {
                            // With showExpiry false, options outside complete-together mode draw
                            // nothing for their extras.
                            if (showExpiry) {
                                NtbTimeIndicator(
                                    modifier = Modifier
                                        .padding(paddingValues)
                                        .padding(bottom = MqTheme.space.itemSpacing),
                                    label = it
                                )
                            }
                        }
                    }
                }
            )
        }

        // Both error kinds share one screen, and its primary click reuses onContinue, the same
        // callback as back in the no-error branch.
        PAGE_LOADING_ERROR, GENERIC_ERROR -> {
            GenericErrorScreen(
                analytics = analyticsTracker,
                screenName = uiState.screenName,
                onPrimaryClick = onContinue,
                onSecondaryClick = onSetUpEarlyClosedChannelReceived
            )
        }

        // Retry and help link clicks go to separate callbacks; either may be null.
        NOT_ELIGIBLE_ERROR -> {
            IneligibleErrorScreen(
                useAlternateText = showTopPadding,
                analytics = analyticsTracker,
                supportText = uiState.screenName,
                onRetry = onTryAgainClicked,
                onLinkClick = onHelpClicked
            )
        }
    }
}

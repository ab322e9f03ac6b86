/*
 * Renders one intro step of an application flow inside a full-size Box. With no error, it looks up
 * a UI model from the step and company type and passes its resolved strings to NtbIntroScreen;
 * with an error, it shows a generic error screen instead. A saveable flag controls a bottom sheet
 * that lists every step for the company type. A centred indeterminate progress bar is drawn over
 * either branch while uiState.showProgressbar is true.
 */
package app.zalsalor.screen

import analytics2.Analytics
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import app.zalneVel.GenericErrorScreen
import app.zalneVel.IntroStepUiState
import app.zalneVel.NtbIntroScreen
import app.ntb.flow.ApplicationStep
import app.resourceids3.IntKeysG
import app.resourceids3.ValueTable
import app.ui.widget.ApplicationProcessBottomSheet
import app.ui.widget.NtbProgressbar as IndeterminateProgressBar
import au.com.valrevan.banking.selralor.view.activity.PaymentPreferences

/**
 * All navigation, retry and link callbacks are passed through unchanged and may be null, so the
 * caller decides what each action does.
 */
@Composable
fun openIntroScreen(
    modifier: Modifier = Modifier,
    step: ApplicationStep,
    uiState: IntroStepUiState,
    setButtonEnabled: (Boolean) -> Unit,
    onSkip: (() -> Unit)? = null,
    onLinkClick: ((String) -> Unit)? = null,
    onBack: (() -> Unit)? = null,
    onRetry: (() -> Unit)? = null,
    analytics: Analytics? = null,
) {
    // rememberSaveable keeps the sheet open across recomposition and configuration changes.
    // onSkipClick sets it true and the sheet's onDismiss clears it, so the skip action opens the
    // sheet while onSkip is wired to onNextClick.
    var showBottomSheet: Boolean by rememberSaveable { mutableStateOf(false) }
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        if (!uiState.showError) {
            // When no model exists for this step and company type, nothing but the optional
            // progress bar is drawn. The footnote uses the time plural, for example a count of 3
            // given as both quantity and argument, only when both a label and timeIndicator exist.
            // Title and links appear only when initialPercentage is set. The intro's own progress
            // flag comes from the step being INTRO_STEP1, not from uiState.
            PaymentPreferences.getIntroStepUiModel(step, uiState.stepType)?.let { introData ->
                NtbIntroScreen(
                    step = stringResource(introData.buttonText),
                    header = stringResource(introData.header),
                    description = stringResource(introData.messageResources),
                    accounts = analytics,
                    progressStep = introData.content,
                    introStepUiState = uiState,
                    setButtonEnabled = setButtonEnabled,
                    // Prefer the remaining-time plural when a time indicator is known
                    footnote = introData.progressBarLabel?.let { progressBarLabelRes ->
                        uiState.timeIndicator?.let { timeIndicator ->
                            pluralStringResource(
                                id = IntKeysG.intChoice_time,
                                count = timeIndicator,
                                timeIndicator
                            )
                        } ?: stringResource(id = progressBarLabelRes)
                    },
                    title = introData.initialPercentage?.let { initialPercentage ->
                        stringResource(
                            id = initialPercentage, stringResource(
                                id = if (uiState.showProgressbar)
                                    ValueTable.authorising_your_application
                                else
                                    ValueTable.understanding_your_state
                            )
                        )
                    },
                    links = if (introData.initialPercentage != null)
                        mapOf(
                            stringResource(ValueTable.requirements) to stringResource(ValueTable.requirements_description),
                            stringResource(ValueTable.exclusions) to stringResource(ValueTable.exclusion_description)
                        )
                    else null,
                    screenName = stringResource(introData.termsAndConditionMessageResource),
                    showProgressbar = step == ApplicationStep.INTRO_STEP1,
                    onBackClick = onBack,
                    onNextClick = onSkip,
                    onSkipClick = { showBottomSheet = true },
                    onLinkClick = onLinkClick
                )

                if (showBottomSheet) {
                    // Only the two private-company sole-director types make the sheet dismissible.
                    // Each step resource from all(stepType) is resolved to a string.
                    ApplicationProcessBottomSheet(
                        currentStep = introData.applicationType,
                        steps = PaymentPreferences.all(uiState.stepType).map { stringResource(it) },
                        isDismissible = uiState.stepType == IntroStepUiState.CompanyType.PRIVATE_COMPANY_SOLE_DIRECTOR_SHAREHOLDER ||
                            uiState.stepType == IntroStepUiState.CompanyType.PRIVATE_COMPANY_SOLE_DIRECTOR,
                        onDismiss = { showBottomSheet = false }
                    )
                }
            }
        } else {
            // The error screen replaces the intro and its sheet, but showBottomSheet keeps its
            // value for when the error clears.
            GenericErrorScreen(onPrimaryClick = onRetry, onDismiss = onBack)
        }
        // Placing this after both branches in the Box draws it on top of them.
        if (uiState.showProgressbar) {
            IndeterminateProgressBar(modifier = Modifier.align(Alignment.Center))
        }
    }
}

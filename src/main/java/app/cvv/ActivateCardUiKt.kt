/*
 * Builds a Compose screen where the user activates a card by entering its CVV. ActivateCardUi
 * passes the view model's UI state and handlers into ActivateCardScaffold, and it listens to the
 * view model's activationEvent to send MFA challenge and success events to caller lambdas. A
 * WrongCvv event opens a bottom sheet instead. One ModalBottomSheetState is shared by the event
 * handler, which shows the sheet, and by the sheet's own buttons, which hide it. Each event is
 * cleared on the view model after it is handled.
 */
package app.cvv

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import au.com.valrevan.cards.activation.v2.ActivateCardV2ViewModel
import au.com.valrevan.cards.activation.v2.ActivateCardUiState
import au.com.valrevan.cards.activation.v2.CardActivationState
import au.com.valrevan.repository.cards.model.Card
import cards.R
import common.R as CommonR
import designsystem.AppButton
import designsystem.ButtonSize
import designsystem.ButtonWidth
import drawables.DesignIcons
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.AppTheme

/**
 * The default sheet state starts Hidden, and skipHalfExpanded makes show() go straight to fully
 * expanded. The caller can pass its own state to drive or inspect the sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ActivateCardUi(
    viewModel: ActivateCardV2ViewModel,
    modalSheetState: ModalBottomSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true),
    onClickBack: () -> Unit,
    onMfaChallengeUser: (ActivateCardV2ViewModel.ActivateCardEvent.MfaChallenge) -> Unit,
    onActivateSuccess: (Card) -> Unit
) {
    val uiState = viewModel.uiState
    // Input, submit and error dismissal are handed to view model methods as references, so the
    // scaffold itself holds no activation logic.
    ActivateCardScaffold(
        uiState = uiState,
        onClickBack = onClickBack,
        onCvvChanged = viewModel::onInputChanged,
        onClickActivate = viewModel::onActivateClicked,
        onDismissRequest = viewModel::onErrorDismissed
    )

    // The sheet shares modalSheetState with the event handler below, which is the only code here
    // that opens it.
    InvalidCvvBottomSheet(sheetState = modalSheetState)

    // Handles each activation event once, then clears it on the view model.
    LaunchedEffect(Unit) {
        // snapshotFlow emits only when the value it reads differs from its last emission. Clearing
        // the event after each one lets a later event equal to an earlier one be seen again. The
        // cleared value falls into the else branch and is cleared once more.
        snapshotFlow { viewModel.activationEvent }.collect { event ->
            when (event) {
                is ActivateCardV2ViewModel.ActivateCardEvent.MfaChallenge -> onMfaChallengeUser(event)
                is ActivateCardV2ViewModel.ActivateCardEvent.OpenActivateSuccess -> onActivateSuccess(event.card)
                is ActivateCardV2ViewModel.ActivateCardEvent.WrongCvv -> showInvalidCvvError(
                    coroutineScope = this@LaunchedEffect,
                    modalBottomSheetState = modalSheetState,
                    onAnalyticsEvent = viewModel::onWrongCvvEntered
                )
                else -> Unit
            }
            viewModel.clearActivationEvent()
        }
    }
}

@Composable
internal fun ActivateCardScaffold(
    uiState: ActivateCardUiState,
    onClickBack: () -> Unit,
    onCvvChanged: (String) -> Unit,
    onClickActivate: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // The focus manager is captured once and used by the keyboard action, the button and the error
    // branch to take focus off the CVV field.
    val focusManager = LocalFocusManager.current
    Scaffold(
        topBar = {
            ActivateCardAppBar(
                title = stringResource(id = R.string.card_activation),
                onBackClick = onClickBack
            )
        },
        backgroundColor = AppTheme.colors.background
    ) { contentPadding ->
        Column(
            Modifier
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
                .testTag("scrollable content")
                .padding(AppTheme.space.large)
        ) {
            // Android never assigns resource ID 0, so 0 means there is no card image and the image
            // box is left out.
            if (uiState.cardImageType.imageRes != 0) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Image(
                        painter = painterResource(id = uiState.cardImageType.imageRes),
                        contentDescription = "Card back",
                        modifier = Modifier.size(width = 164.dp, height = 104.dp)
                    )
                }
            }
            Spacer(modifier = Modifier.height(AppTheme.space.large))
            Text(
                text = stringResource(id = R.string.pin_or_cvv),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.text,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.heading
            )
            Spacer(modifier = Modifier.height(AppTheme.space.medium))
            Text(
                text = stringResource(id = R.string.enter_your_cvv),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = AppTheme.typography.body
            )
            Spacer(modifier = Modifier.height(AppTheme.space.small))
            // NumberPassword gives a numeric keypad with masked digits. The Go key clears focus
            // and submits, just like the button, and the field is disabled while a request is
            // loading.
            CvvInputTextField(
                value = uiState.cvv,
                helpTextStyle = uiState.cvvState.style,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.NumberPassword,
                    imeAction = ImeAction.Go
                ),
                keyboardActions = KeyboardActions(onGo = {
                    focusManager.clearFocus()
                    onClickActivate()
                }),
                helpText = uiState.cvvState.getMessage(),
                enabled = !uiState.isLoading,
                onValueChange = onCvvChanged
            )
            Spacer(modifier = Modifier.height(AppTheme.space.large))
            // The button is enabled unless the state says the input can't be submitted. loading
            // shows progress while a request is running.
            AppButton(
                width = ButtonWidth.FULL,
                size = ButtonSize.L,
                text = stringResource(id = R.string.activate_card),
                enabled = !uiState.isNotSubmittable,
                loading = uiState.isLoading,
                onClick = {
                    focusManager.clearFocus()
                    onClickActivate()
                }
            )
        }
        // The dialog stays up for as long as pageStatus is ApiError, and it goes away only when
        // the state changes. Focus is cleared on each composition of this branch.
        if (uiState.pageStatus is CardActivationState.ApiError) {
            focusManager.clearFocus()
            // The is-check on the line above ensures that this cast to ApiError succeeds.
            CardActivationError(
                error = (uiState.pageStatus as CardActivationState.ApiError).error,
                onDismissRequest = onDismissRequest
            )
        }
    }
}

@Composable
internal fun CardActivationError(error: ActivateCardError, onDismissRequest: () -> Unit) {
    // Tapping outside the dialog and pressing OK both call the same onDismissRequest, so both ways
    // of closing it reach the view model in the same way.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            TextButton(onClick = { onDismissRequest() }) {
                // The label is uppercased at runtime with the default locale, not stored in
                // uppercase.
                Text(text = stringResource(id = R.string.ok).uppercase())
            }
        },
        text = {
            Text(text = error.messageText())
        }
    )
}

/**
 * The caller owns sheetState. coroutineScope defaults to a remembered scope and is used only to
 * run the suspending hide() from click handlers.
 */
@Composable
@OptIn(ExperimentalMaterialApi::class)
internal fun InvalidCvvBottomSheet(
    modifier: Modifier = Modifier,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    sheetState: ModalBottomSheetState
) {
    // content is empty, so this layout adds only the sheet and its scrim. Nothing shows until the
    // shared state is moved out of Hidden.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .systemBarsPadding()
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = AppTheme.space.pageMargin, vertical = AppTheme.space.large)
            ) {
                // The close icon and the "got it" button both dismiss through
                // dismissInvalidCvvError, so either way of closing behaves the same.
                Icon(
                    painter = painterResource(id = DesignIcons.close_20),
                    contentDescription = "Close",
                    modifier = Modifier.clickable(onClick = { dismissInvalidCvvError(coroutineScope, sheetState) }),
                    tint = AppTheme.colors.primary
                )
                Image(
                    painter = painterResource(id = DesignIcons.warning_60),
                    contentDescription = null,
                    modifier = Modifier.padding(top = AppTheme.space.large)
                )
                Text(
                    text = stringResource(id = R.string.wrong_cvv_title),
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth(),
                    color = AppTheme.colors.text,
                    style = AppTheme.typography.heading
                )
                Text(
                    text = stringResource(id = R.string.wrong_cvv_message),
                    modifier = Modifier
                        .padding(top = AppTheme.space.pageMargin)
                        .fillMaxWidth(),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.bodySecondary
                )
                AppButton(
                    modifier = Modifier.padding(top = AppTheme.space.large),
                    text = stringResource(id = CommonR.string.got_it),
                    onClick = { dismissInvalidCvvError(coroutineScope, sheetState) }
                )
            }
        },
        modifier = modifier,
        sheetState = sheetState,
        sheetBackgroundColor = AppTheme.colors.surface,
        content = {}
    )
}

/**
 * Hides the sheet only if it is visible. hide() suspends, so it is launched in the scope and this
 * function returns at once, without waiting for the animation.
 */
@OptIn(ExperimentalMaterialApi::class)
fun dismissInvalidCvvError(coroutineScope: CoroutineScope, modalBottomSheetState: ModalBottomSheetState) {
    if (modalBottomSheetState.isVisible) {
        coroutineScope.launch {
            modalBottomSheetState.hide()
        }
    }
}

/**
 * Does nothing if the sheet is already visible, so a repeated wrong CVV while it is open triggers
 * no new animation and no second analytics call.
 */
@OptIn(ExperimentalMaterialApi::class)
suspend fun showInvalidCvvError(
    coroutineScope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    onAnalyticsEvent: () -> Unit
) {
    if (!modalBottomSheetState.isVisible) {
        // show() is launched instead of awaited, so onAnalyticsEvent runs right away, before the
        // sheet finishes opening.
        coroutineScope.launch {
            modalBottomSheetState.show()
        }
        // The analytics callback fires once for each time the sheet goes from hidden to shown.
        onAnalyticsEvent()
    }
}

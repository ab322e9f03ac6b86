/*
 * Renders a numeric entry screen for the TFN held in a ZalneVelUiState, choosing by the state's
 * error status between the entry form and a generic error screen with retry. The form puts a
 * collapsing header over a single-line number field and overlays a centered progress bar when the
 * state asks for one. It routes system back, keyboard Go and toolbar taps to caller callbacks. A
 * saveable flag stays false until the state carries a non-null TFN; flipping it enables the field
 * and restarts an effect that requests focus.
 */
package app.zalneVel

import analytics2.Analytics
import app.ui.theme.MqTheme
import app.ui.widget.NtbProgressbar
import app.ui.widget.NtbCollapsingToolbar
import app.ui.widget.NtbHeaderLayout
import app.ui.widget.textField
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/**
 * The field shows state.tfn, with null shown as empty, and each keystroke is only reported through
 * onTextChanged, so a typed value appears only after the caller writes it back into the state.
 */
@Composable
fun ZalneVelContentLayout(
    modifier: Modifier = Modifier,
    zalneVelUiState: ZalneVelUiState,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    onBackClick: (() -> Unit)? = null,
    analytics: Analytics? = null,
    screenName: String? = null,
    onTextChanged: (String) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    // Saved across recreation, so once the TFN has loaded the field comes back enabled without
    // waiting; while it is false the field stays disabled.
    var isFocusRequested = rememberSaveable { mutableStateOf(false) }
    // Always registered, so system back is consumed here even when onBackClick is null, and then
    // back does nothing.
    BackHandler(onBack = { onBackClick?.invoke() })
    Box(modifier = Modifier.fillMaxSize().then(modifier)) {
        // Submission has two entry points: the toolbar's close action and the keyboard Go action
        // both call onPrimaryClick, and Go is offered only while buttonEnabled is true.
        NtbCollapsingToolbar(
            navigationTitle = zalneVelUiState.title,
            showBackButton = zalneVelUiState.buttonEnabled,
            subtitle = zalneVelUiState.primaryButtonText,
            heading = zalneVelUiState.secondaryButtonText,
            onBackClick = onBackClick,
            onCloseClick = onPrimaryClick,
            onHelpClick = onSecondaryClick,
            analytics = analytics,
            accessibilityLabel = screenName,
            collapsingTop = { collapseFraction ->
                NtbHeaderLayout(
                    title = zalneVelUiState.title,
                    overline = zalneVelUiState.titleHint,
                    subtitle = zalneVelUiState.description,
                    alpha = collapseFraction
                )
            },
            bodyContent = {
                val textFieldModifier = Modifier.fillMaxWidth().focusRequester(focusRequester)
                    .padding(
                        start = MqTheme.space.horizontalPadding,
                        top = MqTheme.space.topPadding,
                        end = MqTheme.space.horizontalPadding
                    )
                textField(
                    modifier = textFieldModifier,
                    text = zalneVelUiState.tfn.orEmpty(),
                    label = zalneVelUiState.tfnEditorHint,
                    isError = !zalneVelUiState.errorMessage.isNullOrBlank(),
                    error = zalneVelUiState.errorMessage,
                    enabled = isFocusRequested.value,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = if (zalneVelUiState.buttonEnabled)  ImeAction.Go else ImeAction.None,
                    ),
                    keyboardActions = KeyboardActions(onGo = {
                        onPrimaryClick?.invoke()
                    }),
                    onValueChange = onTextChanged
                )
                // Runs after the body's composition, which the toolbar's layout composes after this
                // screen's, so the field holds the focus requester by then; once at entry and again
                // when the flag flips. Focus is requested only when the loaded TFN is exactly empty,
                // so a prefilled TFN never opens the keyboard, and a null one (still loading) is
                // skipped.
                LaunchedEffect(isFocusRequested.value){
                    if (zalneVelUiState.tfn == "")
                        focusRequester.requestFocus()
                }
            }
        )
        // Drawn after the toolbar inside the Box, so the spinner sits centered on top of the form,
        // which stays composed beneath it.
        if (zalneVelUiState.showProgressbar) {
            NtbProgressbar(modifier = Modifier.align(Alignment.Center))
        }
    }
    // Once the TFN has been loaded, focus the field if it is still empty
    if (!isFocusRequested.value && zalneVelUiState.tfn != null)
        // The guard lets the flag flip only once. For example, tfn going from null to "" enables
        // the field and, because it is empty, the restarted effect requests focus; null to a
        // prefilled value enables the field without focus.
        isFocusRequested.value = true
}

/**
 * Only the NO_ERROR status shows the form, so text edits and the Go action exist only then; the
 * error statuses differ only in which retry and dismiss callbacks they receive.
 */
@Composable
fun ZalneVelScreen(
    zalneVelUiState: ZalneVelUiState,
    onPrimaryClick: () -> Unit,
    onClickTryLoading: () -> Unit,
    onClickTryDataPatch: () -> Unit,
    onClickBack: () -> Unit,
    onClickPatchErrorBack:() -> Unit,
    onTextChanged: (String) -> Unit,
    analytics: Analytics? = null,
    screenName: String? = null
    ) {
    when (zalneVelUiState.errorStatus) {
        ZalneVelUiState.ErrorStatus.NO_ERROR -> ZalneVelContentLayout(
            zalneVelUiState = zalneVelUiState,
            onPrimaryClick = onPrimaryClick,
            onBackClick = onClickBack,
            analytics = analytics,
            screenName = screenName,
            onTextChanged = onTextChanged
        )
        // A failed load retries loading and dismisses through the normal back callback.
        ZalneVelUiState.ErrorStatus.PAGE_LOADING_ERROR -> GenericErrorScreen(
            analytics = analytics,
            screenName = screenName,
            onDismiss = onClickBack,
            onPrimaryClick = onClickTryLoading
        )
        // A failed data patch retries the patch and dismisses through its own back callback,
        // separate from the one used for a loading error.
        ZalneVelUiState.ErrorStatus.DATA_PATCH_ERROR -> GenericErrorScreen(
            analytics = analytics,
            screenName = screenName,
            onDismiss = onClickPatchErrorBack,
            onPrimaryClick = onClickTryDataPatch
        )
    }
}

/*
 * Renders an amount-range filter as two text fields, "from" and "to", inside the shared filter
 * base screen. It holds no amount state of its own: the shown text comes from FilterAmountState,
 * and each edit, clear, focus loss and Done action goes to a callback. An edit is sent upward as a
 * plain string, and the field shows the new text only after the caller passes back an updated
 * state. Leaving a field, by tapping the screen background, by focus moving away or by the Done
 * key, calls that field's focus-released callback. Back hides the soft keyboard before calling
 * onClickBack.
 */
package search.filters.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.compose.ext.noRippleClickable
import components.AppBasicTextFieldWithValue
import components.TextFieldType
import resources.R
import theme.AppTheme

@Composable
fun FilterAmountScreen(
    state: FilterAmountState,
    scaffoldState: ScaffoldState,
    topBarColor: Long,
    onClickBack: () -> Unit,
    onAmountFromFocusReleased: () -> Unit,
    onAmountToFocusReleased: () -> Unit,
    enteredAmountFrom: (String) -> Unit,
    enteredAmountTo: (String) -> Unit,
    onAmountFromClearClicked: () -> Unit,
    onAmountToClearClicked: () -> Unit,
    onClickConfirm: () -> Unit,
    onClickReset: () -> Unit
) {

    val focusManager = LocalFocusManager.current
    // Nullable: where no software keyboard controller is available, every hide call below is
    // skipped through the safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // Cursor is placed at the end of the entered amount
    val amountFromTextFieldValue = remember(state.enteredAmountFrom) {
        // Keyed on the state string, so the value is rebuilt only when that string changes; for
        // example "120" gives TextRange(3), a collapsed cursor after the last character.
        TextFieldValue(text = state.enteredAmountFrom, selection = TextRange(state.enteredAmountFrom.length))
    }
    // Same derivation for the upper bound, keyed on enteredAmountTo.
    val amountToTextFieldValue = remember(state.enteredAmountTo) {
        TextFieldValue(text = state.enteredAmountTo, selection = TextRange(state.enteredAmountTo.length))
    }

    renderFilterBaseScreen(
        modifier = Modifier
            .testTag("TEST_TAG_AMOUNT_SCREEN")
            .noRippleClickable {
                // A tap on the background clears focus, so a focused field reports focus loss
                // through onFocusChanged and its release callback runs.
                focusManager.clearFocus()
            },
        title = state.title,
        scaffoldState = scaffoldState,
        backgroundColor = Color(topBarColor),
        enableConfirm = state.enableConfirm,
        enableReset = state.enableReset,
        onClickBack = { keyboardController?.hide(); onClickBack() },
        onClickConfirm = onClickConfirm,
        onClickReset = onClickReset,
        content = {
            Column(
                modifier = Modifier
                    .padding(horizontal = AppTheme.space.horizontalPadding)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(
                    modifier = Modifier
                        .height(AppTheme.space.itemSpacing)
                )
                AppBasicTextFieldWithValue(
                    modifier = Modifier
                        .testTag("TEST_TAG_FROM_AMOUNT")
                        .onKeyEvent {
                            // Hardware Enter only hides the soft keyboard and consumes the event;
                            // unlike the IME Done action, it neither clears focus nor calls the
                            // release callback.
                            if (it.key == Key.Enter) {
                                keyboardController?.hide()
                                return@onKeyEvent true
                            }
                            // Other keys are not consumed and reach the field as usual.
                            return@onKeyEvent false
                        },
                    value = amountFromTextFieldValue,
                    label = stringResource(R.string.filters_input_amount_from_info),
                    supportingText = state.amountFromStateMessage,
                    status = state.amountFromStatus,
                    keyboardType = TextFieldType.AMOUNT,
                    onValueChange = { newTextValue ->
                        notifyFromAmountChanged(
                            onChange = enteredAmountFrom,
                            newTextValue = newTextValue
                        )
                    },
                    onClearInput = onAmountFromClearClicked,
                    onFocusChanged = { focused -> onFromAmountFocusChanged(onAmountFromFocusReleased, focused) },
                    keyboardActions = KeyboardActions(
                        onDone = { onFromAmountImeAction(focusManagerRef = focusManager, onFocusReleased = onAmountFromFocusReleased) }
                    )
                )
                Spacer(
                    modifier = Modifier
                        .height(AppTheme.space.itemSpacing)
                )
                // Mirrors the from field, wired to the to-amount text, status, message and
                // callbacks.
                AppBasicTextFieldWithValue(
                    modifier = Modifier
                        .testTag("TEST_TAG_TO_AMOUNT")
                        .onKeyEvent {
                            if (it.key == Key.Enter) {
                                keyboardController?.hide()
                                return@onKeyEvent true
                            }
                            return@onKeyEvent false
                        },
                    value = amountToTextFieldValue,
                    label = stringResource(R.string.filters_input_amount_to_info),
                    supportingText = state.amountToStateMessage,
                    status = state.amountToStatus,
                    keyboardType = TextFieldType.AMOUNT,
                    onValueChange = { newTextValue ->
                        notifyToAmountChanged(
                            onChange = enteredAmountTo,
                            newTextValue = newTextValue
                        )
                    },
                    onClearInput = onAmountToClearClicked,
                    onFocusChanged = { focused -> onToAmountFocusChanged(onAmountToFocusReleased, focused) },
                    keyboardActions = KeyboardActions(
                        onDone = { onToAmountImeAction(focusManagerRef = focusManager, onFocusReleased = onAmountToFocusReleased) }
                    )
                )
                Spacer(
                    modifier = Modifier
                        .height(AppTheme.space.itemSpacing)
                )
            }
        }
    )
}

/**
 * Passes only the text, dropping selection and composition; the field's value is rebuilt from
 * state, so typing shows only after the caller updates enteredAmountFrom.
 */
private fun notifyFromAmountChanged(onChange: (String) -> Unit, newTextValue: TextFieldValue) {
    onChange(newTextValue.text)
}

/**
 * Only a loss of focus is reported; gaining focus calls nothing.
 */
private fun onFromAmountFocusChanged(onFocusReleased: () -> Unit, focused: Boolean) {
    if (!focused) {
        onFocusReleased()
    }
}

/**
 * Clears focus first, then calls the release callback directly, so Done both leaves the field and
 * triggers the callback.
 */
private fun onFromAmountImeAction(focusManagerRef: FocusManager, onFocusReleased: () -> Unit) {
    focusManagerRef.clearFocus()
    onFocusReleased()
}

/**
 * Same as the from-amount helper: only the text reaches the callback.
 */
private fun notifyToAmountChanged(onChange: (String) -> Unit, newTextValue: TextFieldValue) {
    onChange(newTextValue.text)
}

/**
 * Reports only focus loss of the to field.
 */
private fun onToAmountFocusChanged(onFocusReleased: () -> Unit, focused: Boolean) {
    if (!focused) {
        onFocusReleased()
    }
}

/**
 * Done on the to field clears focus, then calls its release callback.
 */
private fun onToAmountImeAction(focusManagerRef: FocusManager, onFocusReleased: () -> Unit) {
    focusManagerRef.clearFocus()
    onFocusReleased()
}

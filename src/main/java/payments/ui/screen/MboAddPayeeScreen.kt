/*
 * Renders the add or edit payee form from an MboAddPayeeScreenState and reports every user action
 * through callbacks; beyond per-field focus tracking it holds no form data of its own. The state
 * picks the tab, the field values and errors, the Use button's look and any dialog, and the caller
 * turns the callbacks into a new state. The focus-loss callbacks default to doing nothing, so a
 * caller can leave field checks off.
 */
package payments.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.compose.CommonTopAppBar
import app.ui.textfield.EditTextFocuser
import app.ui.textfield.MboInputTextField
import app.ui.theme.MqTheme
import mqui.compose.ColorScheme
import mqui.compose.MqStickyButton

/**
 * The business add payee form: a bank account (BSB, account number, account name) or a BPAY biller
 * (biller code, reference, nickname), each with its save switch. A field's check runs when it loses
 * focus; Use checks and saves the form; a dialog of the state (a lookup or save answer) offers to
 * continue without saving.
 */
@Composable
fun MboAddPayeeScreen(
    state: MboAddPayeeScreenState,
    onPayeeTypeSelected: (PayeeType) -> Unit,
    onBsbChanged: (String) -> Unit,
    onAccountNumberChanged: (String) -> Unit,
    onAccountNameChanged: (String) -> Unit,
    onSavePayeeChanged: (Boolean) -> Unit,
    onBillerCodeChanged: (String) -> Unit,
    onReferenceChanged: (String) -> Unit,
    onNicknameChanged: (String) -> Unit,
    onSaveBillerChanged: (Boolean) -> Unit,
    onBsbFocusLost: (String) -> Unit = {},
    onAccountNumberFocusLost: (String) -> Unit = {},
    onAccountNameFocusLost: (String) -> Unit = {},
    onBillerCodeFocusLost: (String) -> Unit = {},
    onReferenceFocusLost: (String) -> Unit = {},
    onNicknameFocusLost: (String) -> Unit = {},
    onClickBack: () -> Unit,
    onClickUse: () -> Unit,
    onClickContinueWithoutSaving: () -> Unit = {},
    onDismissDialog: () -> Unit = {},
) {
    // imePadding lifts the content and the sticky Use button above the on-screen keyboard. Use is
    // enabled only while isUseButtonEnabled is true and isBusy is false. For example,
    // isUseButtonEnabled true with isBusy true keeps it disabled, while isUseInProgress alone
    // drives its spinner.
    Scaffold(
        modifier = Modifier.fillMaxSize().imePadding(),
        topBar = {
            CommonTopAppBar(
                title = if (state.isEditMode) "Edit payee" else "Add new payee",
                elevation = 0.dp,
                onNavigationClick = onClickBack,
            )
        },
        bottomBar = {
            MqStickyButton(
                primaryText = "Use",
                primaryColorScheme = ColorScheme.MONO,
                primaryEnabled = state.isUseButtonEnabled && !state.isBusy,
                primaryLoading = state.isUseInProgress,
                primaryOnClick = onClickUse,
            )
        },
        backgroundColor = MqTheme.colors.background,
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The type tabs are plain texts, and the selected one is drawn bold.
            Row(horizontalArrangement = Arrangement.spacedBy(24.dp)) {
                // In edit mode the tabs ignore taps, so an existing payee cannot switch between
                // account and biller.
                PayeeType.values().forEach { type ->
                    Text(
                        text = if (type == PayeeType.PAYEE) "Payee" else "Biller",
                        fontWeight = if (type == state.selectedTab) FontWeight.Bold else FontWeight.Normal,
                        modifier = Modifier.clickable(enabled = !state.isEditMode) { onPayeeTypeSelected(type) },
                    )
                }
            }
            when (state.selectedTab) {
                PayeeType.PAYEE -> {
                    FormField("BSB", state.bsb, state.bsbError, onBsbChanged, onBsbFocusLost)
                    FormField("Account number", state.accountNumber, state.accountNumberError, onAccountNumberChanged, onAccountNumberFocusLost)
                    FormField("Account name", state.accountName, state.accountNameError, onAccountNameChanged, onAccountNameFocusLost)
                    // This line appears only once the state holds a name found by the account
                    // lookup.
                    state.copPayeeName?.let { Text("Account name found: $it") }
                    // The state can disable the payee's save switch, while the biller's save
                    // switch below is always enabled.
                    SaveSwitch("Save payee", state.savePayee, state.isSavePayeeToggleEnabled, onSavePayeeChanged)
                }
                PayeeType.BILLER -> {
                    FormField("Biller code", state.billerCode, state.billerCodeError, onBillerCodeChanged, onBillerCodeFocusLost)
                    state.billerShortName?.let { Text(it) }
                    FormField("Customer reference number", state.referenceNumber, state.referenceNumberError, onReferenceChanged, onReferenceFocusLost)
                    FormField("Biller nickname", state.billerNickname, state.billerNicknameError, onNicknameChanged, onNicknameFocusLost)
                    SaveSwitch("Save biller", state.saveBiller, true, onSaveBillerChanged)
                }
            }
        }
    }

    // The dialog shows whenever copErrorState is non-null. It goes away only when the caller
    // clears that state in answer to one of the callbacks.
    state.copErrorState?.let { dialog ->
        AlertDialog(
            onDismissRequest = onDismissDialog,
            title = { Text(dialog.title) },
            text = { Text(dialog.description) },
            confirmButton = {
                TextButton(onClick = onClickContinueWithoutSaving) {
                    // A save-failed message may carry its own continue label; every other message
                    // uses the default text.
                    Text((dialog as? DialogMessage.SavePayeeFailed)?.continueButtonText ?: "Continue without saving")
                }
            },
            dismissButton = { TextButton(onClick = onDismissDialog) { Text("Cancel") } },
        )
    }
}

/** One text field with its error below; [onFocusLost] gets the text when the field loses focus. */
@Composable
private fun FormField(
    label: String,
    value: String,
    error: String?,
    onValueChanged: (String) -> Unit,
    onFocusLost: (String) -> Unit,
) {
    // The focuser is remembered, so the same instance lives across recompositions of this field.
    val focuser = remember { EditTextFocuser() }
    // A one-element array keeps the last focus value across recompositions without being Compose
    // state, so updating it does not trigger a redraw.
    val hadFocus = remember { booleanArrayOf(false) }
    Column {
        // onFocusLost fires only on a change from focused to unfocused. An early callback without
        // focus leaves hadFocus false and is ignored. Gaining focus then sets hadFocus to true,
        // and losing focus sends the field's current text.
        MboInputTextField(
            modifier = Modifier.fillMaxWidth().onFocusChanged { focus ->
                if (hadFocus[0] && !focus.hasFocus) onFocusLost(value)
                hadFocus[0] = focus.hasFocus
            },
            useEditTextFocuser = false,
            label = label,
            value = value,
            onValueChange = { typed -> onValueChanged(typed); typed },
            focuser = focuser,
        )
        // The error, when present, sits under the field in the theme's error colour.
        error?.let { Text(it, color = MqTheme.colors.error) }
    }
}

@Composable
private fun SaveSwitch(label: String, checked: Boolean, enabled: Boolean, onChanged: (Boolean) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The label's weight takes up the spare width, which pushes the switch to the end of the
        // row.
        Text(label, modifier = Modifier.weight(1f))
        Switch(checked = checked, enabled = enabled, onCheckedChange = onChanged)
    }
}

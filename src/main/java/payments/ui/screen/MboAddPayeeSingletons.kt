/*
 * Renders the add-payee screen in several fixed states, each as a full-screen box on the theme's
 * screen background that holds an MboAddPayeeScreen built from a hard-coded
 * MboAddPayeeScreenState. Each state-building function is wrapped in a stored composable lambda.
 * Apart from the payee-type toggle in the duplicate-nickname state, every callback passed to the
 * screen is an empty lambda, so typing or tapping changes nothing. The two public lambdas take a
 * selected flag and an enabled flag, and draw either the selected or the unselected tab divider.
 */
package payments.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.o
import app.ui.textfield.PbPaymentCompatibleSelectedTabDivider
import app.ui.textfield.PbPaymentCompatibleUnselectedTabDivider
import app.ui.theme.AppTheme

/**
 * Because these lambdas are vals of a Kotlin object, each is created once when the object is first
 * accessed, and every caller shares that same instance.
 */
object MboAddPayeeSingletons {
    /**
     * The selected flag decides what is drawn: true gives the selected-tab divider, false gives
     * the unselected one.
     */
    val loadingIndicatorEnabledLambda: @Composable (Boolean, Boolean) -> Unit = { selected, enabled ->
        loadingIndicatorEnabledContent(selected, enabled)
    }
    /**
     * This lambda delegates to loadingIndicatorDisabledContent, which chooses the divider from the
     * selected flag in the same way as the enabled variant.
     */
    val loadingIndicatorDisabledLambda: @Composable (Boolean, Boolean) -> Unit = { selected, enabled ->
        loadingIndicatorDisabledContent(selected, enabled)
    }
    /**
     * Each private lambda wraps one fixed-state screen, and because it is a val its reference
     * stays the same across recompositions.
     */
    private val duplicateNicknameLambda: @Composable () -> Unit = { duplicateNicknameContent() }
    private val payeeFormLambda: @Composable () -> Unit = { payeeFormContent() }
    private val duplicatedPayeeLambda: @Composable () -> Unit = { duplicatedPayeeContent() }
    private val bsbFormLambda: @Composable () -> Unit = { bsbFormContent() }
    private val billerErrorLambda: @Composable () -> Unit = { billerErrorContent() }

    @Composable
    private fun duplicateNicknameContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.screenBackground),
            contentAlignment = Alignment.o()
        ) {
            // The selected payee type is kept in local state so the type toggle works
            var payeeType by remember { mutableStateOf(PayeeType.PAYEE) }
            // The state is rebuilt on every recomposition from the current payeeType, so a tab
            // toggle changes selectedTab while every other field keeps its fixed value. Biller
            // fields are filled in alongside the payee fields, so the state carries values for
            // both tabs.
            val state = MboAddPayeeScreenState(
                selectedTab = payeeType,
                bsb = "182222",
                accountNumber = "",
                accountName = "",
                fiCode = "XYZ",
                savePayee = true,
                duplicatedPayeeNickName = "TEST",
                payeeDuplicateAlert = DuplicateCheckResult.DUPLICATED_NICKNAME,
                billerCode = "768788",
                billerShortName = "WBC",
                isUseButtonEnabled = false
            )
            // onPayeeTypeSelected is the only callback with a body. Writing payeeType triggers
            // recomposition and produces a new state.
            MboAddPayeeScreen(
                state = state,
                onPayeeTypeSelected = { payeeType = it },
                onNicknameChanged = {},
                onBillerCodeChanged = {},
                onReferenceChanged = {},
                onSavePayeeChanged = {},
                onAccountNameChanged = {},
                onBsbChanged = {},
                onSaveBillerChanged = {},
                onAccountNumberChanged = {},
                onDismissDialog = {},
                onClickBack = {},
                onClickUse = {}
            )
        }
    }

    @Composable
    private fun billerErrorContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.screenBackground),
            contentAlignment = Alignment.o()
        ) {
            // Each biller field is paired with a matching error message, and the use button is
            // off. The empty billerCode goes with the required-code error, and the three-character
            // reference "123" goes with the too-short error. The messages are fixed in the state
            // rather than computed from the field values.
            val state = MboAddPayeeScreenState(
                selectedTab = PayeeType.BILLER,
                billerCode = "",
                referenceNumber = "123",
                billerNickname = "",
                saveBiller = false,
                billerCodeError = "Biller code is required",
                referenceNumberError = "Reference number too short",
                billerNicknameError = "Nickname is required",
                isUseButtonEnabled = false
            )
            MboAddPayeeScreen(
                state = state,
                onPayeeTypeSelected = {},
                onNicknameChanged = {},
                onBillerCodeChanged = {},
                onReferenceChanged = {},
                onSavePayeeChanged = {},
                onAccountNameChanged = {},
                onBsbChanged = {},
                onSaveBillerChanged = {},
                onAccountNumberChanged = {},
                onDismissDialog = {},
                onClickBack = {},
                onClickUse = {}
            )
        }
    }

    @Composable
    private fun duplicatedPayeeContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.screenBackground),
            contentAlignment = Alignment.o()
        ) {
            // This biller-side state combines a filled form and saveBiller true with a
            // DUPLICATED_PAYEE alert and a duplicated nickname. The use button stays enabled, so
            // the alert is shown alongside an otherwise valid form.
            val state = MboAddPayeeScreenState(
                selectedTab = PayeeType.BILLER,
                billerCode = "12345",
                referenceNumber = "987654321",
                billerNickname = "Energy Company",
                saveBiller = true,
                duplicatedBillerNickName = "Test",
                billerDuplicateAlert = DuplicateCheckResult.DUPLICATED_PAYEE,
                isUseButtonEnabled = true
            )
            MboAddPayeeScreen(
                state = state,
                onPayeeTypeSelected = {},
                onNicknameChanged = {},
                onBillerCodeChanged = {},
                onReferenceChanged = {},
                onSavePayeeChanged = {},
                onAccountNameChanged = {},
                onBsbChanged = {},
                onSaveBillerChanged = {},
                onAccountNumberChanged = {},
                onDismissDialog = {},
                onClickBack = {},
                onClickUse = {}
            )
        }
    }

    @Composable
    private fun payeeFormContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.screenBackground),
            contentAlignment = Alignment.o()
        ) {
            // No error fields and no duplicate alert are set, and the use button is enabled. This
            // gives the plain, valid payee form.
            val state = MboAddPayeeScreenState(
                selectedTab = PayeeType.PAYEE,
                bsb = "123456",
                accountNumber = "12345678",
                accountName = "John Smith",
                savePayee = false,
                isUseButtonEnabled = true
            )
            MboAddPayeeScreen(
                state = state,
                onPayeeTypeSelected = {},
                onNicknameChanged = {},
                onBillerCodeChanged = {},
                onReferenceChanged = {},
                onSavePayeeChanged = {},
                onAccountNameChanged = {},
                onBsbChanged = {},
                onSaveBillerChanged = {},
                onAccountNumberChanged = {},
                onDismissDialog = {},
                onClickBack = {},
                onClickUse = {}
            )
        }
    }

    @Composable
    private fun bsbFormContent() {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(AppTheme.colors.screenBackground),
            contentAlignment = Alignment.o()
        ) {
            // The five-character bsb goes with the six-digit error message, and the empty account
            // number and name go with their required-field errors. The use button is disabled, so
            // every payee field shows an error at once.
            val state = MboAddPayeeScreenState(
                selectedTab = PayeeType.PAYEE,
                bsb = "12345",
                accountNumber = "",
                accountName = "",
                savePayee = false,
                bsbError = "BSB must be 6 digits",
                accountNumberError = "Account number is required",
                accountNameError = "Account name is required",
                isUseButtonEnabled = false
            )
            MboAddPayeeScreen(
                state = state,
                onPayeeTypeSelected = {},
                onNicknameChanged = {},
                onBillerCodeChanged = {},
                onReferenceChanged = {},
                onSavePayeeChanged = {},
                onAccountNameChanged = {},
                onBsbChanged = {},
                onSaveBillerChanged = {},
                onAccountNumberChanged = {},
                onDismissDialog = {},
                onClickBack = {},
                onClickUse = {}
            )
        }
    }

    @Composable
    private fun loadingIndicatorDisabledContent(selected: Boolean, enabled: Boolean) {
        // When selected is true the selected-tab divider is drawn, and otherwise the unselected
        // one.
        if (selected) PbPaymentCompatibleSelectedTabDivider() else PbPaymentCompatibleUnselectedTabDivider()
    }

    @Composable
    private fun loadingIndicatorEnabledContent(selected: Boolean, enabled: Boolean) {
        // This uses the same selected-based choice as loadingIndicatorDisabledContent: true draws
        // the selected-tab divider and false draws the unselected one.
        if (selected) PbPaymentCompatibleSelectedTabDivider() else PbPaymentCompatibleUnselectedTabDivider()
    }
}

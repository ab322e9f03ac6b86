/*
 * Renders a payment-details entry screen: a top bar with back navigation, a scrollable card
 * holding the available balance, a jumbo amount field, one or two description fields and error
 * text, and a sticky Next button. Every displayed value comes from the PaymentDetailState passed
 * in, and every edit or click is forwarded to caller callbacks, so the screen itself only
 * remembers focus helpers and scaffold state. Those focus helpers are created once at the top and
 * threaded through PaymentDetailContent into PaymentDetailFields, where IME Next chains focus from
 * the amount to the first description and then to the second. The progress dialog follows
 * isLoading, and tapping Next also shows it before calling onClickNext.
 */
package payments.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.analytics5.BcCustomAttribute
import app.analytics5.meltaTecModifier as bcCustomAttribute
import app.compose.CommonTopAppBar
import app.res.ids.R
import app.ui.animation.DefaultAnimatedVisibility
import app.ui.textfield.EditTextFocuser
import app.ui.textfield.MboAmountEditTextJumbo
import app.ui.textfield.MboInputTextField
import app.ui.theme.MqTheme
import mqui.compose.MqInputAmountJumbo
import mqui.compose.MqInputFieldSize
import mqui.compose.MqInputFieldStyle
import mqui.compose.ColorScheme
import mqui.compose.MqStickyButton

/**
 * Entry point of the screen. It owns the remembered focus objects so they survive recomposition
 * and are shared by the field composables and the initial-focus effect. Data changes flow out only
 * through the callbacks; the screen never changes screenState itself.
 */
@Composable
fun MboEnterPaymentDetailScreen(
    screenState: PaymentDetailState,
    onAmountChanged: (String) -> Unit,
    onAmountFocusChanged: ((Boolean) -> Unit)? = null,
    onDescriptionForYouChanged: (String) -> String,
    onDescriptionForPaymentChanged: (String) -> String,
    onClickBack: () -> Unit,
    onClickNext: () -> Unit,
    onShowProgressDialog: (String?) -> Unit,
    onHideProgressDialog: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // amountFocuser is handed to the "Description for you" field as its focuser, not to the amount
    // field. It is the focuser that the amount field's IME Next invokes.
    val amountFocuser = remember {
        EditTextFocuser()
    }
    // Attached to whichever amount field is shown, and used by the one-time effect below to focus
    // the amount on entry.
    val amountFocusRequester = remember { FocusRequester() }
    // Same cross-wiring as amountFocuser: it is given to the payment-description field and invoked
    // by IME Next on the "Description for you" field.
    val descriptionFocuser = remember {
        EditTextFocuser()
    }
    // These two requesters are attached to the description fields. The IME helpers use them only
    // when useEditTextFocuser is false.
    val descriptionForYouFocusRequester = remember { FocusRequester() }
    val descriptionForPaymentFocusRequester = remember { FocusRequester() }

    // Keyed on screenType, so the hint is rebuilt only when the type changes. The empty biller
    // hint is never displayed, because PaymentDetailFields hides that field for
    // SCREEN_BILLER_PAYMENT.
    val descriptionForPaymentHint = remember(screenState.screenType) {
        when (screenState.screenType) {
            PaymentDetailState.ScreenType.SCREEN_TRANSFER ->
                "Transfer description"
            PaymentDetailState.ScreenType.SCREEN_PAYEE_PAYMENT ->
                "Description to payee"
            PaymentDetailState.ScreenType.SCREEN_BILLER_PAYMENT ->
                ""
        }
    }

    // The jumbo amount field is always used, so IME "next" moves focus through the EditTextFocusers.
    val useEditTextFocuser = true

    // The Unit key makes this run once, when the screen enters composition. For example, opening
    // with amount "" focuses the amount field, while opening with a prefilled "25.00" leaves focus
    // alone, and later edits never re-trigger it.
    LaunchedEffect(Unit) {
        if (screenState.amount.isEmpty()) {
            amountFocusRequester.requestFocus()
        }
    }
    val scaffoldState = rememberScaffoldState()

    // imePadding pads the scaffold by the soft keyboard's inset, so the bottom Next bar sits above
    // the keyboard while the content area shrinks and scrolls.
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .imePadding(),
        scaffoldState = scaffoldState,
        topBar = {
            BackButton(
                onClickBack = { hideKeyboardAndClickBack(keyboardController, onClickBack) },
            )
        },
        bottomBar = {
            NextButton(
                screenState,
                onClickNext = {
                    hideKeyboardAndClickNext(keyboardController, onShowProgressDialog, onClickNext)
                },
            )
        },
        backgroundColor = MqTheme.colors.background,
    ) { paddingValues ->
        PaymentDetailContent(
            screenState = screenState,
            paddingValues = paddingValues,
            useEditTextFocuser = useEditTextFocuser,
            amountFocusRequester = amountFocusRequester,
            onAmountFocusChanged = onAmountFocusChanged,
            amountFocuser = amountFocuser,
            onAmountChanged = onAmountChanged,
            descriptionFocuser = descriptionFocuser,
            onDescriptionForYouChanged = onDescriptionForYouChanged,
            descriptionForYouFocusRequester = descriptionForYouFocusRequester,
            descriptionForPaymentHint = descriptionForPaymentHint,
            descriptionForPaymentFocusRequester = descriptionForPaymentFocusRequester,
            onDescriptionForPaymentChanged = onDescriptionForPaymentChanged,
        )
    }

    // The effect restarts whenever isLoading changes and also runs on first composition, so
    // entering with isLoading false calls onHideProgressDialog once. The dialog opened by
    // hideKeyboardAndClickNext is closed here after isLoading has turned true and then back to
    // false.
    LaunchedEffect(screenState.isLoading) {
        if (screenState.isLoading) {
            onShowProgressDialog(null)
        } else {
            onHideProgressDialog()
        }
    }
}

/**
 * Centered title bar with zero elevation and the same background colour as the screen, so it reads
 * as flat. Its navigation click goes straight to the supplied callback.
 */
@Composable
private fun BackButton(onClickBack: () -> Unit) {
    CommonTopAppBar(
        title = stringResource(R.string.payments_enter_payment_details_title),
        modifier = Modifier
            .padding(top = MqTheme.space.xSmall)
            .height(50.dp),
        backgroundColor = MqTheme.colors.background,
        elevation = 0.dp,
        titleAlignment = TextAlign.Center,
        onNavigationClick = onClickBack,
    )
}

/**
 * Layout wrapper only: it places the fields inside a scrollable, padded card and passes every
 * focus object and callback through unchanged.
 */
@Composable
private fun PaymentDetailContent(
    screenState: PaymentDetailState,
    paddingValues: PaddingValues,
    useEditTextFocuser: Boolean,
    amountFocusRequester: FocusRequester,
    onAmountFocusChanged: ((Boolean) -> Unit)?,
    amountFocuser: EditTextFocuser,
    onAmountChanged: (String) -> Unit,
    descriptionFocuser: EditTextFocuser,
    onDescriptionForYouChanged: (String) -> String,
    descriptionForYouFocusRequester: FocusRequester,
    descriptionForPaymentHint: String,
    descriptionForPaymentFocusRequester: FocusRequester,
    onDescriptionForPaymentChanged: (String) -> String,
) {
    // padding(paddingValues) comes first so the content stays clear of the top and bottom bars.
    // verticalScroll lets the card scroll when the keyboard reduces the available height.
    Box(
        modifier = Modifier
            .testTag("TEST_TAG_ENTER_PAYMENT_DETAIL")
            .padding(paddingValues)
            .background(MqTheme.colors.background)
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
    ) {
        // Rounded, slightly elevated card that holds all the inputs, inset from the screen edges
        // by the theme spacing.
        Surface(
            modifier = Modifier
                .padding(vertical = MqTheme.space.medium)
                .padding(horizontal = MqTheme.space.xLarge),
            shape = RoundedCornerShape(8.dp),
            color = MqTheme.colors.surface,
            elevation = 1.dp,
        ) {
            PaymentDetailFields(
                screenState = screenState,
                useEditTextFocuser = useEditTextFocuser,
                amountFocusRequester = amountFocusRequester,
                onAmountFocusChanged = onAmountFocusChanged,
                amountFocuser = amountFocuser,
                onAmountChanged = onAmountChanged,
                descriptionFocuser = descriptionFocuser,
                onDescriptionForYouChanged = onDescriptionForYouChanged,
                descriptionForYouFocusRequester = descriptionForYouFocusRequester,
                descriptionForPaymentHint = descriptionForPaymentHint,
                descriptionForPaymentFocusRequester = descriptionForPaymentFocusRequester,
                onDescriptionForPaymentChanged = onDescriptionForPaymentChanged
            )
        }
    }
}

/**
 * Builds the input column and decides which errors show where. Errors whose service error is
 * flagged as an amount error appear under the amount field, and other service errors appear at the
 * bottom.
 */
@Composable
private fun PaymentDetailFields(
    screenState: PaymentDetailState,
    useEditTextFocuser: Boolean,
    amountFocusRequester: FocusRequester,
    onAmountFocusChanged: ((Boolean) -> Unit)?,
    amountFocuser: EditTextFocuser,
    onAmountChanged: (String) -> Unit,
    descriptionFocuser: EditTextFocuser,
    onDescriptionForYouChanged: (String) -> String,
    descriptionForYouFocusRequester: FocusRequester,
    descriptionForPaymentHint: String,
    descriptionForPaymentFocusRequester: FocusRequester,
    onDescriptionForPaymentChanged: (String) -> String,
) {
    Column(
        modifier = Modifier.padding(horizontal = MqTheme.space.medium),
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(MqTheme.space.small))
        // Shows screenState.available as given; no formatting is applied here.
        Text(
            text = screenState.available,
            modifier = Modifier.testTag("TEST_TAG_AVAILABLE_BALANCE"),
            color = MqTheme.colors.text,
            style = MqTheme.typography.body
        )
        // The two branches differ in more than the widget. Only the first reports focus changes
        // through onAmountFocusChanged and sets a placeholder and maxWholeDigits, and each branch
        // calls a different IME helper.
        if (useEditTextFocuser) {
            // Every focus change forwards it.isFocused. A null onAmountFocusChanged is skipped by
            // the safe call.
            MboAmountEditTextJumbo(
                inputText = screenState.amount,
                onValueChange = onAmountChanged,
                modifier = Modifier
                    .bcCustomAttribute(BcCustomAttribute.bc_payment_amount_textfield)
                    .focusRequester(amountFocusRequester)
                    .onFocusChanged { onAmountFocusChanged?.invoke(it.isFocused) }
                    .padding(top = 20.dp)
                    .testTag("TEST_TAG_AMOUNT_INPUT"),
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(
                    onNext = {
                        onAmountImeDone(
                            useEditTextFocuser = useEditTextFocuser,
                            focuser = amountFocuser,
                            focusRequester = descriptionForYouFocusRequester,
                            keyboardActionScope = this,
                        )
                    }
                ),
                placeholder = "\$0.00",
                maxWholeDigits = 18,
            )
        } else {
            // Alternative amount input, used only when useEditTextFocuser is false. It has
            // theme-based top padding and no focus-change reporting.
            MqInputAmountJumbo(
                inputText = screenState.amount,
                onValueChange = onAmountChanged,
                modifier = Modifier
                    .bcCustomAttribute(BcCustomAttribute.bc_payment_amount_textfield)
                    .focusRequester(amountFocusRequester)
                    .padding(top = MqTheme.space.medium)
                    .testTag("TEST_TAG_AMOUNT_INPUT"),
                imeAction = ImeAction.Next,
                keyboardActions = KeyboardActions(
                    onNext = {
                        onAmountImeActionNoFocus(
                            useEditTextFocuser = useEditTextFocuser,
                            focuser = amountFocuser,
                            focusRequester = descriptionForYouFocusRequester,
                            keyboardActionScope = this,
                        )
                    }
                ),
            )
        }

        // True when amountError holds non-blank text or the service error is flagged as an amount
        // error. For example, amountError " " with a null serviceError gives false, while a null
        // amountError with serviceError.isAmountError true gives true.
        val hasError = !screenState.amountError.isNullOrBlank() ||
                screenState.serviceError?.isAmountError == true

        DefaultAnimatedVisibility(visible = hasError) {
            ErrorMessage(screenState)
        }

        Spacer(Modifier.height(MqTheme.space.large))
        // The first description field always shows and uses IME Next to move on to the payment
        // description.
        MboInputTextField(
            modifier = Modifier
                .bcCustomAttribute(BcCustomAttribute.bc_payment_originator_description_textview)
                .testTag("TEST_TAG_DESCRIPTION_FOR_YOU_INPUT"),
            useEditTextFocuser = useEditTextFocuser,
            label = "Description for you",
            value = screenState.descriptionForYou,
            onValueChange = onDescriptionForYouChanged,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(
                onNext = {
                    onDescriptionImeDone(
                        useEditTextFocuser = useEditTextFocuser,
                        focuser = descriptionFocuser,
                        focusRequester = descriptionForPaymentFocusRequester,
                        keyboardActionScope = this,
                    )
                }
            ),
            focuser = amountFocuser,
            style = MqInputFieldStyle.DEFAULT,
            size = MqInputFieldSize.DEFAULT,
            trailingIcon = null,
            focusRequester = descriptionForYouFocusRequester,
        )
        // Biller payments show only the first description field, so the column has a single
        // description input for them.
        if (screenState.screenType != PaymentDetailState.ScreenType.SCREEN_BILLER_PAYMENT) {
            Spacer(Modifier.height(MqTheme.space.medium))
            // Last input in the chain, so it requests ImeAction.Done and supplies no
            // keyboardActions of its own.
            MboInputTextField(
                modifier = Modifier
                    .bcCustomAttribute(BcCustomAttribute.bc_payment_to_destination_description_textview)
                    .testTag("TEST_TAG_DESCRIPTION_FOR_PAYMENT_INPUT"),
                useEditTextFocuser = useEditTextFocuser,
                label = descriptionForPaymentHint,
                value = screenState.descriptionForPayment,
                onValueChange = onDescriptionForPaymentChanged,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                focuser = descriptionFocuser,
                style = MqInputFieldStyle.DEFAULT,
                size = MqInputFieldSize.DEFAULT,
                trailingIcon = null,
                focusRequester = descriptionForPaymentFocusRequester,
            )
        }


        // A null serviceError compares as null == false, which is false, so this shows only for a
        // present service error not flagged as an amount error. This keeps it from duplicating
        // ErrorMessage.
        DefaultAnimatedVisibility(visible = screenState.serviceError?.isAmountError == false) {
            PaymentErrorText(screenState)
        }

        Spacer(Modifier.height(MqTheme.space.xLarge))
    }
}

/**
 * With useEditTextFocuser true, the given focuser is invoked; otherwise focus moves through the
 * Compose FocusRequester of the next field.
 */
private fun onAmountImeDone(
    useEditTextFocuser: Boolean,
    focuser: EditTextFocuser,
    focusRequester: FocusRequester,
    keyboardActionScope: KeyboardActionScope,
) {
    if (useEditTextFocuser) focuser.focusAndShowKeyboard() else focusRequester.requestFocus()
}

/**
 * Same focus step as onAmountImeDone, called from the MqInputAmountJumbo branch.
 */
private fun onAmountImeActionNoFocus(
    useEditTextFocuser: Boolean,
    focuser: EditTextFocuser,
    focusRequester: FocusRequester,
    keyboardActionScope: KeyboardActionScope,
) {
    if (useEditTextFocuser) focuser.focusAndShowKeyboard() else focusRequester.requestFocus()
}

/**
 * Moves focus from "Description for you" to the payment-description field, by the same
 * focuser-or-requester choice.
 */
private fun onDescriptionImeDone(
    useEditTextFocuser: Boolean,
    focuser: EditTextFocuser,
    focusRequester: FocusRequester,
    keyboardActionScope: KeyboardActionScope,
) {
    if (useEditTextFocuser) focuser.focusAndShowKeyboard() else focusRequester.requestFocus()
}

/**
 * The keyboard is hidden before navigating away. A null controller, meaning none is available, is
 * skipped.
 */
private fun hideKeyboardAndClickBack(
    keyboardController: SoftwareKeyboardController?,
    onClickBack: () -> Unit
) {
    keyboardController?.hide()
    onClickBack()
}

/**
 * Order matters: the keyboard is hidden, the progress dialog is shown immediately without waiting
 * for isLoading, and only then is onClickNext called.
 */
private fun hideKeyboardAndClickNext(
    keyboardController: SoftwareKeyboardController?,
    onShowProgressDialog: (String?) -> Unit,
    onClickNext: () -> Unit
) {
    keyboardController?.hide()
    onShowProgressDialog(null)
    onClickNext()
}

/**
 * Rendered only inside the animated block gated by hasError, directly under the amount field.
 */
@Composable
private fun ErrorMessage(screenState: PaymentDetailState) {
    // An amount-flagged service error message wins over the local amountError. If both are null,
    // for example an amount-flagged service error with no message, the text is empty.
    Text(
        text = screenState.serviceError?.takeIf { it.isAmountError }?.errorMessage
            ?: screenState.amountError ?: "",
        modifier = Modifier.padding(top = MqTheme.space.tiny),
        color = MqTheme.colors.error,
        style = MqTheme.typography.body
    )
}

/**
 * Enabled only when all three checks pass. For example, isNextButtonEnabled true and isValid true
 * but isLoading true gives a disabled button, so Next cannot be tapped again while loading.
 */
@Composable
private fun NextButton(
    screenState: PaymentDetailState,
    onClickNext: () -> Unit
) {
    MqStickyButton(
        primaryText = "Next",
        primaryColorScheme = ColorScheme.MONO,
        primaryOnClick = onClickNext,
        primaryEnabled = screenState.isNextButtonEnabled &&
                !screenState.isLoading && screenState.isValid,
        primaryAnalytics = BcCustomAttribute.bc_payments_next_button
    )
}

@Composable
private fun PaymentErrorText(screenState: PaymentDetailState) {
    // Returns without emitting anything when the service error has no message, so the animated
    // block can be visible yet empty.
    val errorMessage = screenState.serviceError?.errorMessage ?: return
    Text(
        text = errorMessage,
        modifier = Modifier.padding(top = 20.dp),
        color = MqTheme.colors.error,
        style = MqTheme.typography.body
    )
}

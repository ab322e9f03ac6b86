/*
 * Renders the screen that shows the maturity instructions currently set on a term deposit and
 * routes the user's taps back to a view model. The view-model overload of MyInstructionsScreen
 * reads viewModel.uiState and passes it, with bound callbacks, to the state overload. The state
 * overload draws a loading view, a full-screen error or the loaded layout. The loaded layout
 * stacks a heading, an optional grace-period or maturity banner, a summary card chosen by the
 * instruction's type, cut-off and rates information, and a change button. The private composables
 * hold no state of their own: they take display strings or UI models and forward clicks upward.
 */
package au.com.valrevan.banking.termdeposit.instructions.maturity.myinstructions

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import au.com.valrevan.banking.termdeposit.instructions.maturity.atmaturity.TdMaturityPrimaryHeadingText
import au.com.valrevan.termdeposit.instruction.model.InterestPaymentMethodUiType
import au.com.valrevan.termdeposit.instruction.model.MyInstructionHeadingType
import au.com.valrevan.termdeposit.instruction.model.ReinvestUiModel
import au.com.valrevan.termdeposit.instruction.model.RolloverUiModel
import au.com.valrevan.termdeposit.instruction.model.TdInstructionRequesterUiModel
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import au.com.valrevan.termdeposit.instruction.model.TdMaturityUiDate
import au.com.valrevan.termdeposit.instruction.model.WithdrawUiModel
import app.util3.composeText
import app.termdeposit.toBankAccountInput
import app.instructions.MaturityInstructionData
import app.instructions.MaturityInstructionError
import termdeposit.ui.CustomerSearchUiState
import termdeposit.ui.AccountNotice
import termdeposit.ui.DialogAction
import termdeposit.ui.FeatureStringId
import termdeposit.ui.MyInstructionsBannerType
import termdeposit.ui.NominatedBankAccountUiState
import termdeposit.ui.TdInstructionPaymentMethod
import termdeposit.ui.TdInstructionsContainerRow
import termdeposit.ui.TdPrimaryTextL
import termdeposit.ui.TdInstructionLoading
import termdeposit.ui.TdPrimaryHeadingL
import termdeposit.ui.UpdateMaturityInstructionsScaffold
import designsystem.compose.AppButton
import designsystem.compose.AppDivider
import mqui.compose.ButtonVariant
import designsystem.unapproved.compose.AlertBanner
import mqui.unapproved.compose.AlertType
import designsystem.unapproved.compose.AppAlert
import contactus.BasicFullScreenMessageUi
import app.ui.theme.AppTheme
import app.ui.util.cardShadow
import app.resources5.ResourceIds
import drawables.Illustrations
import app.resources.layout.IconResources

/**
 * Draws the summary card: a heading for the instruction kind, a divider, then the detail rows for
 * whichever of the three instruction models data.instruction is. Each branch reads the account,
 * nominated account and maturity date from data and only the type-specific fields from the
 * instruction. The nominated account is converted with toBankAccountInput before it reaches the
 * payment-method row.
 */
@Composable
private fun MyInstructionsSummary(
    data: MaturityInstructionData,
) {
    Box(
        modifier = Modifier
            .cardShadow(AppTheme.shadows.card)
            .background(AppTheme.colors.background, AppTheme.shapes.card),
    ) {
        Column(
            modifier = Modifier.padding(AppTheme.space.medium),
        ) {
            val instruction = data.instruction

            SummaryHeading(instruction.myInstructionHeading)

            AppDivider()

            // Formatting differs per branch. Reinvest formats its term with
            // yearMonthConjunctionFormat and its frequency and payment method with text().
            // Rollover passes its term as it is, formats frequency with composeText, and hands the
            // payment-method type down to be converted in RolloverSummaryDetails. Only reinvest
            // and withdraw pass a requester, so only they can show the requested-on row.
            when (instruction) {
                is ReinvestUiModel ->
                    ReinvestSummaryDetails(
                        account = data.account,
                        nominatedAccount = data.nominatedAccount.toBankAccountInput(),
                        term = instruction.term.yearMonthConjunctionFormat(),
                        frequency = instruction.frequency.text(),
                        paymentMethod = instruction.paymentMethod.text(),
                        maturityDate = data.maturityDate.displayDate,
                        requester = instruction.requester)

                is WithdrawUiModel ->
                    WithdrawSummaryDetails(
                        account = data.account,
                        nominatedAccount = data.nominatedAccount.toBankAccountInput(),
                        maturityDate = data.maturityDate.displayDate,
                        requester = instruction.requester)

                is RolloverUiModel ->
                    RolloverSummaryDetails(
                        account = data.account,
                        nominatedAccount = data.nominatedAccount.toBankAccountInput(),
                        term = instruction.term,
                        frequency = instruction.frequency.composeText(),
                        paymentMethod = instruction.paymentMethod,
                        maturityDate = data.maturityDate.displayDate,
                    )
            }
        }

        Spacer(modifier = Modifier.Companion.height(AppTheme.space.xSmall))
    }
}

/**
 * Draws the icon and title of the summary card. The icon is drawn only when the heading type has a
 * non-null iconRes, but the spacer after it is added either way, so a heading without an icon
 * still starts after an xSmall gap. ROLLOVER gets a single title line; every other heading type
 * adds its subText beneath the title in body style.
 */
@Composable
private fun SummaryHeading(type: MyInstructionHeadingType) {
    Row(
        modifier = Modifier.Companion
            .padding(bottom = AppTheme.space.medium),
    ) {
        type.iconRes?.let {
            Icon(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier = Modifier.Companion.size(AppTheme.space.large),
                tint = AppTheme.colors.primary,
            )
        }
        Spacer(modifier = Modifier.Companion.width(AppTheme.space.xSmall))
        if(type == MyInstructionHeadingType.ROLLOVER){
            Text(text = type.text(), color = AppTheme.colors.textPrimary, style = AppTheme.typography.heading)
        } else {
            Column {
                Text(text = type.text(), color = AppTheme.colors.textPrimary, style = AppTheme.typography.heading)
                Text(text = type.subText(), color = AppTheme.colors.textPrimary, style = AppTheme.typography.body)
            }
        }
    }
}

/**
 * Wraps TdInstructionPaymentMethod with a little vertical padding. The label default is resolved
 * at composition time, which is allowed because stringResource is itself composable. Withdraw
 * overrides the label and leaves the value at its default, while reinvest and rollover pass their
 * formatted payment method.
 */
@Composable
private fun PaymentMethodRow(
    label: String = stringResource(ResourceIds.interestPaymentMethodLabel),
    value: String = "",
    nominatedAccount: NominatedBankAccountUiState,
) {
    Box(modifier = Modifier.Companion
        .padding(vertical = AppTheme.space.xxSmall)) {
        TdInstructionPaymentMethod(
            label,
            value,
            nominatedAccount
        )
    }
}

/**
 * Shows term, frequency and payment-method rows, a divider, then the account block. All texts
 * arrive already formatted by MyInstructionsSummary, and the requester is passed on so the
 * requested-on row is drawn.
 */
@Composable
private fun ColumnScope.ReinvestSummaryDetails(
    account: TdMaturityAccountUiModel,
    nominatedAccount: NominatedBankAccountUiState,
    term: String,
    frequency: String,
    paymentMethod: String,
    maturityDate: String,
    requester: TdInstructionRequesterUiModel,
) {
    TdInstructionsContainerRow(primaryText = stringResource(FeatureStringId.MATURITY_TERM_HEADER), secondaryText = term)
    TdInstructionsContainerRow(primaryText = stringResource(FeatureStringId.MATURITY_FREQUENCY_HEADER), secondaryText = frequency)
    PaymentMethodRow(value = paymentMethod, nominatedAccount = nominatedAccount)
    AppDivider()
    MyInstructionsApplyingTo(
        name = account.displayName,
        bsb = account.displayBsbAccountText,
        date = maturityDate,
        requester = requester)
}

/**
 * Withdraw has no term or frequency, so it shows only the withdraw-labelled payment row with the
 * nominated account, a divider, and the account block with its requester.
 */
@Composable
private fun ColumnScope.WithdrawSummaryDetails(
    account: TdMaturityAccountUiModel,
    nominatedAccount: NominatedBankAccountUiState,
    maturityDate: String,
    requester: TdInstructionRequesterUiModel,
) {
    PaymentMethodRow(label = stringResource(ResourceIds.withdrawLabel), nominatedAccount = nominatedAccount)
    AppDivider()
    MyInstructionsApplyingTo(
        name = account.displayName,
        bsb = account.displayBsbAccountText,
        date = maturityDate,
        requester = requester)
}

/**
 * Shows the same rows as reinvest, except that the payment method arrives as
 * InterestPaymentMethodUiType and is turned into text here. No requester is passed, so
 * MyInstructionsApplyingTo falls back to null and the requested-on row is left out.
 */
@Composable
private fun ColumnScope.RolloverSummaryDetails(
    account: TdMaturityAccountUiModel,
    nominatedAccount: NominatedBankAccountUiState,
    term: String,
    frequency: String,
    paymentMethod: InterestPaymentMethodUiType,
    maturityDate: String,
) {
    TdInstructionsContainerRow(primaryText = stringResource(FeatureStringId.MATURITY_TERM_HEADER), secondaryText = term)
    TdInstructionsContainerRow(primaryText = stringResource(FeatureStringId.MATURITY_FREQUENCY_HEADER), secondaryText = frequency)
    PaymentMethodRow(value = paymentMethod.text(), nominatedAccount = nominatedAccount)
    AppDivider()
    MyInstructionsApplyingTo(
        name = account.displayName,
        bsb = account.displayBsbAccountText,
        date = maturityDate)
}

/**
 * Lists the apply date and, when a requester is known, its request date, each as an icon row
 * separated by xSmall spacers. With requester null the block is the date row between two spacers;
 * otherwise a spacer and the requester row are inserted between them.
 */
@Composable
private fun ColumnScope.ApplyingToDetails(
    date: String,
    requester: TdInstructionRequesterUiModel? = null,
) {
    Spacer(modifier = Modifier.height(AppTheme.space.xSmall))
    ApplyDateRow(date)

    requester?.let {
        Spacer(modifier = Modifier.height(AppTheme.space.xSmall))
        // Only requestedDateTime is read from the requester, and it is used as already-formatted
        // text inside the requestedOn string.
        RequesterRow(requestDate = it.requestedDateTime)
    }

    Spacer(modifier = Modifier.height(AppTheme.space.xSmall))
}

/**
 * Inserts the date into the applyDate string resource as its format argument and shows it beside a
 * calendar icon.
 */
@Composable
private fun ApplyDateRow(date: String) {
    ManageMaturityInstructionsIconRow(
        icon = IconResources.calendar,
        text = stringResource(ResourceIds.applyDate, date)
    )
}

/**
 * Same pattern as ApplyDateRow, with the person icon and the requestedOn string.
 */
@Composable
private fun RequesterRow(requestDate: String) {
    ManageMaturityInstructionsIconRow(
        icon = IconResources.person,
        text = stringResource(ResourceIds.requestedOn, requestDate)
    )
}

/**
 * Adds the information section under the summary: a title, the instruction cut-off sentence, a
 * general notice and an info alert offering the current rates. The cut-off string takes three
 * format arguments in this order: the maturity date's displayDate, displayTime and timezone. The
 * resource's placeholders must follow that order.
 */
@Composable
private fun ColumnScope.ThingsShouldKnow(
    date: TdMaturityUiDate,
    onViewCurrentRatesClicked: (() -> Unit)? = null,
) {
    Spacer(modifier = Modifier.height(AppTheme.space.medium))
    Text(
        text = stringResource(ResourceIds.thingsToKnow),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.titleLarge
    )

    Spacer(modifier = Modifier.height(AppTheme.space.xSmall))

    TdPrimaryTextL(
        stringResource(
            ResourceIds.instructionCutOff,
            date.displayDate,
            date.displayTime,
            date.timezone,
        )
    )

    Spacer(modifier = Modifier.height(AppTheme.space.small))

    TdPrimaryTextL(stringResource(ResourceIds.instructionNotice))

    Spacer(modifier = Modifier.height(AppTheme.space.xSmall))

    val ratesTitle = stringResource(ResourceIds.currentRatesTitle)
    // The alert's test tag is its own localized title, so a test finds it by that text. The
    // callback is nullable, and when none is given the action lambda does nothing.
    AppAlert(
        modifier = Modifier.testTag(ratesTitle),
        alertType = AlertType.INFO,
        title = ratesTitle,
        actionText = stringResource(ResourceIds.currentRatesAction),
        action = { onViewCurrentRatesClicked?.invoke() }
    )
}

/**
 * A secondary button whose label also serves as its test tag and as the argument passed to
 * onChangeClicked, so the caller learns which text was tapped. It is disabled when enabled is
 * false; MyInstructionsLoaded takes that value from uiState.canSubmit.
 */
@Composable
private fun ChangeInstructionsButton(
    enabled: Boolean,
    onChangeClicked: (text: String) -> Unit = { },
) {
    val changeDetails = stringResource(ResourceIds.changeInstructions)
    AppButton(
        modifier = Modifier
            .testTag(changeDetails)
            .focusable(true),
        text = changeDetails,
        variant = ButtonVariant.SECONDARY,
        enabled = enabled,
        onClick = { onChangeClicked(changeDetails) },
    )
}

/**
 * Shared layout for the apply-date and requester rows: a medium-sized icon tinted primary, an
 * xSmall gap, then the text. The icon has no content description, so screen readers rely on the
 * text alone.
 */
@Composable
private fun ManageMaturityInstructionsIconRow(icon: Int, text: String) {
    val titleText = text
    Row {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier
                .size(AppTheme.space.medium),
            tint = AppTheme.colors.primary,
        )

        Spacer(Modifier.width(AppTheme.space.xSmall))

        TdPrimaryTextL(titleText)
    }
}

/**
 * Draws the account block at the bottom of each summary: the applyingTo heading, the account's
 * display name and BSB text, then ApplyingToDetails. requester defaults to null so the rollover
 * caller can omit it.
 */
@Composable
private fun ColumnScope.MyInstructionsApplyingTo(
    name: String,
    bsb: String,
    date: String,
    requester: TdInstructionRequesterUiModel? = null,
) {
    Spacer(modifier = Modifier.height(AppTheme.space.medium))
    TdPrimaryHeadingL(text = stringResource(ResourceIds.applyingTo))
    Spacer(modifier = Modifier.height(AppTheme.space.xxSmall))
    MyInstructionsApplyingToAccount(name = name, bsb = bsb)
    Spacer(modifier = Modifier.height(AppTheme.space.small))
    ApplyingToDetails(date, requester)
}

/**
 * Shows the name above the BSB line, both in the primary large text style, with an xxSmall gap
 * between them.
 */
@Composable
private fun ColumnScope.MyInstructionsApplyingToAccount(name: String, bsb: String) {
    TdPrimaryTextL(name)
    Spacer(modifier = Modifier.height(AppTheme.space.xxSmall))
    TdPrimaryTextL(bsb)
}

/**
 * Maps each MaturityInstructionError to a full-screen message without a back button. Each button's
 * callback receives the label it shows, and a null callback makes that button do nothing.
 */
@Composable
private fun MyInstructionsError(
    error: MaturityInstructionError,
    onTryAgainClicked: ((text: String) -> Unit)? = null,
    onGoToAccountsClicked: ((text: String) -> Unit)? = null,
) {
    when (error) {
        // GENERIC_ERROR offers two ways out: try again as the primary button and go to accounts as
        // the secondary. It uses the generic error header and no message.
        MaturityInstructionError.GENERIC_ERROR -> {
            val tryAgain = stringResource(DialogAction.TRY_AGAIN.resId)
            val goToAccounts = stringResource(DialogAction.GO_TO_ACCOUNTS.resId)
            val icon = Illustrations.MATURITY_ICON_ERROR_FOR_CLIENT_TRANSACTIONS
            val title = stringResource(CustomerSearchUiState.generic_error_header)

            BasicFullScreenMessageUi(
                title = "",
                showBackButton = false,
                iconResId = icon,
                header = title,
                message = "",
                primaryButtonLabel = tryAgain,
                secondaryButtonLabel = goToAccounts,
                onPrimaryButtonClick = { onTryAgainClicked?.invoke(tryAgain) },
                onSecondaryButtonClick = { onGoToAccountsClicked?.invoke(goToAccounts) },
            )
        }

        // A pending account closure offers no retry, only go to accounts, and shows the notice's
        // own header and message.
        MaturityInstructionError.PENDING_ACCOUNT_CLOSURE -> {
            val goToAccounts = stringResource(DialogAction.GO_TO_ACCOUNTS.resId)
            val icon = Illustrations.MATURITY_ICON_ERROR_FOR_CLIENT_TRANSACTIONS
            val title = stringResource(AccountNotice.PENDING_ACCOUNT_CLOSURE.header)
            // The !! requires AccountNotice.PENDING_ACCOUNT_CLOSURE to define a message; if it is
            // null, a NullPointerException is thrown during composition.
            val message = stringResource(AccountNotice.PENDING_ACCOUNT_CLOSURE.message!!)

            BasicFullScreenMessageUi(
                title = "",
                showBackButton = false,
                iconResId = icon,
                header = title,
                message = message,
                primaryButtonLabel = goToAccounts,
                onPrimaryButtonClick = { onGoToAccountsClicked?.invoke(goToAccounts) },
            )
        }
    }
}


/**
 * Draws the screen title and subtitle at the top of the loaded content; the subtitle uses the
 * secondary text colour.
 */
@Composable
private fun ColumnScope.MyInstructionsHeading() {
    TdMaturityPrimaryHeadingText(stringResource(ResourceIds.myInstructionsHeading))
    Spacer(modifier = Modifier.Companion.height(AppTheme.space.xxSmall))
    Text(
        text = stringResource(ResourceIds.myInstructionsSubheading),
        color = AppTheme.colors.textSecondary,
        style = AppTheme.typography.subtitle
    )
}

/**
 * Lays out the loaded state inside the update scaffold as one vertically scrolling column with
 * large side and bottom padding. The app bar's navigation click calls onBackClicked. The remaining
 * callbacks go to the banner, the rates alert and the change button.
 */
@Composable
fun MyInstructionsLoaded(
    uiState: MyInstructionsViewModel.UiState.Loaded,
    onBackClicked: () -> Unit = {},
    onNextClicked: (text: String) -> Unit = {},
    onViewCurrentRatesClicked: (() -> Unit)? = null,
    onChangeDetailsClicked: () -> Unit = {},
    onWithdrawClicked: () -> Unit = {}
) {
    UpdateMaturityInstructionsScaffold(
        appBarTitle = stringResource(ResourceIds.myInstructionsTitle),
        screenTitle = null,
        onNavigationClick = { onBackClicked() },
    ) {
        Column(
            modifier = Modifier
                .testTag("MY_INSTRUCTIONS_CONTENT")
                .fillMaxSize()
                .padding(horizontal = AppTheme.space.large)
                .padding(bottom = AppTheme.space.large)
                .verticalScroll(rememberScrollState()),
        ) {
            Spacer(modifier = Modifier.Companion.height(AppTheme.space.xxLarge))
            MyInstructionsHeading()

            // Banner choice: NONE draws nothing, not even the leading spacer. IN_GRACE_PERIOD
            // shows an info banner with two actions, the first calling onChangeDetailsClicked and
            // the second onWithdrawClicked. RELEVANT_GRACE_PERIOD and TERM_MATURED show only the
            // header and message, with no actions. All banner texts come from the banner type
            // itself.
            when (uiState.bannerType) {
                MyInstructionsBannerType.NONE -> {}
                MyInstructionsBannerType.IN_GRACE_PERIOD -> {
                    Spacer(modifier = Modifier.Companion.height(AppTheme.space.large))
                    AlertBanner(
                        type = AlertType.INFO,
                        title = uiState.bannerType.header(),
                        message = uiState.bannerType.message(),
                        primaryAction = uiState.bannerType.button1Label(),
                        onPrimary = onChangeDetailsClicked,
                        secondaryAction = uiState.bannerType.button2Label(),
                        onSecondary = onWithdrawClicked,
                    )
                }

                MyInstructionsBannerType.RELEVANT_GRACE_PERIOD, MyInstructionsBannerType.TERM_MATURED -> {
                    Spacer(modifier = Modifier.Companion.height(AppTheme.space.large))
                    AlertBanner(
                        type = AlertType.INFO,
                        title = uiState.bannerType.header(),
                        message = uiState.bannerType.message(),
                    )
                }
            }

            Spacer(modifier = Modifier.Companion.height(AppTheme.space.large))
            // content is nullable. When it is null, the summary card and the things-to-know
            // section are skipped, but the spacers around them and the change button are still
            // drawn.
            if (uiState.content != null) {
                MyInstructionsSummary(uiState.content)
            }

            Spacer(modifier = Modifier.Companion.height(AppTheme.space.large))
            uiState.content?.let {
                ThingsShouldKnow(
                    date = it.maturityDate,
                    onViewCurrentRatesClicked = onViewCurrentRatesClicked,
                )
            }

            Spacer(modifier = Modifier.Companion.height(AppTheme.space.large))
            // onNextClicked receives the button's label; in the view-model overload it is bound to
            // viewModel.onSubmitClicked.
            ChangeInstructionsButton(uiState.canSubmit, onNextClicked)

            Spacer(
                modifier = Modifier.Companion
                    .testTag("MY_INSTRUCTIONS_CHANGE_INSTRUCTIONS")
                    .height(AppTheme.space.xxLarge)
            )
        }
    }
}

/**
 * Picks a layout from the UI state: a loading view, the error screen or the loaded content. The
 * error callbacks are nullable and passed through as they are, so a caller that leaves them null
 * gets error buttons that do nothing.
 */
@Composable
fun MyInstructionsScreen(
    uiState: MyInstructionsViewModel.UiState,
    onBackClicked: () -> Unit = {},
    onNextClicked: (text: String) -> Unit = {},
    onViewCurrentRatesClicked: (() -> Unit)? = null,
    onTryAgainClicked: ((text: String) -> Unit)? = null,
    onGoToAccountsClicked: ((text: String) -> Unit)? = null,
    onChangeDetailsClicked: () -> Unit = {},
    onWithdrawClicked: () -> Unit = {}
) {
    when (uiState) {
        is MyInstructionsViewModel.UiState.Loading -> {
            // The loading view gets only onBackClicked; the submit, rates, change and withdraw
            // callbacks cannot be reached in this state.
            TdInstructionLoading(onClick = onBackClicked)
        }

        is MyInstructionsViewModel.UiState.Error -> {
            MyInstructionsError(
                uiState.error,
                onTryAgainClicked,
                onGoToAccountsClicked,
            )
        }

        is MyInstructionsViewModel.UiState.Loaded -> {
            MyInstructionsLoaded(
                uiState,
                onBackClicked = onBackClicked,
                onNextClicked = onNextClicked,
                onViewCurrentRatesClicked = onViewCurrentRatesClicked,
                onChangeDetailsClicked = onChangeDetailsClicked,
                onWithdrawClicked = onWithdrawClicked
            )
        }
    }
}

/**
 * Binds a MyInstructionsViewModel to the state overload. Clicks that need view model logic (back,
 * submit, retry, leaving the error screen and rates) go to view model methods. Change details and
 * withdraw from the grace-period banner go straight to the host callbacks. The host's own back,
 * submit and rates callbacks are reached only through MyInstructionsScreenEffect, after the view
 * model has reacted.
 */
@Composable
fun MyInstructionsScreen(
    viewModel: MyInstructionsViewModel,
    onBackClicked: () -> Unit = {},
    onSubmitClicked: () -> Unit = {},
    onViewCurrentRatesClicked: () -> Unit = {},
    onChangeClicked: () -> Unit = {},
    onWithdrawClicked: () -> Unit = {}
) {
    // System back is not forwarded while the error screen is shown
    BackHandler {
        // uiState is read at the moment back is pressed, not when the handler was composed, so the
        // check reflects the current state.
        if (viewModel.uiState !is MyInstructionsViewModel.UiState.Error) {
            viewModel.onBackClicked()
        }
    }

    // The rates click calls onViewCurrentRatesClicked and then onRatesRequested on the view model,
    // in that order. onRetryClicked and onErrorShown each receive the label of the error-screen
    // button that was tapped.
    MyInstructionsScreen(
        uiState = viewModel.uiState,
        onBackClicked = viewModel::onBackClicked,
        onNextClicked = viewModel::onSubmitClicked,
        onViewCurrentRatesClicked = {
            viewModel.onViewCurrentRatesClicked()
            viewModel.onRatesRequested()
        },
        onTryAgainClicked = viewModel::onRetryClicked,
        onGoToAccountsClicked = viewModel::onErrorShown,
        onChangeDetailsClicked = onChangeClicked,
        onWithdrawClicked = onWithdrawClicked
    )

    // Loads the instructions and hands each view model event to the host: back, and leaving from
    // the error page or a dismissal, go back; a submit changes the instructions; rates show them.
    MyInstructionsScreenEffect(
        model = viewModel,
        onBack = onBackClicked,
        onError = onBackClicked,
        onSubmitted = onSubmitClicked,
        onDismissed = onBackClicked,
        onRatesRequested = onViewCurrentRatesClicked,
    )
}

/*
 * Shared Compose building blocks for the term-deposit maturity-instruction screens: a rate card,
 * full-screen error and info messages, loading states, instruction summaries and a common scaffold
 * with its app bar. UpdateMaturityInstructionsScaffold hosts screen content under TdMaturityAppBar
 * and above an optional sticky button bar, and TdInstructionLoading builds on it. The instruction
 * summaries are built from TdInstructionsContainerRow and TdInstructionPaymentMethod, which read a
 * NominatedBankAccountUiState. The button callbacks throughout receive the label of the button
 * that was pressed, so one handler can tell the buttons apart by their text.
 */
package termdeposit.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import mqui.compose.MqHelpText as HelpText
import mqui.compose.HelpTextState
import mqui.compose.stickyButton
import drawables.Illustrations
import design.DesignIcons
import link.composeExternalLink
import contactus.BasicFullScreenMessageUi
import app.compose.OneUiCircularProgressIndicator
import theme.TheTheme

/**Displays the indicative interest rate UI component  */
@Composable
fun TdIndicativeInterestRateCard(
    modifier: Modifier = Modifier,
    interestRate: String,
    onAboutOvernightRates: (() -> Unit)? = null
) {
    // Clip comes before background so the surface colour is painted inside the card shape, and
    // padding comes last so it pads the content, not the painted area.
    Column(
        modifier = modifier
            .clip(shape = TheTheme.shape.card)
            .background(color = TheTheme.colors.surface)
            .padding(TheTheme.sizing.cardPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(FeatureStringId.MATURITY_INTEREST_RATE_HEADER),
            color = TheTheme.colors.textSecondary,
            style = TheTheme.styling.label,
        )
        Spacer(modifier = Modifier.height(height = TheTheme.sizing.spacingSmall))
        // The caller's interestRate string is passed as a format argument to the resource, so it
        // must already be formatted for display.
        Text(
            text = stringResource(FeatureStringId.MATURITY_INTEREST_RATE, interestRate),
            color = TheTheme.colors.textPrimary,
            style = TheTheme.styling.body,
        )
        Spacer(modifier = Modifier.height(height = TheTheme.sizing.spacing))
        // The link is always shown; with a null onAboutOvernightRates, tapping it does nothing.
        composeExternalLink(
            title = stringResource(FeatureStringId.MATURITY_ABOUT_OVERNIGHT_RATES),
            onLinkClicked = { onAboutOvernightRates?.invoke() },
        )
    }
}

/**
 * Wraps BasicFullScreenMessageUi with an empty title and no back button, so the user leaves only
 * through the buttons. Each button callback receives its own label, for example
 * primaryButtonOnClick is called with primaryLabel. A null callback leaves that button doing
 * nothing.
 */
@Composable
fun TdInstructionErrorUi(
    iconId: Int = Illustrations.MATURITY_ICON_ERROR_FOR_CLIENT_TRANSACTIONS,
    header: String,
    errorBody: String = "",
    primaryLabel: String,
    secondaryButtonText: String = "",
    primaryButtonOnClick: ((String) -> Unit)? = null,
    secondaryButtonOnClick: ((String) -> Unit)? = null,
    content: (@Composable () -> Unit) = {}
) {
    BasicFullScreenMessageUi(
        title = "",
        showBackButton = false,
        iconResId = iconId,
        header = header,
        message = errorBody,
        primaryButtonLabel = primaryLabel,
        secondaryButtonLabel = secondaryButtonText,
        onPrimaryButtonClick = {
            primaryButtonOnClick?.let { onClick -> onClick(primaryLabel) }
        },
        onSecondaryButtonClick = {
            secondaryButtonOnClick?.let { onClickSecondary -> onClickSecondary(secondaryButtonText) }
        },
        content = content,
    )
}

/**
 * Fixed header taken from MATURITY_LABEL_WRONG, with the default error icon and no extra content.
 * The callbacks are re-wrapped into non-null lambdas that still pass primaryLabel or
 * secondaryButtonText, and they do nothing when the caller's callback is null.
 */
@Composable
fun TdInstructionGenericErrorUi(
    errorBody: String = "",
    primaryLabel: String,
    secondaryButtonText: String = "",
    primaryButtonOnClick: ((String) -> Unit)? = null,
    secondaryButtonOnClick: ((String) -> Unit)? = null
) = TdInstructionErrorUi(
    header = stringResource(FeatureStringId.MATURITY_LABEL_WRONG),
    errorBody = errorBody,
    primaryLabel = primaryLabel,
    secondaryButtonText = secondaryButtonText,
    primaryButtonOnClick = { primaryButtonOnClick?.let { onClick -> onClick(primaryLabel) } },
    secondaryButtonOnClick = { secondaryButtonOnClick?.let { onClickSecondary -> onClickSecondary(secondaryButtonText) } }
)

/**
 * Same shape as TdInstructionErrorUi but with the info illustration and caller-supplied header,
 * calling each callback with its button label.
 */
@Composable
fun TdInstructionInfoUi(
    infoHeader: String = "",
    infoBody: String = "",
    primaryLabel: String,
    secondaryButtonText: String = "",
    primaryButtonOnClick: ((String) -> Unit)? = null,
    secondaryButtonOnClick: ((String) -> Unit)? = null,
    content: (@Composable () -> Unit) = {},
) = BasicFullScreenMessageUi(
    title = "",
    showBackButton = false,
    iconResId = Illustrations.MATURITY_ICON_INFO,
    header = infoHeader,
    message = infoBody,
    primaryButtonLabel = primaryLabel,
    secondaryButtonLabel = secondaryButtonText,
    onPrimaryButtonClick = { primaryButtonOnClick?.invoke(primaryLabel) },
    onSecondaryButtonClick = { secondaryButtonOnClick?.invoke(secondaryButtonText) },
    content = content,
)

/**
 * topPadding's default depends on verticalArrangement, which is declared before it:
 * Arrangement.Top gives spacingMedium, and any other arrangement (for example Center) gives 0.dp.
 * screenTitle is null, so the scaffold shows no bottom buttons. closeScreen picks the close icon
 * over back, and the icon appears only when onClick is non-null.
 */
@Composable
fun TdInstructionLoading(
    headerText: String = "",
    bodyText: String = "",
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    topPadding: Dp = if (verticalArrangement == Arrangement.Top) TheTheme.sizing.spacingMedium else 0.dp,
    onClick: (() -> Unit)? = null,
    closeScreen: Boolean = false
) = UpdateMaturityInstructionsScaffold(
    appBarTitle = headerText,
    screenTitle = null,
    onNavigationClick = onClick,
    canPopScreen = closeScreen
) {
    Column(
        modifier = Modifier
            .background(color = TheTheme.colors.surfaceVariant)
            .fillMaxSize()
            .padding(top = topPadding),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        OneUiCircularProgressIndicator()
        // isBlank skips whitespace-only text too, so "  " shows only the spinner.
        if (!bodyText.isBlank()) {
            Spacer(modifier = Modifier.height(height = TheTheme.sizing.spacingXSmall))
            TdPrimaryTextL(text = bodyText)
        }
    }
}

/**
 * The tag lets tests find this block, and TdReinvestmentInstruction overrides it.
 */
@Composable
fun TdInstructionPaymentMethod(
    header: String,
    bodyText: String = "",
    nominatedAccount: NominatedBankAccountUiState,
    tag: String = "INSTRUCTION_PAYMENT_METHOD"
) = Column(
    modifier = Modifier
        .testTag(tag = tag)
        .fillMaxWidth()
        .padding(vertical = TheTheme.sizing.verticalPadding),
    verticalArrangement = Arrangement.spacedBy(TheTheme.sizing.spacing),
    horizontalAlignment = Alignment.Start
) {
    TdPrimaryTextL(text = header)

    if (!bodyText.isBlank()) {
        TdSecondaryTextM(text = bodyText)
    }

    // The checks run in order, so when emptyBankAccount and hideBankDetails are both true the
    // empty-account message still shows.
    if (nominatedAccount.emptyBankAccount) {
        TdSecondaryTextM(text = stringResource(FeatureStringId.MATURITY_BANK_ACCOUNT_EMPTY))
    } else if (nominatedAccount.hideBankDetails) {
        // bank details are hidden, nothing is shown
    } else {
        // The account name line is optional, but the BSB/account number line below is always drawn
        // in this branch, even when blank.
        if (!nominatedAccount.accountName.isBlank()) {
            TdSecondaryTextM(text = nominatedAccount.accountName)
        }
        TdSecondaryTextM(text = nominatedAccount.bsbAccountNumber)
    }
}

/**
 * Centres the client-action progress indicator in the full available space, kept clear of the
 * navigation bar.
 */
@Composable
fun TdInstructionSubmitPollingLoading() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        contentAlignment = Alignment.Center,
        propagateMinConstraints = false
    ) {
        TdClientActionProgress()
    }
}

/**
 * Unlike TdInstructionLoading, these checks use isNotEmpty, so whitespace-only text is still
 * drawn. With both texts empty, only the two spacers remain.
 */
@Composable
fun TdInstructionsContainerRow(
    modifier: Modifier = Modifier,
    primaryText: String,
    secondaryText: String,
    containerRowTag: String = "TERM_INSTRUCTIONS_CONTAINER_ROW"
) = Column(
    modifier = modifier
        .testTag(containerRowTag)
        .fillMaxWidth()
        .padding(vertical = TheTheme.sizing.verticalPadding),
    verticalArrangement = Arrangement.spacedBy(TheTheme.sizing.spacing),
    horizontalAlignment = Alignment.Start
) {
    // Combined with spacedBy, these spacers add gap space above and below the texts as well as
    // between them.
    Spacer(modifier = Modifier.height(height = TheTheme.sizing.spacing))

    if (primaryText.isNotEmpty()) {
        TdPrimaryTextL(text = primaryText)
    }

    if (secondaryText.isNotEmpty()) {
        TdSecondaryTextM(text = secondaryText)
    }

    Spacer(modifier = Modifier.height(height = TheTheme.sizing.spacing))
}

/**
 * The bar is transparent with no elevation, and the colour is painted in drawBehind instead.
 * backgroundColor is a lambda evaluated at draw time, so a changing colour can be supplied through
 * it.
 */
@Composable
fun TdMaturityAppBar(
    title: String,
    textAlign: TextAlign = TextAlign.Center,
    backgroundColor: (() -> Color)? = null,
    onNavigationClick: (() -> Unit)? = null,
    closeScreen: Boolean
) {
    // The theme colour is read here during composition, and the draw lambda only uses the captured
    // value.
    val defaultBackgroundColor = TheTheme.colors.background
    TopAppBar(
        modifier = Modifier
            .drawBehind {
                // A null backgroundColor lambda falls back to the theme background.
                drawRect(color = backgroundColor?.invoke() ?: defaultBackgroundColor)
            }
            .statusBarsPadding(),
        backgroundColor = Color.Transparent,
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The navigation icon is shown only when a click handler exists, so a title-only bar
            // has no dead button.
            if (onNavigationClick != null) {
                IconButton(onClick = onNavigationClick) {
                    Icon(
                        painter = painterResource(if (closeScreen) DesignIcons.CLOSE else DesignIcons.BACK),
                        contentDescription = if (closeScreen) "close" else "back",
                        tint = TheTheme.colors.primary
                    )
                }
            }
            // weight(1f) gives the title all width left over by the icon and spacer. One line with
            // ellipsis keeps long titles from growing the bar.
            Text(
                text = title,
                modifier = Modifier.weight(weight = 1f),
                color = TheTheme.colors.textTitle,
                textAlign = textAlign,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TheTheme.styling.title
            )
            // keeps the title centred against the navigation icon
            if (onNavigationClick != null) {
                Spacer(modifier = Modifier.width(TheTheme.sizing.spacingMedium))
            }
        }
    }
}

/**
 * The header defaults are stringResource calls, which can be used in parameter defaults because
 * they are evaluated inside this composable. The rows render in a fixed order: term, frequency,
 * then payment method.
 */
@Composable
fun TdReinvestmentInstruction(
    modifier: Modifier = Modifier,
    termHeaderText: String = stringResource(FeatureStringId.MATURITY_TERM_HEADER),
    termText: String,
    frequencyHeaderText: String = stringResource(FeatureStringId.MATURITY_FREQUENCY_HEADER),
    frequencyText: String,
    paymentMethodHeaderText: String = stringResource(FeatureStringId.MATURITY_PAYMENT_METHOD_HEADER),
    paymentMethodText: String,
    nominatedAccount: NominatedBankAccountUiState,
    reinvestmentInstructionTag: String = "REINVESTMENT_INSTRUCTION",
    instructionPaymentMethodTag: String = "INSTRUCTION_PAYMENT_METHOD"
) = Column(
    modifier = modifier.testTag(reinvestmentInstructionTag),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    TdInstructionsContainerRow(primaryText = termHeaderText, secondaryText = termText)
    TdInstructionsContainerRow(primaryText = frequencyHeaderText, secondaryText = frequencyText)
    TdInstructionPaymentMethod(
        header = paymentMethodHeaderText,
        bodyText = paymentMethodText,
        nominatedAccount = nominatedAccount,
        tag = instructionPaymentMethodTag
    )
}

/**
 * The payment method is shown with no body text. The body text appears afterwards as an info help
 * text, and only if it is not blank.
 */
@Composable
fun TdWithdrawFundsInstruction(
    modifier: Modifier = Modifier,
    nominatedAccount: NominatedBankAccountUiState,
    headerText: String = stringResource(FeatureStringId.MATURITY_WITHDRAW_FUNDS_HEADER),
    bodyText: String = stringResource(FeatureStringId.MATURITY_WITHDRAW_FUNDS_INFO)
) = Column(
    modifier = modifier.testTag(tag = "WITHDRAW_FUNDS_INSTRUCTION"),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    TdInstructionPaymentMethod(
        header = headerText,
        nominatedAccount = nominatedAccount
    )
    if (!bodyText.isBlank()) {
        HelpText(text = bodyText, state = HelpTextState.INFO)
    }
}

/**
 * Slot layout shared by the instruction screens. The sticky bottom bar exists only when
 * screenTitle is non-null, and it uses screenTitle as both the primary label and its description.
 * canPopScreen switches the app bar to the close icon.
 */
@Composable
fun UpdateMaturityInstructionsScaffold(
    modifier: Modifier = Modifier,
    appBarTitle: String = "",
    screenTitle: String?,
    showLoading: Boolean = false,
    horizontalLinearProgressIndicator: Boolean = false,
    instructionsSubtitle: String? = null,
    onNavigationClick: (() -> Unit)? = null,
    primaryButtonOnClick: ((String) -> Unit)? = null,
    secondaryButtonOnClick: ((String) -> Unit)? = null,
    canPopScreen: Boolean = false,
    content: @Composable () -> Unit
) = Scaffold(
    modifier = modifier,
    topBar = {
        TdMaturityAppBar(
            title = appBarTitle,
            onNavigationClick = onNavigationClick,
            closeScreen = canPopScreen
        )
    },
    bottomBar = {
        if (screenTitle != null) {
            // horizontalLinearProgressIndicator disables the primary button rather than showing
            // anything. The secondary callback receives an empty string when instructionsSubtitle
            // is null.
            stickyButton(
                primaryLabel = screenTitle,
                isPrimaryShowSpinner = showLoading,
                isPrimaryEnabled = !horizontalLinearProgressIndicator,
                primaryButtonOnClick = { primaryButtonOnClick?.invoke(screenTitle) },
                primaryLabelDescription = screenTitle,
                secondaryLabel = instructionsSubtitle,
                secondaryButtonOnClick = { secondaryButtonOnClick?.invoke(instructionsSubtitle ?: "") },
                secondaryLabelDescription = instructionsSubtitle
            )
        }
    },
    backgroundColor = TheTheme.colors.background
) { paddingValues ->
    Box(
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize()
    ) {
        // The Box applies the Scaffold's paddingValues, so content is laid out clear of the top
        // bar and any sticky buttons.
        content()
    }
}

/*
 * Renders the at-maturity step of the maturity instructions flow. A wrapper reads UI state from
 * the view model, and AtMaturityScreen picks an error page, a loading scaffold or the loaded
 * content from the page state. The loaded content stacks a progress tracker, a heading, an account
 * card, a radio group of maturity options and, optionally, an information block with a rates link.
 * User actions go up as callbacks to the view model. Navigation comes back down as effects,
 * collected in a LaunchedEffect and routed by AtMaturityEventCollector.
 */
package au.com.valrevan.banking.termdeposit.instructions.maturity.atmaturity

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import au.com.valrevan.banking.termdeposit.instructions.model.InstructionsPageState
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionType
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import au.com.valrevan.termdeposit.instruction.model.TdMaturityUiDate
import au.com.valrevan.widget.R as WidgetR
import app.termdeposit.inject.AtMaturityComposables
import designsystem.R as DesignSystemR
import kotlinx.coroutines.flow.filterNotNull
import link.composeExternalLink
import app.brand.ProgressTracker
import termdeposit.R
import termdeposit.ui.DialogAction
import termdeposit.ui.TdInstructionAction
import termdeposit.ui.TdInstructionGenericErrorUi
import termdeposit.ui.TdPrimaryHeadingL
import termdeposit.ui.TdSecondaryTextM
import termdeposit.ui.UpdateMaturityInstructionsScaffold
import app.ui.theme.MqTheme

/**
 * Connects the view model to the stateless screen: every callback is a view-model method
 * reference, and navigation happens only through effects, not directly from clicks.
 */
@Composable
fun AtMaturityScreenWithViewModel(
    viewModel: AtMaturityViewModel,
    onGoBack: () -> Unit,
    onGoToAccounts: () -> Unit,
    onGoNext: (selectedOptions: MaturityInstructionType) -> Unit
) {
    // Back is ignored while the error page is shown
    BackHandler {
        // Reads the state when back is pressed, not a value captured at composition.
        if (viewModel.getUiState().pageState != InstructionsPageState.ERROR) {
            viewModel.onBackClicked()
        }
    }
    val uiState = viewModel.getUiState()
    AtMaturityScreen(
        uiState = uiState,
        onMaturityOptionClick = viewModel::selectOption,
        onViewRatesClick = viewModel::onViewRatesClicked,
        onBackClick = viewModel::onBackClicked,
        onNextClick = viewModel::onNextClicked,
        onTryAgain = viewModel::onRetryClicked,
        onGoToAccounts = viewModel::onCloseClicked,
    )

    // Keyed on Unit, so this block starts once when the screen enters composition and is cancelled
    // when it leaves; collect is reached only after fetchReinvestmentOptions returns.
    LaunchedEffect(Unit) {
        viewModel.fetchReinvestmentOptions()

        // snapshotFlow re-runs getEffect when snapshot state it read changes and emits only values
        // unequal to the previous one; filterNotNull drops the null left by clearEffect, so only
        // real effects reach the collector.
        snapshotFlow { viewModel.getEffect() }
            .filterNotNull()
            .collect(AtMaturityEventCollector(onGoBack, onGoToAccounts, onGoNext, viewModel))
    }
}

/**
 * Shows a heading, two lines of text derived from the maturity date and a link; the link does
 * nothing when onClickViewRates is null.
 */
@Composable
fun AtMaturityThingsYouShouldKnow(
    maturityDate: TdMaturityUiDate,
    onClickViewRates: (() -> Unit)? = null
) {
    val space = MqTheme.space
    Column(
        modifier = Modifier.testTag("THINGS_YOU_SHOULD_KNOW")
    ) {
        Text(
            text = stringResource(id = R.string.things_you_should_know_title),
            style = MqTheme.typography.heading,
            color = MqTheme.colors.primaryText
        )

        Spacer(modifier = Modifier.height(space.large))
        Text(
            text = maturityDate.thingsYouShouldKnowLine1(),
            style = MqTheme.typography.body,
            color = MqTheme.colors.bodyText
        )

        Spacer(modifier = Modifier.height(space.small))
        Text(
            text = maturityDate.thingsYouShouldKnowLine2(),
            modifier = Modifier.padding(top = space.small),
            style = MqTheme.typography.body,
            color = MqTheme.colors.bodyText,
        )

        Spacer(modifier = Modifier.height(space.large))
        // This string is used only as the link's test tag; the visible title comes from a
        // different resource.
        val currentRateText = stringResource(id = R.string.at_maturity_current_rate_text)
        composeExternalLink(
            modifier = Modifier.testTag(currentRateText),
            title = stringResource(id = R.string.at_maturity_current_rate_link),
            onLinkClicked = { onClickViewRates?.invoke() }
        )
        Spacer(modifier = Modifier.height(space.medium))
    }
}

/**
 * The whole surface is the click target with the radio-button role; the checked or unchecked image
 * is only visual, so it has no content description.
 */
@Composable
fun LabeledRadioButton(
    text: String,
    enabled: Boolean = true,
    selected: Boolean = false,
    onSelectionChange: ((selected: Boolean) -> Unit)? = null
) {
    // When disabled, text uses the secondary colour and the icon takes the alpha of the theme's
    // disabled content colour; when enabled the icon is drawn at full opacity, 1f.
    val textColor =
        if (enabled) MqTheme.colors.primaryText else MqTheme.colors.secondaryText
    val iconAlpha = if (enabled) 1f else MqTheme.colors.disabledContent.alpha

    Surface(
        modifier = Modifier
            .testTag(text)
            .fillMaxWidth()
            .clickable(
                role = Role.RadioButton,
                onClick = {
                    if (enabled && onSelectionChange != null) {
                        onSelectionChange(!selected)
                    }
                }
            )
            .background(MqTheme.colors.background),
        shape = MqTheme.shapes.medium,
        color = MqTheme.colors.cardSurface,
        elevation = MqTheme.space.xxs
    ) {
        Row(
            modifier = Modifier.padding(MqTheme.space.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = textColor,
                style = MqTheme.typography.body
            )

            Spacer(modifier = Modifier.width(MqTheme.space.small))

            Image(
                painter = painterResource(
                    if (selected) DesignSystemR.drawable.radio_checked
                    else DesignSystemR.drawable.radio_unchecked
                ),
                contentDescription = null,
                modifier = Modifier
                    .size(MqTheme.space.medium)
                    .clip(CircleShape),
                alpha = iconAlpha
            )
        }
    }
}

/**
 * Card with the account's displayName, displayBsbAccountText and formatted maturity date, spaced
 * xxs apart on a clipped surface.
 */
@Composable
fun TdMaturityAccountCard(
    modifier: Modifier = Modifier,
    account: TdMaturityAccountUiModel
) {
    Column(
        modifier = modifier
            .clip(MqTheme.shapes.medium)
            .background(MqTheme.colors.surface)
            .padding(MqTheme.space.medium),
        verticalArrangement = Arrangement.spacedBy(MqTheme.space.xxs)
    ) {
        // account name
        TdPrimaryHeadingL(text = account.displayName)

        // bsb
        TdSecondaryTextM(account.displayBsbAccountText)

        // Maturity date
        TdSecondaryTextM(account.maturityDate.formattedMaturityDate())
    }
}

@Composable
fun TdMaturityPrimaryHeadingText(text: String) {
    Text(
        text = text,
        color = MqTheme.colors.primaryText,
        style = MqTheme.typography.headingLarge,
    )
}

/**
 * The progress tracker's step count comes from the selected type, while its value and icon come
 * from instruction, which AtMaturityLoaded leaves at its Dismiss default.
 */
@Composable
fun AtMaturityContent(
    account: TdMaturityAccountUiModel,
    type: MaturityInstructionType = MaturityInstructionType.NONE,
    instruction: TdInstructionAction = TdInstructionAction.Dismiss,
    showDate: Boolean = false,
    onOptionSelected: ((option: MaturityInstructionType) -> Unit)? = null,
    onViewRatesClick: (() -> Unit)? = null,
) {
    val space = MqTheme.space
    // Horizontal padding comes after verticalScroll in the modifier chain, so it sits inside the
    // scrolling content.
    Column(
        modifier = Modifier
            .testTag("AT_MATURITY_CONTENT")
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = space.medium),
        verticalArrangement = Arrangement.spacedBy(space.medium),
    ) {
        ProgressTracker(
            Modifier
                .fillMaxWidth()
                .requiredHeight(dimensionResource(WidgetR.dimen.progress_tracker_height)),
            type.numberOfSteps,
            instruction.value,
            instruction.icon
        )

        TdMaturityPrimaryHeadingText(stringResource(R.string.at_maturity_heading))
        TdMaturityAccountCard(modifier = Modifier.fillMaxWidth(), account = account)
        AtMaturityOptionsGroup(
            selectedOption = type,
            onOptionSelected = onOptionSelected
        )
        // The information block appears only when asked for; AtMaturityLoaded fills showDate from
        // showThingsYouShouldKnow.
        if (showDate) {
            AtMaturityThingsYouShouldKnow(account.maturityDate, onViewRatesClick)
        }
    }
}

/**
 * Wraps the content in the shared scaffold: the primary button calls onNextClick, app-bar
 * navigation calls onBackClick, and the horizontal progress indicator flag is on while no option
 * is selected.
 */
@Composable
fun AtMaturityLoaded(
    account: TdMaturityAccountUiModel,
    type: MaturityInstructionType = MaturityInstructionType.NONE,
    hasSelectedOption: Boolean = false,
    showThingsYouShouldKnow: Boolean = false,
    onOptionSelected: ((option: MaturityInstructionType) -> Unit)? = null,
    onViewRatesClick: (() -> Unit)? = null,
    onBackClick: (() -> Unit)? = null,
    onNextClick: ((flowId: String) -> Unit)? = null,
) {
    val title = stringResource(id = R.string.at_maturity_title)

    UpdateMaturityInstructionsScaffold(
        appBarTitle = title,
        screenTitle = stringResource(R.string.btn_next),
        horizontalLinearProgressIndicator = !hasSelectedOption,
        onNavigationClick = onBackClick,
        primaryButtonOnClick = onNextClick,
        content = {
            AtMaturityContent(
                account = account,
                type = type,
                showDate = showThingsYouShouldKnow,
                onOptionSelected = onOptionSelected,
                onViewRatesClick = onViewRatesClick
            )
        }
    )
}

/**
 * Used for both NONE and LOADING: the same scaffold with no screen title and back still wired, its
 * body supplied by AtMaturityComposables.atMaturityPreviewLambda.
 */
@Composable
private fun AtMaturityLoading(onBackClick: (() -> Unit)? = null) {
    UpdateMaturityInstructionsScaffold(
        screenTitle = null,
        onNavigationClick = onBackClick,
        content = AtMaturityComposables.atMaturityPreviewLambda
    )
}

/**
 * Renders one radio row per option in list order; a row is selected when its option equals
 * selectedOption, so a null selection leaves every row unchecked.
 */
@Composable
fun AtMaturityOptionsGroup(
    modifier: Modifier = Modifier,
    options: List<MaturityInstructionType> = MaturityInstructionType.atMaturityOptions,
    selectedOption: MaturityInstructionType? = null,
    onOptionSelected: ((option: MaturityInstructionType) -> Unit)? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top
    ) {
        options.forEach { option ->
            val optionString = stringResource(id = option.resId)
            LabeledRadioButton(
                text = optionString,
                selected = option == selectedOption,
                onSelectionChange = { onOptionSelected?.invoke(option) }
            )
            Spacer(modifier = Modifier.height(MqTheme.space.small))
        }
    }
}

/**
 * Chooses the page by pageState; NONE shares the loading page with LOADING, so a state that was
 * never fetched looks the same as one still being fetched.
 */
@Composable
fun AtMaturityScreen(
    uiState: AtMaturityViewModel.UiState,
    onMaturityOptionClick: ((option: MaturityInstructionType) -> Unit)? = null,
    onViewRatesClick: (() -> Unit)? = null,
    onBackClick: (() -> Unit)? = null,
    onNextClick: ((flowId: String) -> Unit)? = null,
    onTryAgain: (flowId: String) -> Unit,
    onGoToAccounts: (flowId: String) -> Unit,
) {
    when (uiState.pageState) {
        // Both buttons pass a flow id string, to onTryAgain and onGoToAccounts; the wrapper's
        // BackHandler ignores system back while this page shows.
        InstructionsPageState.ERROR -> TdInstructionGenericErrorUi(
            primaryLabel = stringResource(DialogAction.TRY_AGAIN.resId),
            secondaryButtonText = stringResource(DialogAction.GO_TO_ACCOUNTS.resId),
            primaryButtonOnClick = onTryAgain,
            secondaryButtonOnClick = onGoToAccounts
        )

        InstructionsPageState.NONE,
        InstructionsPageState.LOADING -> AtMaturityLoading(onBackClick)

        InstructionsPageState.LOADED -> {
            // Each uiState field is forwarded; hasSelectedOption is computed by the state and
            // drives the scaffold's progress indicator flag.
            AtMaturityLoaded(
                account = uiState.account,
                type = uiState.selectedOption,
                hasSelectedOption = uiState.hasSelectedOption(),
                showThingsYouShouldKnow = uiState.showThingsYouShouldKnow,
                onOptionSelected = onMaturityOptionClick,
                onViewRatesClick = onViewRatesClick,
                onBackClick = onBackClick,
                onNextClick = onNextClick,
            )
        }
    }
}

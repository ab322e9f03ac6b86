/*
 * Draws the transaction filters screen and runs a two-step tutorial on top of it. A Scaffold holds
 * a close button in the top bar, apply and reset buttons in the bottom bar, and a scrolling column
 * with a heading, a keyword field and one row per filter. Every value shown comes from
 * FiltersMainState, and every user action is passed up through a callback. The screen keeps only
 * its own UI state: two tooltip states, a coroutine scope and the scroll state. The keyword
 * tooltip opens first, its Next button opens the amount tooltip, and AccountSearchTutorialTooltip
 * draws the card used for both steps.
 */
package search.filters.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import designsystem.components.AppButton
import designsystem.components.ButtonSectionWithReset
import designsystem.components.ButtonSize
import designsystem.components.ButtonStyle
import designsystem.components.ButtonWidth
import designsystem.components.Separator
import designsystem.icons.R as IconsR
import app.compose.ext.noRippleClickable
import designsystem.textfield.TextFieldWithChips
import designsystem.theme.AppTheme
import designsystem.theme.ScrimColor
import designsystem.tooltip.TooltipArrowPlacement
import designsystem.tooltip.TooltipBox
import kotlinx.coroutines.launch
import search.filters.R
import search.filters.components.FiltersTopBar
import search.filters.components.searchFilterItem

/**
 * The screen holds no filter values itself: it reads them all from state and reports each tap to
 * the caller. filtersTagList holds string resource ids, which are turned into chip labels while
 * composing. isNewTransactionsFilters decides whether the Tags row appears. The opt-in is needed
 * because rememberTooltipState is experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FiltersMainScreen(
    state: FiltersMainState,
    containerColor: Color,
    filtersTagList: List<Int> = emptyList(),
    onSearchKeyword: (String) -> Unit,
    onClickSearch: () -> Unit,
    isNewTransactionsFilters: Boolean = true,
    onCompleteTutorial: () -> Unit,
    onClickClose: () -> Unit,
    onClickShowResults: () -> Unit,
    onClickReset: () -> Unit,
    onClickAmount: () -> Unit,
    onClickDate: () -> Unit,
    onClickCategories: () -> Unit,
    onClickTags: () -> Unit,
    onClickType: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Both tooltips are persistent, so they stay open until dismissed instead of timing out. They
    // start hidden and only open through the show() calls further down.
    val showTutorial = rememberTooltipState(initialIsVisible = false, isPersistent = true)
    val showReminder = rememberTooltipState(initialIsVisible = false, isPersistent = true)
    // show() is a suspend function, but the tooltip buttons are plain lambdas. This remembered
    // scope lets those buttons start show() from outside any effect.
    val coroutineScope = rememberCoroutineScope()

    // The keywords tooltip opens while the tutorial is pending; otherwise both tooltips are closed.
    LaunchedEffect(state.showFiltersTutorial) {
        if (state.showFiltersTutorial) {
            // show() runs in the remembered scope, not inside the effect itself. When
            // state.showFiltersTutorial changes, the effect is cancelled and restarted, but a
            // show() already launched here is not cancelled with it.
            coroutineScope.launch {
                showTutorial.show()
            }
        } else {
            // Both tooltips are closed here because the flag can turn false while the second step
            // (the reminder) is on screen, not only during the first.
            showTutorial.dismiss()
            showReminder.dismiss()
        }
    }
    // The outer Box lets the scrim below be drawn over the whole Scaffold, including its top and
    // bottom bars.
    Box(modifier = Modifier.fillMaxSize()) {
        // The Apply button is enabled only when state.enableConfirm is true. The reset action is
        // shown only when state.showReset is true.
        Scaffold(
            topBar = {
                FiltersTopBar(
                    title = state.screenTitle,
                    leftIcon = IconsR.drawable.ic_close,
                    onClickLeftIcon = onClickClose
                )
            },
            bottomBar = {
                ButtonSectionWithReset(
                    buttonLabel = stringResource(R.string.filters_apply),
                    enabled = state.enableConfirm,
                    onPrimaryButtonClick = { onClickShowResults() },
                    buttonTestTag = "TEST_TAG_APPLY_FILTER",
                    shouldShowReset = state.showReset,
                    resetLabel = stringResource(R.string.filters_reset),
                    onClickReset = { onClickReset() },
                    resetTestTag = "TEST_TAG_RESET",
                )
            },
            backgroundColor = containerColor
        ) { contentPadding ->
            Column(
                modifier = Modifier.padding(contentPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The outer column applies the Scaffold padding, so the content stays clear of the
                // bars. This inner column is the part that scrolls.
                Column(
                    modifier = Modifier.verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The theme spacing is read once here and used for every padding and spacer in
                    // this column.
                    val spaces = AppTheme.space

                    Spacer(modifier = Modifier.height(spaces.sectionSpacing))

                    Text(
                        text = state.lookUpHeading,
                        modifier = Modifier
                            .padding(horizontal = spaces.contentPadding)
                            .fillMaxWidth(),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.texts.heading
                    )

                    Text(
                        text = state.lookUpContent,
                        modifier = Modifier
                            .padding(
                                start = spaces.contentPadding,
                                top = spaces.textSpacing,
                                end = spaces.contentPadding
                            )
                            .fillMaxWidth(),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.texts.body
                    )

                    Spacer(modifier = Modifier.height(spaces.contentPadding))

                    // First tutorial step, shown below the keyword field. Dismiss ends the whole
                    // tutorial through onCompleteTutorial. Next only swaps this tooltip for the
                    // amount reminder, and it does not call onCompleteTutorial, so
                    // state.showFiltersTutorial stays true between the two steps.
                    TooltipBox(
                        tooltipState = showTutorial,
                        spacing = spaces.tooltipSpacing,
                        placement = TooltipArrowPlacement.BELOW_ANCHOR,
                        tooltipContent = {
                            AccountSearchTutorialTooltip(
                                modifier = Modifier.testTag("TEST_TAG_TUTORIAL_TOOLTIP"),
                                title = stringResource(R.string.filters_tutorial_title),
                                message = state.tutorialKeywordsMessage,
                                showDismissButton = true,
                                onDismiss = {
                                    onCompleteTutorial()
                                    showTutorial.dismiss()
                                },
                                primaryActionLabel = stringResource(R.string.filters_tutorial_next),
                                primaryAction = {
                                    showTutorial.dismiss()
                                    coroutineScope.launch {
                                        // This runs in the remembered scope because the button's
                                        // onClick cannot suspend.
                                        showReminder.show()
                                    }
                                }
                            )
                        },
                        content = {
                            TextFieldWithChips(
                                modifier = Modifier.padding(horizontal = spaces.contentPadding),
                                value = state.searchKeyword,
                                charLimit = state.searchKeywordLimit,
                                supportsEmoji = state.searchKeywordSupportsEmoji,
                                chips = filtersTagList.map { stringResource(it) },
                                false,
                                false,
                                imeAction = ImeAction.Done,
                                onValueChange = { onSearchKeyword(it) },
                                onClickEnterOnKeyboardAction = { _ ->
                                    onClickSearch()
                                    keyboardController?.hide()
                                    focusManager.clearFocus()
                                }
                            )
                        }
                    )

                    Spacer(modifier = Modifier.height(spaces.contentPadding))

                    // Second tutorial step, shown above the Amount row. It has no Dismiss button,
                    // so Done is the only control in the card. Done calls onCompleteTutorial
                    // before closing the tooltip.
                    TooltipBox(
                        tooltipState = showReminder,
                        placement = TooltipArrowPlacement.ABOVE_ANCHOR,
                        tooltipContent = {
                            AccountSearchTutorialTooltip(
                                title = stringResource(R.string.filters_amount_tutorial_title),
                                message = stringResource(R.string.filters_amount_tutorial_message),
                                primaryActionLabel = stringResource(R.string.filters_tutorial_done),
                                primaryAction = {
                                    onCompleteTutorial()
                                    showReminder.dismiss()
                                }
                            )
                        },
                        content = {
                            searchFilterItem(
                                modifier = Modifier.testTag("TEST_TAG_AMOUNT"),
                                title = stringResource(R.string.filters_amount),
                                subTitle = state.selectedAmounts,
                                onClick = onClickAmount
                            )
                        }
                    )

                    // The Categories row shows state.selectedCategories as its subtitle, and a tap
                    // goes to onClickCategories.
                    searchFilterItem(
                        modifier = Modifier.testTag("TEST_TAG_CATEGORIES"),
                        title = stringResource(R.string.filters_categories),
                        subTitle = state.selectedCategories,
                        onClick = onClickCategories
                    )

                    // The Date range row works like the Categories row, using state.selectedDates
                    // and onClickDate.
                    searchFilterItem(
                        modifier = Modifier.testTag("TEST_TAG_DATE_RANGE"),
                        title = stringResource(R.string.filters_date_range),
                        subTitle = state.selectedDates,
                        onClick = onClickDate
                    )

                    // The Tags row appears only when isNewTransactionsFilters is true. It passes
                    // state.selectedTags through the tags parameter instead of a subtitle.
                    if (isNewTransactionsFilters) {
                        searchFilterItem(
                            modifier = Modifier.testTag("TEST_TAG_TAGS"),
                            title = stringResource(R.string.filters_tags),
                            tags = state.selectedTags,
                            onClick = onClickTags
                        )
                    }

                    // The Type row is the only row that sets isMultiline to false.
                    searchFilterItem(
                        modifier = Modifier.testTag("TEST_TAG_TYPE"),
                        title = stringResource(R.string.filters_type),
                        subTitle = state.selectedType,
                        isMultiline = false,
                        onClick = onClickType
                    )

                    // This spacer mirrors the top spacer, so the last row does not sit right
                    // against the bottom of the scroll area.
                    Spacer(modifier = Modifier.height(spaces.sectionSpacing))
                }
            }
        }
        // Dims the screen while a tutorial tooltip is open; tapping it ends the tutorial.
        if (showTutorial.isVisible || showReminder.isVisible) {
            // The scrim is drawn only while at least one tooltip is visible, so it vanishes as
            // soon as both are dismissed. The no-ripple click keeps a tap on the dimmed area from
            // showing a press effect.
            Box(
                modifier = Modifier
                    .noRippleClickable {
                        // Either step may be open when the scrim is tapped. The tutorial is marked
                        // complete first, then both tooltips are dismissed.
                        onCompleteTutorial()
                        showTutorial.dismiss()
                        showReminder.dismiss()
                    }
                    .fillMaxSize()
                    .background(ScrimColor.copy(alpha = 0.5f))
            )
        }
    }
}

/**
 * Draws one tutorial card: a one-line title, the message, a separator, and a button row with an
 * optional Dismiss button on the left and the primary action on the right. The caller supplies
 * modifier, which gets the card's inner padding, so a test tag set by the caller lands on the
 * whole card.
 */
@Composable
fun AccountSearchTutorialTooltip(
    modifier: Modifier = Modifier,
    title: String,
    message: String,
    showDismissButton: Boolean = false,
    onDismiss: (() -> Unit)? = null,
    primaryActionLabel: String,
    primaryAction: () -> Unit
) {
    Column(
        modifier = modifier.padding(AppTheme.space.contentPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // maxLines = 1 cuts a long title down to one line. The message below has no line limit.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.space.sectionSpacing),
            color = AppTheme.colors.textPrimary,
            maxLines = 1,
            style = AppTheme.texts.title
        )
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.space.sectionSpacing),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.texts.body
        )
        Separator()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.space.sectionSpacing),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The Dismiss button needs both the flag and a callback. If showDismissButton is true
            // but onDismiss is null, no button is drawn. The label "Dismiss" is hard-coded, not
            // taken from resources.
            if (showDismissButton && onDismiss != null) {
                AppButton(
                    modifier = Modifier.testTag("TEST_TAG_DISMISS_TUTORIAL_BUTTON"),
                    width = ButtonWidth.FLUID,
                    size = ButtonSize.S,
                    title = "Dismiss",
                    style = ButtonStyle.TEXT,
                    onClick = onDismiss
                )
            }
            // The weighted spacer fills the free width, so the primary button always sits at the
            // right edge, whether or not Dismiss is shown.
            Spacer(
                modifier = Modifier.weight(1f)
            )
            AppButton(
                width = ButtonWidth.FLUID,
                size = ButtonSize.S,
                title = primaryActionLabel,
                style = ButtonStyle.TEXT,
                onClick = primaryAction
            )
        }
    }
}

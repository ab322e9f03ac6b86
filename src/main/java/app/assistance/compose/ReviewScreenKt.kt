/*
 * Renders a review screen for a selected offer and keeps its submit action disabled until the user
 * reaches the end of the content. ReviewScreen picks the repayment figures for the current account
 * filter and the date labels for the program type. It then passes them into a Scaffold whose body
 * is a LazyColumn holding one offer card and a disclaimer. A saveable Boolean is shared by the
 * list, the see-more button and the sticky bar: it starts false and is set true once the list is
 * at its end or see-more is tapped. A second state holds the account id chosen from a row of
 * pills.
 */
package app.assistance.compose

import app.brand.SeeMoreButton
import app.ids.codes.ErrorCodeIds
import app.res.ids2.TextStyleIds
import icons.IconResources
import app.compose.CommonTopAppBar
import mqui.compose.MqButton
import mqui.compose.MqButtonPill
import designsystem.compose.AppDivider
import mqui.compose.ButtonEmphasis
import mqui.compose.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import mqui.compose.MqStickyButton
import app.ui.theme.AppTheme
import app.ui.util.isScrolledToEnd
import app.util3.DateUtils
import app.util3.toDollarString
import au.com.valrevan.banking.quabeza.viewmodel.FaNominatedItem
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.quabeza.model.FaRepayment
import au.com.valrevan.repository.termdeposit.model.InterestTerm
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.Period
import logging.Logger2
import java.math.BigDecimal

/**
 * Entry composable. It owns the two pieces of screen state and derives the values the card shows,
 * so children only read parameters or write through the passed MutableState objects.
 */
@Composable
fun ReviewScreen(
    uiState: FaScreenState.ReviewState,
    onCancelButtonClick: () -> Unit,
    onSubmitButtonClick: () -> Unit,
    onBackButtonClick: () -> Unit,
    onReadOnCreditReportingClick: () -> Unit,
    onLearnEstimationClick: () -> Unit,
) {
    // Scroll flag, read through isLoading and written through setLoading. The shown code only ever
    // sets it to true, so once the end is reached submit stays enabled. rememberSaveable keeps it
    // across activity recreation.
    val hasScrolledToEnd =
        rememberSaveable { createLoadingState() }

    // Scope tied to this composition. It is used only to run the animated scroll started by the
    // see-more button.
    val coroutineScope = rememberCoroutineScope()

    // Id of the account pill currently chosen; null means the all-accounts view. This uses plain
    // remember, so unlike the scroll flag it resets to null if the screen is recreated.
    val selectedAccountId =
        remember { mutableStateOf<String?>(null) }

    // With no account chosen, the offer-level repayment is shown. Otherwise the
    // facilityLoanAccounts entry whose resourceId equals the chosen id supplies it. If no entry
    // matches, the result is null and the card shows an empty amount. Reading the state here makes
    // a pill tap recompose this function.
    val repayment: FaRepayment? = if (getSelectedAccountId(selectedAccountId) == null)
        uiState.selectedOffer?.details?.faRepayment
    else uiState.selectedOffer
        ?.facilityLoanAccounts
        ?.find { it.resourceId == getSelectedAccountId(selectedAccountId) }
        ?.faRepayment

    // Same selection rule as repayment, applied to the indicative ongoing repayment.
    val ongoingRepayment: FaRepayment? = if (getSelectedAccountId(selectedAccountId) == null)
        uiState.selectedOffer?.details?.indicativeOngoingRepayment
    else uiState.selectedOffer
        ?.facilityLoanAccounts
        ?.find { it.resourceId == getSelectedAccountId(selectedAccountId) }
        ?.indicativeOngoingRepayment

    // Only the DEFERRED and ARREARS_CAPITALISE program types get an extra heading. Any other
    // value, or a null offer, details or program type, gives null. The result also decides the
    // date labels below.
    val headingRes: Int? =
        when (uiState.selectedOffer?.details?.faProgramType) {
            "DEFERRED",
            "ARREARS_CAPITALISE",
            -> ErrorCodeIds.deferredHeading
            else -> null
        }

    // A non-null heading switches to the deferred label. For example, a "DEFERRED" offer uses
    // deferredStartLabel and any other offer uses startDateLabel.
    val startDateLabel: String =
        headingRes?.let {
            stringResource(ErrorCodeIds.deferredStartLabel)
        } ?: stringResource(ErrorCodeIds.startDateLabel)

    // Uses the same heading test as the start label, choosing between deferredEndLabel and
    // endDateLabel.
    val endDateLabel: String =
        headingRes?.let {
            stringResource(ErrorCodeIds.deferredEndLabel)
        } ?: stringResource(ErrorCodeIds.endDateLabel)

    val colorBackground = AppTheme.colors.screenBackground

    // The top bar, sticky submit bar and scrolling body share the scroll flag: the bar reads it to
    // enable submit while the body sets it.
    Scaffold(
        topBar = { buildHeaderText(onBackButtonClick) },
        bottomBar = {
            buildSubmitButton(uiState, onSubmitButtonClick, onCancelButtonClick, hasScrolledToEnd)
        },
        containerColor = colorBackground,
        content = { innerPadding ->
            buildScreenContent(
                uiState,
                headingRes,
                repayment,
                startDateLabel,
                endDateLabel,
                ongoingRepayment,
                onLearnEstimationClick,
                onReadOnCreditReportingClick,
                coroutineScope,
                hasScrolledToEnd,
                selectedAccountId,
                innerPadding,
            )
        },
    )
}

/**
 * Hosts the scrolling list and overlays the see-more button while the flag is false. It latches
 * the flag once the list is at its end.
 */
@Composable
private fun buildScreenContent(
    uiState: FaScreenState.ReviewState,
    headingRes: Int?,
    repayment: FaRepayment?,
    startDateLabel: String,
    endDateLabel: String,
    ongoingRepayment: FaRepayment?,
    onLearnEstimationClick: () -> Unit,
    onReadOnCreditReportingClick: () -> Unit,
    coroutineScope: CoroutineScope,
    hasScrolledToEnd: MutableState<Boolean>,
    selectedAccountId: MutableState<String?>,
    innerPadding: PaddingValues,
) {
    val listState =
        rememberLazyListState()

    // The end threshold is a theme dp value converted to pixels with the current density, because
    // the scroll check takes pixels.
    val threshold = with(LocalDensity.current) { AppTheme.space.scrollEndThreshold.toPx() }

    // Recomputed on each composition from the list state; isScrolledToEnd decides what counts as
    // the end for this threshold.
    val scrolledToEnd =
        listState.isScrolledToEnd(threshold)

    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(innerPadding),
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = {
                buildLazyColumnContent(
                    uiState,
                    selectedAccountId,
                    headingRes,
                    repayment,
                    startDateLabel,
                    endDateLabel,
                    ongoingRepayment,
                    onLearnEstimationClick,
                    onReadOnCreditReportingClick,
                )
            },
        )

        // Offers a jump to the end until the user has scrolled there
        if (!isLoading(hasScrolledToEnd)) {
            SeeMoreButton(
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            bottom = 16.dp,
                        ),
                onClick = {
                    scrollToTop(coroutineScope, listState, hasScrolledToEnd)
                },
            )
        }
    }
    // Writes the flag during composition, and only ever writes true. After that the see-more
    // button leaves, submit enables, and nothing here sets the flag back.
    if (scrolledToEnd) setLoading(hasScrolledToEnd, true)
}

/**
 * Initial scroll flag, false, wrapped in a MutableState so rememberSaveable can store it.
 */
private fun createLoadingState(): MutableState<Boolean> = mutableStateOf(false)

/**
 * Reading .value inside composition subscribes the caller. This is how pill changes reach
 * ReviewScreen and the pills' own emphasis.
 */
private fun getSelectedAccountId(selectedAccountId: MutableState<String?>): String? = selectedAccountId.value

/**
 * Each holder below adds one list item containing a single spacer or divider, with heights taken
 * from the theme.
 */
private fun LazyListScope.buildLabelHolder() {
    item {
        Spacer(Modifier.height(AppTheme.space.sectionSpacing))
    }
}

/**
 * Emits the same sectionSpacing spacer as buildLabelHolder. It is added only when the selected
 * account has multiple owners.
 */
private fun LazyListScope.buildInfoIconHolder() {
    item {
        Spacer(Modifier.height(AppTheme.space.sectionSpacing))
    }
}

private fun LazyListScope.buildSpacerAltHolder() {
    item {
        Spacer(Modifier.height(AppTheme.space.contentPadding))
    }
}

private fun LazyListScope.buildSpacerHolder() {
    item {
        Spacer(Modifier.height(AppTheme.space.sectionSpacing))
    }
}

private fun LazyListScope.buildDividerHolder() {
    item {
        AppDivider()
    }
}

/**
 * Top app bar with the review title; its navigation action calls the back callback.
 */
@Composable
private fun buildHeaderText(onBackButtonClick: () -> Unit) {
    CommonTopAppBar(
        title = stringResource(ErrorCodeIds.reviewTitle),
        backgroundColor = AppTheme.colors.screenBackground,
        onNavigationClick = onBackButtonClick,
    )
}

/**
 * Adds list items in a fixed order: divider, spacer, optional extra spacer, offer card, spacer,
 * disclaimer and bottom spacer. That makes six items, or seven when the selected account has
 * multiple owners; scrollToTop targets the last one.
 */
private fun LazyListScope.buildLazyColumnContent(
    uiState: FaScreenState.ReviewState,
    selectedAccountId: MutableState<String?>,
    headingRes: Int?,
    repayment: FaRepayment?,
    startDateLabel: String,
    endDateLabel: String,
    ongoingRepayment: FaRepayment?,
    onLearnEstimationClick: () -> Unit,
    onReadOnCreditReportingClick: () -> Unit,
) {
    // Top Divider
    buildDividerHolder()

    buildLabelHolder()
    // The == true comparison treats a null selected account as false, so no extra spacer is added.
    if (uiState.selectedAccount?.hasMultipleOwners == true) buildInfoIconHolder()
    // The whole offer card is a single list item, however tall it grows.
    item {
        buildOfferItem(
            uiState,
            selectedAccountId,
            headingRes,
            repayment,
            startDateLabel,
            endDateLabel,
            ongoingRepayment,
            onLearnEstimationClick,
        )
    }

    buildSpacerHolder()

    item {
        buildDisclaimerItem(onReadOnCreditReportingClick)
    }

    buildSpacerAltHolder()
}

/**
 * Places a section spacer, then the card content inside an elevated card inset by the screen
 * padding.
 */
@Composable
private fun LazyItemScope.buildOfferItem(
    uiState: FaScreenState.ReviewState,
    selectedAccountId: MutableState<String?>,
    headingRes: Int?,
    repayment: FaRepayment?,
    startDateLabel: String,
    endDateLabel: String,
    ongoingRepayment: FaRepayment?,
    onLearnEstimationClick: () -> Unit,
) {
    Spacer(Modifier.height(AppTheme.space.sectionSpacing))
    ElevatedCard(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.space.screenPadding,
                ),
        shape = AppTheme.shapes.card,
        colors = CardDefaults.elevatedCardColors(containerColor = AppTheme.colors.cardBackground),
        content = {
            buildOfferCard(
                uiState,
                selectedAccountId,
                headingRes,
                repayment,
                startDateLabel,
                endDateLabel,
                ongoingRepayment,
                onLearnEstimationClick,
            )
        },
    )
}

/**
 * Builds the card from top to bottom: title, the nominated account block, an optional account
 * filter row, then term, first repayment, dates and ongoing repayment. The filter row sits between
 * two padded Columns and has no horizontal padding of its own.
 */
@Composable
private fun ColumnScope.buildOfferCard(
    uiState: FaScreenState.ReviewState,
    selectedAccountId: MutableState<String?>,
    headingRes: Int?,
    repayment: FaRepayment?,
    startDateLabel: String,
    endDateLabel: String,
    ongoingRepayment: FaRepayment?,
    onLearnEstimationClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = Modifier.padding(AppTheme.space.contentPadding),
        ) {
            Text(
                text = stringResource(ErrorCodeIds.reviewCardTitle),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.heading,
            )

            Spacer(Modifier.height(AppTheme.space.headingSpacing))

            // Smart cast on the selection. A facility lists its sub-accounts and a single account
            // shows its name and BSB-formatted number. A null selection or any other kind renders
            // nothing.
            when (val account = uiState.selectedAccount) {
                is FaNominatedItem.FAFacility -> {
                    Text(
                        text = account.facilityName.orEmpty(),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.heading,
                    )

                    Spacer(Modifier.height(AppTheme.space.labelSpacing))

                    Text(
                        text = account.facilityId.orEmpty(),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.label,
                    )

                    Spacer(Modifier.height(AppTheme.space.sectionSpacing))

                    // Adds one NominateSubAccountItem per account in the facility, each followed
                    // by a spacer; an empty list shows only the trailing spacer.
                    account.accounts.forEach {
                        NominateSubAccountItem(
                            Modifier.padding(horizontal = AppTheme.space.contentPadding),
                            it,
                        )

                        Spacer(Modifier.height(AppTheme.space.contentPadding))
                    }

                    Spacer(Modifier.height(AppTheme.space.contentPadding))
                }
                is FaNominatedItem.FAAccount -> {
                    Text(
                        text = account.account?.accountName ?: "",
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.heading,
                    )

                    Spacer(Modifier.height(AppTheme.space.labelSpacing))

                    Text(
                        text = account.account?.formattedBsbAccountNumber ?: "",
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.label,
                    )

                    Spacer(Modifier.height(AppTheme.space.screenPadding))
                }
                else -> {}
            }

            AppDivider()
        }

        // The filter row appears only with more than one home loan account. With zero or one, no
        // pill can change the selection and the offer-level repayments are used.
        if (uiState.selectedHomeLoanAccounts.size > 1) {
            Spacer(Modifier.height(AppTheme.space.contentPadding))

            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(AppTheme.space.contentPadding),
            ) {
                buildAccountsList(uiState, selectedAccountId)
            }

            Spacer(Modifier.height(AppTheme.space.contentPadding))
        }

        Column(
            modifier = Modifier.padding(AppTheme.space.contentPadding),
        ) {
            // The heading paragraph and its spacer appear only for the deferred program types
            // picked in ReviewScreen.
            headingRes?.let { text ->
                Text(
                    text = stringResource(text),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )

                Spacer(Modifier.height(AppTheme.space.sectionSpacing))
            }

            // Interest Term
            Text(
                text = stringResource(ErrorCodeIds.termLabel),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.label,
            )

            Spacer(Modifier.height(AppTheme.space.labelSpacing))

            // The term description is parsed as an ISO-8601 period. A null description or
            // unparsable text throws, which is logged and replaced by Period.ZERO.
            val term = uiState.selectedOffer?.details?.term?.description

            val months =
                try {
                    Period.parse(term)
                } catch (e: Exception) {
                    Logger2.e(e)
                    Period.ZERO
                }

            // Days are dropped and years become months. For example, "P1Y6M" gives 1 * 12 + 6 =
            // 18, and "P30D" gives 0.
            val monthCount = months.years * 12 + months.months

            // Exactly one month uses the singular string. Every other count, including 0 after a
            // parse failure, goes through termMonths with the count as argument.
            Text(
                text =
                    if (monthCount == 1) {
                        stringResource(ErrorCodeIds.termOneMonth)
                    } else {
                        stringResource(ErrorCodeIds.termMonths, monthCount)
                    },
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body,
            )

            Spacer(Modifier.height(AppTheme.space.sectionSpacing))

            // Next payment
            Text(
                text = stringResource(ErrorCodeIds.firstRepaymentLabel),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.label,
            )

            Spacer(Modifier.height(AppTheme.space.labelSpacing))

            val offer = uiState.selectedOffer

            val details = offer?.details

            // The amount is turned into text and parsed into a BigDecimal before formatting. A
            // null repayment or amount leaves repAmount null.
            val repAmount: String? =
                repayment
                    ?.repaymentAmount
                    ?.amount
                    ?.let { BigDecimal("$it").toDollarString() }

            // With no amount, the line still shows the frequency in brackets after an empty
            // string.
            Text(
                text = "${repAmount.orEmpty()} (${uiState.nextPaymentFrequency})",
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body,
            )

            Spacer(Modifier.height(AppTheme.space.sectionSpacing))

            Text(
                text = startDateLabel,
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.label,
            )

            Spacer(Modifier.height(AppTheme.space.labelSpacing))

            // Dates always come from the offer-level repayment in details, not from the
            // account-specific repayment chosen with the pills.
            Text(
                text =
                    details
                        ?.faRepayment
                        ?.arrangementStartDate
                        ?.let { DateUtils.reformatIsoDate(it) } ?: "",
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body,
            )

            // Compares the term enum value, not the parsed month count. A null offer or term also
            // shows the end date block, with an empty date.
            if (offer?.details?.term != InterestTerm.TERM_1MONTH) {
                Spacer(Modifier.height(AppTheme.space.sectionSpacing))

                Text(
                    text = endDateLabel,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.label,
                )

                Spacer(Modifier.height(AppTheme.space.labelSpacing))

                Text(
                    text =
                        details
                            ?.faRepayment
                            ?.arrangementEndDate
                            ?.let { DateUtils.reformatIsoDate(it) } ?: "",
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
            }

            Spacer(Modifier.height(AppTheme.space.sectionSpacing))

            // Ongoing payable
            Text(
                text = stringResource(ErrorCodeIds.ongoingRepaymentLabel),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.label,
            )

            Spacer(Modifier.height(AppTheme.space.labelSpacing))

            // Same conversion as the first repayment, applied to the ongoing repayment picked for
            // the current filter.
            val repAmount1: String? =
                ongoingRepayment
                    ?.repaymentAmount
                    ?.amount
                    ?.let { BigDecimal("$it").toDollarString() }

            // The word estimate is appended literally after the frequency, outside any string
            // resource.
            Text(
                text = "${repAmount1.orEmpty()} (${uiState.indicativePaymentFrequency} estimate)",
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.body,
            )

            Spacer(Modifier.height(AppTheme.space.labelSpacing))

            Text(
                text = stringResource(ErrorCodeIds.creditReportingNote),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.caption,
            )

            Spacer(Modifier.height(AppTheme.space.labelSpacing))

            val linkText = stringResource(ErrorCodeIds.learnEstimationLink)
            // Text-style button with a trailing external-link icon; the click goes straight to the
            // caller's callback.
            MqButton(
                width = WidthMode.FLUID,
                size = ButtonSize.S,
                text = linkText,
                variant = ButtonVariant.TEXT,
                iconAtEnd = true,
                icon = IconResources.externalLinkIcon,
                iconContentDescription = "external link",
                onClick = onLearnEstimationClick,
            )
        }
    }
}

/**
 * Row content: a leading all-accounts pill, one pill per home loan account in list order, then a
 * trailing spacer item.
 */
private fun LazyListScope.buildAccountsList(
    uiState: FaScreenState.ReviewState,
    selectedAccountId: MutableState<String?>,
) {
    item {
        buildAllAccountsItem(selectedAccountId)
    }
    val items = uiState.selectedHomeLoanAccounts
    // Index-based items, each reading the list captured just above.
    items(items.size) { index ->
        buildAccountItem(items, selectedAccountId, index)
    }
    item {
        Spacer(Modifier.width(AppTheme.space.sectionSpacing))
    }
}

@Composable
private fun buildAllAccountsItem(selectedAccountId: MutableState<String?>) {
    // Leading gap before the first pill, matching the trailing spacer item added by
    // buildAccountsList.
    Spacer(Modifier.width(AppTheme.space.sectionSpacing))
    // Highlighted (MONO) only while no account id is chosen; tapping it clears the choice.
    MqButtonPill(
        size = ButtonSize.S,
        text = stringResource(ErrorCodeIds.allAccounts),
        emphasis = if (getSelectedAccountId(selectedAccountId) == null) ButtonEmphasis.MONO else ButtonEmphasis.SECONDARY,
        onClick = { clearSelectedAccount(selectedAccountId) },
    )
}

@Composable
private fun buildAccountItem(
    items: List<Account>,
    selectedAccountId: MutableState<String?>,
    index: Int,
) {
    val account = items[index]
    // A pill is highlighted when its resourceId equals the chosen id. Tapping it stores that id,
    // which recomposes ReviewScreen with that account's repayments.
    MqButtonPill(
        size = ButtonSize.S,
        text = account.effectiveNickNameOrAccountName.orEmpty(),
        emphasis =
            if (getSelectedAccountId(selectedAccountId) == account.resourceId) {
                ButtonEmphasis.MONO
            } else {
                ButtonEmphasis.SECONDARY
            },
        onClick = { setSelectedAccountId(selectedAccountId, account.resourceId) },
    )
}

/**
 * The only writer of the selection state; clearSelectedAccount passes null through it.
 */
private fun setSelectedAccountId(
    selectedAccountId: MutableState<String?>,
    value: String?,
) {
    selectedAccountId.value = value
}

private fun clearSelectedAccount(selectedAccountId: MutableState<String?>) {
    setSelectedAccountId(selectedAccountId, null)
}

/**
 * Places a spacer, then the disclaimer link button in a padded full-width box; the click goes to
 * the credit-reporting callback.
 */
@Composable
private fun buildDisclaimerItem(onClick: () -> Unit) {
    Spacer(Modifier.height(AppTheme.space.sectionSpacing))
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.space.screenPadding),
    ) {
        MqButton(
            width = WidthMode.FLUID,
            size = ButtonSize.S,
            text = stringResource(ErrorCodeIds.creditReportingLink),
            variant = ButtonVariant.TEXT,
            iconAtEnd = true,
            icon = IconResources.externalLinkIcon,
            onClick = onClick,
        )
    }
}

/**
 * Animates to the last list item, using the viewport end offset as the scroll offset within that
 * item. The flag is set right away, before the animation finishes, so the see-more button
 * disappears and submit enables at once.
 */
private fun scrollToTop(
    scope:
        CoroutineScope,
    state: LazyListState,
    hasScrolledToEnd: MutableState<Boolean>,
) {
    // animateScrollToItem suspends, so it runs in the composition's coroutine scope, which cancels
    // it if the screen leaves composition.
    scope.launch {
        // totalItemsCount - 1 is the bottom spacer from buildLazyColumnContent, the last of six or
        // seven items.
        state.animateScrollToItem(
            state.layoutInfo.totalItemsCount - 1,
            state.layoutInfo.viewportEndOffset,
        )
    }

    setLoading(hasScrolledToEnd, true)
}

/**
 * Sticky bar with submit and cancel. Submit is enabled only once the scroll flag is true, and it
 * shows progress while buttonLoading is true.
 */
@Composable
private fun buildSubmitButton(
    uiState: FaScreenState.ReviewState,
    onSubmitButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit,
    hasScrolledToEnd: MutableState<Boolean>,
) {
    // Cancel is disabled while a submission is loading; the submit click is routed through
    // onSubmitClick.
    MqStickyButton(
        primaryText = stringResource(ErrorCodeIds.submitButton),
        primaryEnabled = isLoading(hasScrolledToEnd),
        primaryLoading = uiState.buttonLoading,
        primaryOnClick = { onSubmitClick(uiState, onSubmitButtonClick) },
        secondaryText = stringResource(TextStyleIds.cancelButton),
        secondaryEnabled = !uiState.buttonLoading,
        secondaryOnClick = onCancelButtonClick,
    )
}

/**
 * Ignores submit taps while buttonLoading is true, so a tap during a pending submission does not
 * call the callback again.
 */
private fun onSubmitClick(
    uiState: FaScreenState.ReviewState,
    onSubmitButtonClick: () -> Unit,
) {
    if (!uiState.buttonLoading) onSubmitButtonClick()
}

/**
 * Returns the scroll flag, read by the see-more overlay and the submit bar. Reading it in
 * composition subscribes them to changes.
 */
private fun isLoading(hasScrolledToEnd: MutableState<Boolean>): Boolean = hasScrolledToEnd.value

/**
 * Writes the scroll flag; the callers in the code shown pass only true.
 */
private fun setLoading(
    hasScrolledToEnd: MutableState<Boolean>,
    value: Boolean,
) {
    hasScrolledToEnd.value = value
}

/*
 * Renders the outcome of a home loan rate review with Compose, choosing by state between a
 * full-screen error view with try-again, accounts and close actions, a full-screen loading view,
 * and a scrollable list inside a Scaffold. For Content, buildLazyColumn builds the list from the
 * state's data and template: a header, a card of accounts with a reduced rate, a card of accounts
 * without one, a how-rates-apply row and two clickable help links. The close button is the
 * Scaffold bottom bar and appears only for Content. Every item helper casts the state to Content,
 * so each must be reached only through the Content branch.
 */
package homeloan.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.ClickableTextInlineContent
import app.compose.inlineIcon
import app.compose.onTextClick
import app.compose.aspectRatio
import app.resources.layout.IconResources
import app.ui.theme.AppTheme
import designsystem.compose.AppDivider
import mqui.compose.Pill
import mqui.compose.PillEmphasis
import mqui.compose.PillSize
import mqui.compose.Tone
import designsystem.compose.stickyButton
import homeloan.ui.RateReviewOutcomeState.Content
import homeloan.ui.RateReviewOutcomeState.Empty
import homeloan.ui.RateReviewOutcomeState.Loading

@Composable
internal fun RateReviewOutcomeUi(
    uiState: RateReviewOutcomeState,
    onClickHelpLink: () -> Unit,
    onClickInfoLink: () -> Unit,
    onClickClose: () -> Unit,
    onClickTryAgain: () -> Unit,
    onClickAccounts: () -> Unit,
) {
    // Returns before the Scaffold is built, so neither renderBottomBar nor renderContent ever
    // receives this state.
    if (uiState is Loading) return HomeLoanFullScreenGenericError(onClickTryAgain, onClickAccounts, onClickClose)
    // innerPadding includes the bottom bar's height; renderContent applies it so the list and the
    // loading view are not drawn under the sticky button.
    Scaffold(
        topBar = {},
        bottomBar = { renderBottomBar(uiState, onClickClose) },
        backgroundColor = AppTheme.colors.background,
    ) { innerPadding ->
        renderContent(uiState, onClickHelpLink, onClickInfoLink, innerPadding)
    }
}

@Composable
private fun renderBottomBar(uiState: RateReviewOutcomeState, onClickClose: () -> Unit) {
    // Loading has already returned in RateReviewOutcomeUi, so in practice the button appears only
    // for Content and is left out for Empty.
    if (uiState != Empty) {
        stickyButton(text = stringResource(R.string.rate_review_outcome_close), onClick = onClickClose)
    }
}

@Composable
private fun renderContent(
    uiState: RateReviewOutcomeState,
    onClickHelpLink: () -> Unit,
    onClickInfoLink: () -> Unit,
    contentPadding: PaddingValues,
) {
    when (uiState) {
        is Content -> {
            // Used as contentPadding on both axes, on top of the Scaffold padding set through the
            // modifier, so the first and last items keep the 24dp inset.
            val edgePadding = 24.dp
            LazyColumn(
                modifier = Modifier.padding(contentPadding).testTag("scrollable content"),
                contentPadding = PaddingValues(horizontal = edgePadding, vertical = edgePadding),
            ) { buildLazyColumn(uiState, onClickHelpLink, onClickInfoLink, this) }
        }

        Empty -> {
            HomeLoanFullScreenLoading(Modifier.padding(contentPadding).navigationBarsPadding())
        }

        // Never reached, because RateReviewOutcomeUi returns early for this state; the branch only
        // completes the when.
        Loading -> {}
    }
}

/**
 * Adds items in a fixed order, with each section as one lazy item that holds its whole card rather
 * than one item per account. Example: no discounted accounts and two undiscounted ones give the
 * header, the no-reduction heading, one card with two rows and a divider, then the links, with the
 * how-rates-apply row left out.
 */
private fun buildLazyColumn(
    uiState: RateReviewOutcomeState,
    onClickHelpLink: () -> Unit,
    onClickInfoLink: () -> Unit,
    listScope: LazyListScope,
) {
    listScope.item { renderHeader(uiState) }

    // Throws ClassCastException for any state but Content; renderContent calls this only from its
    // Content branch.
    val uiData = (uiState as Content).data
    val discountedAccounts = uiData.accountsDiscounted
    val notDiscountedAccounts = uiData.accountsNotDiscounted

    // The heading and card are added together and only for a non-empty list, so an empty list
    // leaves no heading without a card.
    if (discountedAccounts.isNotEmpty()) {
        listScope.item { renderHeaderTitleItem(uiState) }
        listScope.item { renderDiscountedAccountsSection(discountedAccounts) }
    }

    if (notDiscountedAccounts.isNotEmpty()) {
        listScope.item { renderHeaderSubtitleItem(uiState) }
        listScope.item { renderNotDiscountedAccountsSection(notDiscountedAccounts) }
    }

    // Placed after both cards but gated on the discounted list, so the row is shown only when at
    // least one account got a reduced rate.
    if (discountedAccounts.isNotEmpty()) {
        listScope.item { renderHowRatesApply() }
    }

    // Added whatever the lists hold, so the help links show even when both lists are empty.
    listScope.item { renderInfoLinksItem(onClickHelpLink, onClickInfoLink) }
}

@Composable
private fun LazyItemScope.renderHeader(uiState: RateReviewOutcomeState) {
    // The image fills the width and takes its ratio from the drawable's intrinsic size via the
    // imported aspectRatio helper, so its height scales with the screen width.
    val headerPainter = painterResource(R.drawable.rate_review_outcome_header)
    Image(
        painter = headerPainter,
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().aspectRatio(headerPainter.intrinsicSize.aspectRatio()),
    )
    // Same Content precondition as buildLazyColumn; any other state throws here.
    val template = (uiState as Content).template
    val dp24 = 24.dp
    Text(
        text = template.heading,
        modifier = Modifier.padding(top = dp24),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.titleLarge(),
    )
    Text(
        text = template.introduction,
        modifier = Modifier.padding(top = AppTheme.space.small()),
        color = AppTheme.colors.textSecondary,
        style = AppTheme.typography.body(),
    )
}

/**
 * Heading above the discounted card, spaced large above and medium below.
 */
@Composable
private fun LazyItemScope.renderHeaderTitleItem(uiState: RateReviewOutcomeState) {
    val template = (uiState as Content).template
    Text(
        text = template.rateReductionHeading,
        modifier =
            Modifier.padding(
                top = AppTheme.space.large(),
                bottom = AppTheme.space.medium(),
            ),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.titleSmall(),
    )
}

/**
 * Uses extraLarge top spacing where renderHeaderTitleItem uses large, which gives more room when
 * this heading follows the discounted card.
 */
@Composable
private fun LazyItemScope.renderHeaderSubtitleItem(uiState: RateReviewOutcomeState) {
    val template = (uiState as Content).template
    Text(
        text = template.noRateReductionHeading,
        modifier =
            Modifier.padding(
                top = AppTheme.space.extraLarge(),
                bottom = AppTheme.space.medium(),
            ),
        color = AppTheme.colors.textPrimary,
        style = AppTheme.typography.titleSmall(),
    )
}

/**
 * Matches the undiscounted section in shape and elevation and differs only in using the accent
 * background.
 */
@Composable
private fun LazyItemScope.renderDiscountedAccountsSection(
    list: List<RateReviewOutcomeState.RateReviewOutcomeData.AccountDiscountedUiData>,
) {
    Surface(
        shape = AppTheme.shape.card,
        color = AppTheme.colors.backgroundAccent,
        elevation = 4.dp,
    ) { renderDiscountedAccountsList(list) }
}

@Composable
private fun LazyItemScope.renderNotDiscountedAccountsSection(
    list: List<RateReviewOutcomeState.RateReviewOutcomeData.AccountNotDiscountedUiData>,
) {
    Surface(
        shape = AppTheme.shape.card,
        color = AppTheme.colors.background,
        elevation = 4.dp,
    ) { renderNotDiscountedAccountsList(list) }
}

@Composable
private fun renderDiscountedAccountsList(
    list: List<RateReviewOutcomeState.RateReviewOutcomeData.AccountDiscountedUiData>,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(AppTheme.space.large()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A divider is drawn only between rows, so n accounts give n - 1 dividers; for example, 3
        // accounts get dividers after indexes 0 and 1 and none after the last.
        list.forEachIndexed { index, discountedAccount ->
            renderDiscountedAccountItem(discountedAccount)
            if (index != list.lastIndex) {
                AppDivider(modifier = Modifier.padding(vertical = AppTheme.space.small()))
            }
        }
    }
}

@Composable
private fun renderNotDiscountedAccountsList(
    list: List<RateReviewOutcomeState.RateReviewOutcomeData.AccountNotDiscountedUiData>,
) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(AppTheme.space.large()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Same divider rule as the discounted list: none after the last row, and a single account
        // gets none.
        list.forEachIndexed { index, notDiscountedAccount ->
            renderNotDiscountedAccountItem(notDiscountedAccount)
            if (index != list.lastIndex) {
                AppDivider(modifier = Modifier.padding(vertical = AppTheme.space.small()))
            }
        }
    }
}

@Composable
private fun renderDiscountedAccountItem(
    account: RateReviewOutcomeState.RateReviewOutcomeData.AccountDiscountedUiData,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.space.medium()),
        horizontalAlignment = Alignment.Start,
    ) {
        // The shared name, number and rate type block comes first; the optional rate and date
        // lines follow it, spaced by medium.
        renderAccountDetails(account.name, account.bsbAccountNumber, account.interestRateType)
        // Each optional line is left out when its value is null, so a discounted account can show
        // nothing but its details.
        account.newRate?.let { newRate ->
            Text(
                text = buildAnnotatedString {
                    // The label uses the base bodySmall style and only the rate itself takes the
                    // highlight color in bodyStrong.
                    append(stringResource(R.string.rate_review_outcome_new_rate))
                    withStyle(
                        AppTheme.typography.bodyStrong().copy(color = AppTheme.colors.textHighlight).toSpanStyle()
                    ) {
                        append(newRate)
                    }
                },
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.bodySmall(),
            )
        }
        // The change line needs both rateChange and oldRate; if either is null the whole line is
        // left out, never half of it. It reads as prefix, bold change, separator, bold old rate.
        account.rateChange?.let { rateChange ->
            account.oldRate?.let { oldRate ->
                Text(
                    text = buildAnnotatedString {
                        append(stringResource(R.string.rate_review_outcome_rate_change_prefix))
                        withStyle(AppTheme.typography.bodySmallStrong().toSpanStyle()) {
                            append(rateChange)
                        }
                        append(stringResource(R.string.rate_review_outcome_rate_change_separator))
                        withStyle(AppTheme.typography.bodySmallStrong().toSpanStyle()) {
                            append(oldRate)
                        }
                    },
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.bodySmall(),
                )
            }
        }
        // The date is passed as the format argument of the string resource, so the resource text
        // decides where it goes.
        account.startDate?.let { startDate ->
            Text(
                text = stringResource(R.string.rate_review_outcome_start_date, startDate),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.bodySmall(),
            )
        }
        account.endDate?.let { endDate ->
            Text(
                text = stringResource(R.string.rate_review_outcome_end_date, endDate),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.bodySmall(),
            )
        }
    }
}

@Composable
private fun renderNotDiscountedAccountItem(
    account: RateReviewOutcomeState.RateReviewOutcomeData.AccountNotDiscountedUiData,
) {
    // Undiscounted accounts show only the shared details, with no rate or date lines.
    renderAccountDetails(account.name, account.bsbAccountNumber, account.interestRateType)
}

@Composable
private fun renderAccountDetails(
    name: String,
    bsbAccountNumber: String,
    interestRateType: String?,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = name,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodyStrong(),
        )
        Row(
            modifier = Modifier.padding(top = AppTheme.space.medium()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f, fill = false) lets the number take at most the width the pill leaves,
            // without stretching to fill it, so a long number wraps rather than pushing the pill
            // off the row.
            Text(
                text = bsbAccountNumber,
                modifier = Modifier.weight(1f, fill = false),
                color = AppTheme.colors.textTertiary,
                style = AppTheme.typography.bodySmall(),
            )
            // The pill and its start padding are added only when a rate type is present; otherwise
            // the number stands alone.
            if (interestRateType != null) {
                Pill(
                    interestRateType,
                    Modifier.padding(start = AppTheme.space.small()),
                    PillSize.M,
                    PillEmphasis.SUBTLE,
                    Tone.INFO,
                )
            }
        }
    }
}

@Composable
private fun LazyItemScope.renderHowRatesApply() {
    // One small spacing value serves both as the row's top padding and as the gap between icon and
    // text.
    val spacing = AppTheme.space.small()
    Row(
        modifier = Modifier.padding(top = spacing),
        verticalAlignment = Alignment.Top,
    ) {
        // The icon's content description uses the same string as the text beside it.
        Icon(
            painter = painterResource(IconResources.inlineLink),
            contentDescription = stringResource(R.string.rate_review_outcome_how_rates_apply),
            modifier = Modifier.padding(end = spacing),
            tint = AppTheme.colors.textSecondary,
        )
        Text(
            text = stringResource(R.string.rate_review_outcome_how_rates_apply),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.bodyStrong(),
        )
    }
}

@Composable
private fun LazyItemScope.renderInfoLinksItem(
    onClickHelpLink: () -> Unit,
    onClickInfoLink: () -> Unit,
) {
    // Each text holds a "link" annotation whose linked part ends with an inline icon
    val textStyleLink = AppTheme.typography.bodyLink().copy(color = AppTheme.colors.textLink)
    // The key must equal the id passed to appendInlineContent below, because Compose looks up
    // inline content by that id; both texts share this one map.
    val inlineContentMap = mapOf(
        "inlineLink" to inlineIcon(16.sp, painterResource(IconResources.inlineLink), AppTheme.colors.textLink),
    )
    val annotatedStringLink = buildAnnotatedString {
        append(stringResource(R.string.rate_review_outcome_help_prefix))
        // The annotation is opened before the styled link text and closed after the inline icon,
        // so a tap on the icon counts as part of the link.
        pushStringAnnotation(tag = "link", annotation = "link")
        withStyle(textStyleLink.toSpanStyle()) {
            append(stringResource(R.string.rate_review_outcome_help_link))
        }
        appendInlineContent("inlineLink")
        // Popping here keeps the suffix outside the annotation, so the surrounding words do not
        // trigger the callback.
        pop()
        append(stringResource(R.string.rate_review_outcome_help_suffix))
    }
    val textStyle = AppTheme.typography.body().copy(color = AppTheme.colors.textSecondary)
    // The tag given to onTextClick must match the one pushed above so the help callback is tied to
    // the annotated range.
    ClickableTextInlineContent(
        text = annotatedStringLink,
        modifier = Modifier.padding(top = AppTheme.space.large()),
        style = textStyle,
        onClick = onTextClick(annotatedStringLink, "link", onClickHelpLink),
        inlineContent = inlineContentMap,
    )

    // Built the same way as the help text but ends with a literal period instead of a suffix
    // resource, and its link calls onClickInfoLink; it reuses textStyle and the same inline icon
    // map.
    val annotatedStringInfo = buildAnnotatedString {
        append(stringResource(R.string.rate_review_outcome_info_prefix))
        pushStringAnnotation(tag = "link", annotation = "link")
        withStyle(textStyleLink.toSpanStyle()) {
            append(stringResource(R.string.rate_review_outcome_info_link))
        }
        appendInlineContent("inlineLink")
        pop()
        append(".")
    }
    ClickableTextInlineContent(
        text = annotatedStringInfo,
        modifier = Modifier.padding(top = AppTheme.space.large()),
        style = textStyle,
        onClick = onTextClick(annotatedStringInfo, "link", onClickInfoLink),
        inlineContent = inlineContentMap,
    )
}

/*
 * Renders a review of identity, company, director and shareholder details, or an error or result
 * screen in their place. ReviewDetailScreen picks what to show from the error status, and shows
 * its content slot only when there is no error. ReviewDetailContent puts a collapsing toolbar over
 * a lazy list, and buildDetailItems adds one card per section for each piece of data that is
 * present. Collapse state is read from ReviewDetailUiState and never stored here: a header click
 * passes a copy with the flag flipped to onCompanyClick, and the card only changes once a new
 * uiState comes back. ReviewTextCard draws every label and value row and drops rows whose value is
 * empty.
 */
package app.zalneVel

import analytics2.Analytics
import app.illustrations.R as IllustrationsR
import app.review.R
import app.ui.icons.R as IconsR
import mqui.compose.divider
import app.ui.theme.MqTheme
import app.ui.util.card
import app.ui.widget.NtbProgressbar
import app.ui.widget.NtbCollapsingToolbar
import app.ui.widget.NtbHeaderLayout
import app.ui.widget.NtbTextChoice
import ui.util.trackEvent
import au.com.valrevan.banking.selralor.ui.screen.BsaCompanyDetailItem
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

// Card with an optional collapsible header; the body is only visible while expanded.
@Composable
private fun ReviewCard(
    title: String? = null,
    itemsCount: Int? = null,
    isCollapsed: Boolean = false,
    icon: Int? = null,
    onCollapseExpandClick: ((label: String) -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Padding comes first in the chain, so the vertical gap between cards lies outside the card
    // surface and its shadow.
    val cardModifier = Modifier
        .padding(vertical = MqTheme.space.medium)
        .card(MqTheme.shadows.list)
        .fillMaxWidth()

    // The whole column takes the click, body included, with no ripple because indication is null.
    // The background follows the clickable, and the top padding comes last, so that padding sits
    // inside the card background.
    Column(
        modifier = cardModifier
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                role = Role.DropdownList,
            ) {
                // The click label is only reported for cards that have a title.
                if (!title.isNullOrEmpty()) {
                    // The label names the action the click performs. For a collapsed card titled
                    // "Directors" it is "Directors_expand", and for an expanded one it is
                    // "Directors_collapse". Because the title is a string resource, the label
                    // changes with the locale.
                    onCollapseExpandClick?.invoke(
                        title + "_" + if (isCollapsed) "expand" else "collapse",
                    )
                }
            }
            .background(MqTheme.colors.cardBackground, MqTheme.shapes.card)
            .padding(top = MqTheme.space.medium),
    ) {
        if (!title.isNullOrEmpty()) {
            Row(
                modifier = Modifier.padding(
                    start = MqTheme.space.small,
                    top = MqTheme.space.medium,
                    end = MqTheme.space.small,
                    bottom = MqTheme.space.small,
                ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon is an optional drawable resource id. Without it, the title starts at
                // the row's start padding plus its own 8dp.
                icon?.let {
                    Icon(
                        painter = painterResource(it),
                        contentDescription = null,
                        tint = MqTheme.colors.iconTint,
                    )
                }
                Text(
                    text = title,
                    modifier = Modifier.padding(start = 8.dp),
                    color = MqTheme.colors.textPrimary,
                    style = MqTheme.typography.cardTitle,
                )
                // The weighted spacer takes up the free width, which pushes the count and the
                // chevron to the end of the row.
                Spacer(modifier = Modifier.weight(1f))
                // The count shows only while collapsed and non-zero. Three directors collapsed
                // show "3", while an expanded card or an empty list shows nothing.
                if (isCollapsed && itemsCount != null && itemsCount != 0) {
                    Text(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        text = itemsCount.toString(),
                        color = MqTheme.colors.textAccent,
                        style = MqTheme.typography.caption,
                    )
                }

                // The chevron points down while collapsed, which is the direction the next click
                // will open.
                Icon(
                    painter = painterResource(if (isCollapsed) IconsR.drawable.ic_chevron_down else IconsR.drawable.ic_chevron_up),
                    contentDescription = null,
                    tint = MqTheme.colors.iconTint,
                )
            }
            // The divider separates the header from the body, so it is drawn only when the body is
            // visible.
            if (!isCollapsed) {
                divider()
            }
        }

        // An untitled card has no header and ignores clicks. With the default isCollapsed of
        // false, its body is always shown.
        AnimatedVisibility(visible = !isCollapsed) {
            reviewCardContent(content)
        }
    }
}

// Padding wrapper for the body of a ReviewCard.
@Composable
private fun reviewCardContent(content: @Composable ColumnScope.() -> Unit) {
    // The body gets side and bottom padding but no top padding, because the header row or divider
    // above already supplies that spacing.
    Column(modifier = Modifier.padding(start = MqTheme.space.small, end = MqTheme.space.small, bottom = MqTheme.space.small)) {
        content()
    }
}

/**
 * Public entry point for the detail layout. It places the collapsing toolbar and its lazy body
 * inside a Box, with an optional progress overlay on top. All data comes in through uiState and
 * the plain parameters, and every interaction goes back out through the callbacks.
 */
@Composable
fun ReviewDetailContent(
    modifier: Modifier = Modifier,
    uiState: ReviewDetailUiState,
    firstName: String? = null,
    lastName: String? = null,
    middleName: String? = null,
    title: String? = null,
    analytics: Analytics? = null,
    screenName: String? = null,
    analyticsButtonPrefix: String? = null,
    optionalList: Array<String>? = null,
    description: String? = null,
    optionalInfo: String? = null,
    optionalIcon: Int? = null,
    onInfoClick: (() -> Unit)? = null,
    onOptionSelected: ((index: Int) -> Unit)? = null,
    onCompanyClick: ((uiState: ReviewDetailUiState) -> Unit)? = null,
    onNamesClick: ((isContentCollapsed: Boolean) -> Unit)? = null,
    onOptionalClick: (() -> Unit)? = null,
) {
    Box(modifier = modifier) {
        // The back button is hidden while the progress bar is up or while uiState.buttonEnabled is
        // false. The header alpha is driven by the toolbar's collapse progress through
        // collapsingTop.
        NtbCollapsingToolbar(
            navigationTitle = lastName ?: firstName,
            showBackButton = uiState.buttonEnabled && !uiState.showProgressbar,
            subtitle = description,
            onBackClick = onInfoClick,
            onCloseClick = onOptionalClick,
            analytics = analytics,
            accessibilityLabel = uiState.screenName,
            titleImage = uiState.analyticsButtonPrefix,
            onToggle = onNamesClick,
            collapsingTop = { collapsedProgress ->
                collapsingToolbarTitle(firstName, middleName, title, collapsedProgress)
            },
        ) {
            // The toolbar's content slot is the scrolling list that holds all the review cards.
            collapsingToolbarBody(
                uiState,
                analytics,
                optionalList,
                screenName,
                analyticsButtonPrefix,
                optionalInfo,
                optionalIcon,
                onOptionSelected,
                onCompanyClick,
            )
        }

        // The progress bar is emitted after the toolbar, so it is drawn above it, centred in the
        // Box.
        if (uiState.showProgressbar) {
            NtbProgressbar(modifier = Modifier.align(Alignment.Center))
        }
    }
}

/**
 * Thin adapter that maps three strings and the collapse progress onto the header layout, so its
 * alpha follows the collapse progress.
 */
@Composable
private fun collapsingToolbarTitle(title: String?, subtitle: String?, caption: String?, collapsedProgress: Float) {
    NtbHeaderLayout(
        title = title,
        subtitle = subtitle,
        overline = caption,
        alpha = collapsedProgress,
    )
}

@Composable
private fun collapsingToolbarBody(
    uiState: ReviewDetailUiState,
    analytics: Analytics?,
    optionalList: Array<String>?,
    screenName: String?,
    analyticsButtonPrefix: String?,
    optionalInfo: String?,
    optionalIcon: Int?,
    onOptionSelected: ((index: Int) -> Unit)?,
    onCompanyClick: ((uiState: ReviewDetailUiState) -> Unit)?,
) {
    // Horizontal padding on the LazyColumn insets every card and text row equally.
    LazyColumn(modifier = Modifier.padding(horizontal = MqTheme.space.large)) {
        buildDetailItems(uiState, optionalList, screenName, analyticsButtonPrefix, optionalInfo, optionalIcon, onOptionSelected, onCompanyClick, analytics)
    }
}

/**
 * Items are always added in this order: identity, company, directors, shareholders, options, then
 * the info item. The info item is added unconditionally, so the list always ends with either the
 * info row or a spacer. A null shareholders list omits that card, but an empty one still adds it
 * with a placeholder. Directors are omitted when the list is empty.
 */
private fun LazyListScope.buildDetailItems(
    uiState: ReviewDetailUiState,
    optionalList: Array<String>?,
    screenName: String?,
    analyticsButtonPrefix: String?,
    optionalInfo: String?,
    optionalIcon: Int?,
    onOptionSelected: ((index: Int) -> Unit)?,
    onCompanyClick: ((uiState: ReviewDetailUiState) -> Unit)?,
    analytics: Analytics? = null,
) {
    // Each item lambda reads the data that its condition just checked, and the !! calls in the
    // sub-composables depend on these guards.
    if (uiState.identityName != null) item { headerItem(uiState) }
    if (uiState.companyDetail != null) item { companyDetailItem(uiState, onCompanyClick, analytics) }
    if (uiState.directors.isNotEmpty()) item { namesItem(uiState, onCompanyClick, analytics) }
    if (uiState.shareholders != null) item { shareholdersItem(uiState, onCompanyClick, analytics) }
    // Options need both a non-empty list and uiState.showOption. Either one alone adds nothing.
    if (!optionalList.isNullOrEmpty() && uiState.showOption) {
        item { descriptionItem(screenName, analyticsButtonPrefix, optionalList, uiState, onOptionSelected) }
    }
    item { optionalInfoItem(uiState, optionalInfo, optionalIcon) }
}

// ── Sub-composables ───────────────────────────────────────────────────────────

// Identity rows inside an untitled, always expanded card.
@Composable
private fun headerItem(uiState: ReviewDetailUiState) {
    ReviewCard {
        headerTextRows(uiState)
    }
}

@Composable
private fun headerTextRows(uiState: ReviewDetailUiState) {
    // The non-null assertion relies on the identityName guard in buildDetailItems. The value is
    // destructured into two components, which fill the two rows in order.
    val (titleBold, title) = uiState.identityName!!
    // The first row keeps its divider but drops the divider's bottom padding, and the second row
    // has no divider because it ends the card.
    ReviewTextCard(
        label = stringResource(R.string.review_identity_first_label),
        value = titleBold,
        hasDividerBottomPadding = false,
    )
    ReviewTextCard(
        label = stringResource(R.string.review_identity_second_label),
        value = title,
        hasDivider = false,
    )
}

// Company detail card; a sole trader gets an untitled card that cannot be collapsed.
@Composable
private fun companyDetailItem(
    uiState: ReviewDetailUiState,
    onCompanyClick: ((uiState: ReviewDetailUiState) -> Unit)?,
    analytics: Analytics?,
) {
    // The assertion relies on the companyDetail guard in buildDetailItems.
    val companyDetail = uiState.companyDetail!!
    // For a sole trader the title is null, so no header is drawn and clicks do nothing.
    // isCollapsed is also forced to false, so the body stays expanded whatever
    // isCompanyDetailCollapsed holds.
    ReviewCard(
        title = if (!companyDetail.isSoleTrader) stringResource(R.string.review_company_details_title) else null,
        itemsCount = null,
        isCollapsed = if (!companyDetail.isSoleTrader) uiState.isCompanyDetailCollapsed else false,
        icon = if (!companyDetail.isSoleTrader) R.drawable.ic_company else null,
        onCollapseExpandClick = { label ->
            if (onCompanyClick != null && !companyDetail.isSoleTrader) {
                // The event is tracked before the callback. The callback receives a copy with
                // isCompanyDetailCollapsed inverted, and nothing is tracked or changed when
                // onCompanyClick is null.
                analytics?.trackEvent(uiState.screenName, label)
                onCompanyClick(uiState.copy(isCompanyDetailCollapsed = !uiState.isCompanyDetailCollapsed))
            }
        },
    ) {
        // The rows receive only the company detail, so they cannot tell whether the card is
        // collapsed; the card hides them instead.
        companyDetailRows(companyDetail)
    }
}

@Composable
private fun companyDetailRows(companyDetail: BsaCompanyDetailItem) {
    // The same company name value is labelled differently for a sole trader than for a company.
    ReviewTextCard(
        label = stringResource(
            if (companyDetail.isSoleTrader) R.string.review_sole_trader_name_label else R.string.review_company_name_label,
        ),
        value = companyDetail.companyName,
        hasDividerBottomPadding = false,
    )

    ReviewTextCard(
        label = stringResource(R.string.review_entity_type_label),
        value = companyDetail.entityType,
        hasDividerBottomPadding = false,
    )
    // For a sole trader, this row is the last one, so it has no divider, and its padding flag has
    // no effect. For a company, it gets a divider without bottom padding, because more rows
    // follow.
    ReviewTextCard(
        label = stringResource(R.string.review_abn_label),
        value = companyDetail.abn,
        hasDivider = !companyDetail.isSoleTrader,
        hasDividerBottomPadding = companyDetail.isSoleTrader,
    )

    // These three rows appear only for non-sole-trader entities. Each one still disappears on its
    // own when its value is empty.
    if (!companyDetail.isSoleTrader) {
        ReviewTextCard(
            label = stringResource(R.string.review_acn_label),
            value = companyDetail.acn,
            hasDividerBottomPadding = false,
        )

        ReviewTextCard(
            label = stringResource(R.string.review_registered_address_label),
            value = companyDetail.registeredAddress,
            hasDividerBottomPadding = false,
        )

        // As the last row, it has no divider, so the card's bottom padding ends the body.
        ReviewTextCard(
            label = stringResource(R.string.review_principal_place_label),
            value = companyDetail.principalPlace,
            hasDivider = false,
        )
    }
}

// Collapsible card listing the directors.
@Composable
private fun namesItem(
    uiState: ReviewDetailUiState,
    onCompanyClick: ((uiState: ReviewDetailUiState) -> Unit)?,
    analytics: Analytics?,
) {
    // The count passed here shows in the header only while the card is collapsed.
    ReviewCard(
        title = stringResource(R.string.review_directors_title),
        itemsCount = uiState.directors.size,
        isCollapsed = uiState.isDirectorCollapsed,
        icon = R.drawable.ic_directors,
        onCollapseExpandClick = { label ->
            if (onCompanyClick != null) {
                analytics?.trackEvent(uiState.screenName, label)
                // The same toggle pattern as the company card, but on isDirectorCollapsed, and
                // with no sole-trader exception.
                onCompanyClick(uiState.copy(isDirectorCollapsed = !uiState.isDirectorCollapsed))
            }
        },
    ) {
        nameRows(uiState)
    }
}

// One row per director, with a divider between rows.
@Composable
private fun nameRows(uiState: ReviewDetailUiState) {
    // Every row except the last gets a divider. With three directors, rows 0 and 1 get one and row
    // 2 does not. A row with an empty name is skipped entirely, so the row before an empty last
    // name keeps its divider.
    for ((index, name) in uiState.directors.withIndex()) {
        ReviewTextCard(
            label = stringResource(R.string.review_name_label),
            value = name,
            hasDivider = index != uiState.directors.size - 1,
        )
    }
}

// Collapsible card listing the shareholders and their ownership.
@Composable
private fun shareholdersItem(
    uiState: ReviewDetailUiState,
    onCompanyClick: ((uiState: ReviewDetailUiState) -> Unit)?,
    analytics: Analytics?,
) {
    // The assertion relies on the shareholders guard in buildDetailItems. An empty list gives a
    // count of 0, which the header hides.
    ReviewCard(
        title = stringResource(R.string.review_shareholders_title),
        itemsCount = uiState.shareholders!!.size,
        isCollapsed = uiState.isShareholderCollapsed,
        icon = R.drawable.ic_shareholders,
        onCollapseExpandClick = { label ->
            if (onCompanyClick != null) {
                analytics?.trackEvent(uiState.screenName, label)
                onCompanyClick(uiState.copy(isShareholderCollapsed = !uiState.isShareholderCollapsed))
            }
        },
    ) {
        shareholderRows(uiState)
    }
}

@Composable
private fun shareholderRows(uiState: ReviewDetailUiState) {
    val shareholders = uiState.shareholders!!
    // The empty case shows a single placeholder row, restyled with a body-style label, secondary
    // colour and caption value, and with no bottom padding on the value.
    if (shareholders.isEmpty()) {
        ReviewTextCard(
            label = stringResource(R.string.review_no_shareholders_label),
            value = stringResource(R.string.review_no_shareholders_value),
            hasValueBottomPadding = false,
            textDimension = MqTheme.typography.body,
            labelColor = MqTheme.colors.textSecondary,
            valueTextDimension = MqTheme.typography.caption,
        )
    } else {
        // Each shareholder gets a name row without a divider, then ownership rows. A
        // beneficialOwnership of 60 is shown as "60%".
        for (shareholder in shareholders) {
            ReviewTextCard(
                label = stringResource(R.string.review_name_label),
                value = shareholder.shareholderName,
                hasDivider = false,
            )
            // This row closes the shareholder block with a divider only when no non-beneficial row
            // follows it.
            ReviewTextCard(
                label = stringResource(R.string.review_beneficial_ownership_label),
                value = "${shareholder.beneficialOwnership}%",
                hasDivider = shareholder.nonBeneficialOwnership == null,
            )
            // When non-beneficial ownership is present, for example 40, a "40%" row is added and
            // carries the default divider instead.
            if (shareholder.nonBeneficialOwnership != null) {
                ReviewTextCard(
                    label = stringResource(R.string.review_non_beneficial_ownership_label),
                    value = "${shareholder.nonBeneficialOwnership}%",
                )
            }
        }
    }

    // The info footer is always drawn under the list, and its wording depends on whether the list
    // is empty.
    Row(modifier = Modifier.padding(vertical = MqTheme.space.medium)) {
        Image(
            painter = painterResource(IconsR.drawable.ic_info),
            contentDescription = null,
            modifier = Modifier
                .wrapContentSize()
                .padding(top = 2.dp, end = MqTheme.space.medium),
        )
        // The footer text picks the empty-list message when there are no shareholders and the
        // general message otherwise.
        Text(
            text = stringResource(
                if (shareholders.isEmpty()) R.string.review_shareholders_empty_info else R.string.review_shareholders_info,
            ),
            color = MqTheme.colors.textSecondary,
            style = MqTheme.typography.caption,
        )
    }
}

// Heading, helper text and one choice per entry of the optional list.
@Composable
private fun descriptionItem(
    title: String?,
    analyticsButtonPrefix: String?,
    optionalList: Array<String>,
    uiState: ReviewDetailUiState,
    onOptionSelected: ((index: Int) -> Unit)?,
) {
    // The heading's bottom gap shrinks from large to medium when the helper text follows it, so
    // the helper text's own large bottom padding keeps the total gap before the choices even.
    if (!title.isNullOrEmpty()) {
        Text(
            text = title,
            modifier = Modifier.padding(
                top = MqTheme.space.large,
                bottom = if (!analyticsButtonPrefix.isNullOrEmpty()) MqTheme.space.medium else MqTheme.space.large,
            ),
            color = MqTheme.colors.textPrimary,
            style = MqTheme.typography.heading,
        )
    }
    // The helper text is shown only when the string passed in is non-empty, and it sits between
    // the heading and the choices.
    if (!analyticsButtonPrefix.isNullOrEmpty()) {
        Text(
            text = analyticsButtonPrefix,
            modifier = Modifier.padding(bottom = MqTheme.space.large),
            color = MqTheme.colors.textSecondary,
            style = MqTheme.typography.caption,
        )
    }
    // Selection is not held here. Each choice compares its index with uiState.selectedOptionIndex,
    // and clicks go straight to onOptionSelected with that index.
    optionalList.forEachIndexed { index, option ->
        NtbTextChoice(
            index = index,
            label = option,
            selectedIndex = uiState.selectedOptionIndex,
            onClick = onOptionSelected,
        )
    }
}

// Optional info row with its icon; otherwise only bottom spacing is added.
@Composable
private fun optionalInfoItem(
    uiState: ReviewDetailUiState,
    optionalInfo: String?,
    optionalIcon: Int?,
) {
    // The info row appears only once uiState.isConfirmed is true and the text is non-empty. In
    // every other case a spacer keeps a small gap at the end of the list.
    if (uiState.isConfirmed && !optionalInfo.isNullOrEmpty()) {
        Row(modifier = Modifier.padding(top = MqTheme.space.medium, bottom = MqTheme.space.small)) {
            // A null optionalIcon leaves just the text, with no end padding reserved.
            if (optionalIcon != null) {
                Image(
                    painter = painterResource(optionalIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(end = MqTheme.space.medium),
                )
            }
            Text(
                text = optionalInfo,
                color = MqTheme.colors.textSecondary,
                style = MqTheme.typography.bodySmall,
            )
        }
    } else {
        // The spacer has no size of its own, so its padding alone sets the gap.
        Spacer(modifier = Modifier.padding(bottom = MqTheme.space.small))
    }
}


/**
 * Gate that decides between the caller's content and a full-screen outcome. Only NO_ERROR shows
 * content, and every other status replaces it completely.
 */
@Composable
fun ReviewDetailScreen(
    errorStatus: ReviewDetailUiState.ReviewErrorStatus,
    refreshUi: () -> Unit,
    onNameMismatchDismiss: (() -> Unit)? = null,
    onAsicDismiss: (() -> Unit)? = null,
    onZeroValueDismiss: (() -> Unit)? = null,
    retry: (() -> Unit)? = null,
    dismiss: (() -> Unit)? = null,
    analytics: Analytics? = null,
    screenName: String? = null,
    content: @Composable (() -> Unit),
) {
    when (errorStatus) {
        ReviewDetailUiState.ReviewErrorStatus.NO_ERROR -> {
            content()
        }

        // The result screen shows one action, and that action calls onNameMismatchDismiss.
        ReviewDetailUiState.ReviewErrorStatus.ZERO_VALUE_ERROR -> {
            // Back presses are ignored on this result screen.
            BackHandler(onBack = {})

            NtbFullResultScreen(
                title = stringResource(R.string.review_zero_value_title),
                subtitle = stringResource(R.string.review_zero_value_message),
                startIconRes = IllustrationsR.drawable.img_result,
                formTitle = stringResource(R.string.review_error_secondary_action),
                analytics = analytics,
                screenName = screenName,
                onFirstTab = onNameMismatchDismiss,
            )
        }

        // The first action calls onAsicDismiss and the second calls onNameMismatchDismiss.
        ReviewDetailUiState.ReviewErrorStatus.NAME_NOT_MATCH_ERROR -> {
            // Back presses are ignored on this result screen.
            BackHandler(onBack = {})
            NtbFullResultScreen(
                title = stringResource(R.string.review_name_mismatch_title),
                subtitle = stringResource(R.string.review_name_mismatch_message),
                startIconRes = IllustrationsR.drawable.img_result,
                formTitle = stringResource(R.string.review_error_primary_action),
                formSubtitle = stringResource(R.string.review_error_secondary_action),
                showForm = true,
                analytics = analytics,
                screenName = screenName,
                onFirstTab = onAsicDismiss,
                onSecondTab = onNameMismatchDismiss,
            )
        }

        // The wiring is the same as for the name mismatch case, with an alert icon added at the
        // end.
        ReviewDetailUiState.ReviewErrorStatus.INCORRECT_ASIC_ERROR -> {
            // Back presses are ignored on this result screen.
            BackHandler(onBack = {})
            NtbFullResultScreen(
                title = stringResource(R.string.review_incorrect_asic_title),
                subtitle = stringResource(R.string.review_incorrect_asic_message),
                startIconRes = IllustrationsR.drawable.img_result,
                endIconRes = IconsR.drawable.ic_alert,
                formTitle = stringResource(R.string.review_error_primary_action),
                formSubtitle = stringResource(R.string.review_error_secondary_action),
                showForm = true,
                analytics = analytics,
                screenName = screenName,
                onFirstTab = onAsicDismiss,
                onSecondTab = onNameMismatchDismiss,
            )
        }

        // Both statuses share one error screen, and here a back press also calls retry, just like
        // the primary button. When retry is null, back presses do nothing.
        ReviewDetailUiState.ReviewErrorStatus.GENERIC_ERROR,
        ReviewDetailUiState.ReviewErrorStatus.DATA_PATCH_ERROR,
        -> {

            BackHandler(onBack = { retry?.invoke() })
            GenericErrorScreen(
                analytics = analytics,
                screenName = screenName,
                onPrimaryClick = retry,
                onSecondaryClick = onZeroValueDismiss,
            )
        }

        // No BackHandler is registered here, so back presses are left to whatever handles them
        // outside this composable. The primary button calls refreshUi instead of retry.
        ReviewDetailUiState.ReviewErrorStatus.PAGE_LOADING_ERROR -> {

            GenericErrorScreen(
                analytics = analytics,
                screenName = screenName,
                onPrimaryClick = refreshUi,
                onSecondaryClick = dismiss,
            )
        }
    }
}

// Label and value rows; nothing is shown when the value is empty.
@Composable
private fun ReviewTextCard(
    label: String,
    value: String?,
    hasDivider: Boolean = true,
    hasValueBottomPadding: Boolean = true,
    hasDividerBottomPadding: Boolean = true,
    textDimension: TextStyle = MqTheme.typography.label,
    labelColor: Color = MqTheme.colors.textPrimary,
    valueTextDimension: TextStyle = MqTheme.typography.body,
    valueColor: Color = MqTheme.colors.textSecondary,
) {
    // The whole row, meaning the label, value and divider, is drawn only for a non-empty value.
    // This is how optional fields drop out of the cards without checks at each call site.
    if (!value.isNullOrEmpty()) {
        Text(
            text = label,
            modifier = Modifier.padding(top = MqTheme.space.small),
            color = labelColor,
            style = textDimension,
        )

        // Turning off the value's bottom padding lets the row end flush, which the
        // empty-shareholder placeholder relies on.
        Text(
            text = value,
            modifier = Modifier.padding(
                top = MqTheme.space.extraSmall,
                bottom = if (hasValueBottomPadding) MqTheme.space.medium else 0.dp,
            ),
            color = valueColor,
            style = valueTextDimension,
        )

        // The divider always has a small top gap. Its bottom gap can be removed so the next
        // label's own top padding sets the spacing instead.
        if (hasDivider) {
            divider(
                modifier = Modifier.padding(
                    top = MqTheme.space.small,
                    bottom = if (hasDividerBottomPadding) MqTheme.space.medium else 0.dp,
                ),
            )
        }
    }
}

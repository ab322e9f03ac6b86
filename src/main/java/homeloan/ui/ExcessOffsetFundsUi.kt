/*
 * Renders the excess offset funds screen for a home loan from a single ExcessOffsetFundsUiState,
 * holding no state of its own. ExcessOffsetFundsUi shows a full-screen error for the Empty state.
 * Otherwise it builds a Scaffold with a close-only top bar and lets UiContent pick the body by
 * state type. For Content, the data flows into a LazyColumn built by LazyColumnContent. There,
 * BalanceItem draws the balances card, and HelpLinkItem and FacilityMapItem hand their clicks back
 * through the callbacks. ExcessOption is a standalone icon-and-text row.
 */
package homeloan.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import androidx.compose.ui.draw.shadow
import designsystem.compose.AppButton
import designsystem.compose.AppDivider
import mqui.compose.AvatarSize2
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import formatting.formatCurrencyAmount
import icons.IconIds
import resources.FeatureStringIds

/**
 * Public entry point; the caller owns the state and handles every callback, so recomposition here
 * is driven only by a new uiState or new lambdas.
 */
@Composable
fun ExcessOffsetFundsUi(
    uiState: ExcessOffsetFundsUiState,
    onClickHelpLink: () -> Unit,
    onClickClose: () -> Unit,
    onClickViewFacilityMap: () -> Unit,
    onClickTryAgain: () -> Unit,
    onClickGoToAccounts: () -> Unit
) {
    // Handle top-level Empty state  
    if (uiState is ExcessOffsetFundsUiState.Empty) {
        // Empty skips the Scaffold entirely, so no top bar is drawn; the error's back action
        // reuses onClickClose, making back and close behave the same.
        HomeLoanFullScreenGenericError(
            onClickTryAgain = onClickTryAgain,
            onClickAccounts = onClickGoToAccounts,
            onClickBack = onClickClose
        )
        // The early return keeps the Scaffold from composing underneath the full-screen error.
        return
    }
    
    // Scaffold's contentPadding reserves room for the top bar and is forwarded so the body starts
    // below it.
    Scaffold(
        topBar = { ScreenTopBar(onClickClose) },
        backgroundColor = AppTheme.colors.background
    ) { contentPadding ->
        UiContent(
            uiState = uiState,
            onClickHelpLink = onClickHelpLink,
            onClickViewFacilityMap = onClickViewFacilityMap,
            contentPadding = contentPadding
        )
    }
}

/**
 * Chooses the body from the state's type; the Scaffold padding is applied inside each branch
 * rather than once around the when.
 */
@Composable
private fun UiContent(
    uiState: ExcessOffsetFundsUiState,
    onClickHelpLink: () -> Unit,
    onClickViewFacilityMap: () -> Unit,
    contentPadding: PaddingValues
) {
    when (uiState) {
        is ExcessOffsetFundsUiState.Empty -> { /* shown as a full-screen error instead of this content */ }
        is ExcessOffsetFundsUiState.Error -> { 
            HomeLoanFullScreenLoading(modifier = Modifier.padding(contentPadding).navigationBarsPadding())
        }
        is ExcessOffsetFundsUiState.Content -> {
            // Scaffold padding goes on the list itself, while the navigation-bar inset goes into
            // the list's contentPadding. The last item can then scroll clear of the navigation bar
            // without shrinking the viewport. The test tag lets UI tests find the scrolling
            // container.
            LazyColumn(
                modifier = Modifier
                    .padding(contentPadding)
                    .testTag("scrollable content"),
                contentPadding = WindowInsets.navigationBars.asPaddingValues()
            ) {
                LazyColumnContent(uiState.data, onClickHelpLink, onClickViewFacilityMap)
            }
        }
    }
}

/**
 * Declares the list entries in a fixed order: excessFundsTextLambda, balance card,
 * offsetAccountsTitleLambda, actionButtonLambda, footerTextLambda, help link, then facility map.
 * Entries have no keys, so they are identified by position, and each separate item lets the
 * LazyColumn compose only what is visible.
 */
private fun LazyListScope.LazyColumnContent(
    data: ExcessOffsetFundsUiState.ExcessOffsetFundsUiData,
    onClickHelpLink: () -> Unit,
    onClickViewFacilityMap: () -> Unit
) {
    item {
        // `this` is the item's LazyItemScope, passed through as the lambda's argument; the same
        // pattern repeats for the other ExcessOffsetFundsComposables entries.
        ExcessOffsetFundsComposables.excessFundsTextLambda(this)
    }

    item {
        BalanceItem(data = data)
    }

    item {
        ExcessOffsetFundsComposables.offsetAccountsTitleLambda(this)
    }

    item {
        ExcessOffsetFundsComposables.actionButtonLambda(this)
    }

    item {
        ExcessOffsetFundsComposables.footerTextLambda(this)
    }

    item {
        HelpLinkItem(onClick = onClickHelpLink)
    }

    item {
        FacilityMapItem(onClick = onClickViewFacilityMap)
    }
}


/**
 * Modifier order builds the card. The first padding acts as an outer margin. Shadow and background
 * share the medium shape so the shadow follows the rounded surface. The inner padding then insets
 * the content, and fillMaxWidth fills what the outer margin leaves.
 */
@Composable
private fun BalanceItem(data: ExcessOffsetFundsUiState.ExcessOffsetFundsUiData) {
    Box(
        Modifier
            .padding(horizontal = 24.dp, vertical = AppTheme.space.medium)
            .shadow(AppTheme.shadow.card, shape = AppTheme.shape.medium)
            .background(AppTheme.colors.surface, shape = AppTheme.shape.medium)
            .padding(AppTheme.space.default)
            .fillMaxWidth()
    ) {
        Column {
            // A null excessFunds drops both the headline amount and its label, so the card then
            // starts with the loan name or the balance row. Only this headline passes compact =
            // true; the other amounts call formatCurrencyAmount without it.
            data.excessFunds?.let {
                Text(
                    formatCurrencyAmount(it, compact = true),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.heading
                )
                Text(
                    stringResource(StringRes.excessFundsLabel),
                    modifier = Modifier
                        .padding(
                            bottom = AppTheme.space.default
                        ),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.caption
                )

            }

            // With no loan name the title is omitted and the balance row's large top padding alone
            // separates it from the headline.
            if (data.homeLoanName != null) {
                Text(
                    data.homeLoanName, modifier = Modifier
                        .padding(
                            top = AppTheme.space.default
                        ),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.title
                )
            }

            // The loan balance row always appears. weight(1f) lets the label take the remaining
            // width, pushing the amount to the right edge, and 8.dp keeps a long label from
            // touching it.
            Row(
                Modifier.padding(top = AppTheme.space.large)
            ) {
                Text(
                    stringResource(StringRes.homeLoanBalanceLabel),
                    modifier = Modifier.weight(1f).padding(end = 8.dp),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body
                )
                // A null balance replaces the amount with an image; each offset account row below
                // uses the same fallback.
                data.homeLoanBalance?.let {
                    Text(
                        formatCurrencyAmount(it),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.body
                    )
                } ?: run {
                    Image(
                        painter = painterResource(FeatureStringIds.balanceUnavailable),
                        contentDescription = "balance unavailable"
                    )
                }
            }
            // The offset section, title included, appears only when at least one list has entries.
            // For example, two own accounts and one other-borrower balance give the title plus
            // three rows. With both lists empty, the divider follows the loan balance row
            // directly.
            if (data.offsetAccounts.isNotEmpty() || data.otherBorrowerOffsetAccountBalances.isNotEmpty()) {
                Text(
                    stringResource(StringRes.offsetAccountsTitle),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.title,
                    modifier = Modifier.padding(
                        top = AppTheme.space.default,
                    )
                )
                // Own accounts come first, one row each in list order; a null name becomes an
                // empty label so the row still shows its balance or fallback image.
                data.offsetAccounts.forEach { offsetAccountUiData ->
                    Row(
                        Modifier.padding(top = AppTheme.space.small)
                    ) {
                        Text(
                            offsetAccountUiData.name ?: "",
                            modifier = Modifier.weight(1f).padding(end = 8.dp),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.body
                        )
                        offsetAccountUiData.balance?.let {
                            Text(
                                formatCurrencyAmount(it),
                                color = AppTheme.colors.textSecondary,
                                style = AppTheme.typography.body
                            )
                        } ?: run {
                            Image(
                                painter = painterResource(FeatureStringIds.balanceUnavailable),
                                contentDescription = "balance unavailable"
                            )
                        }
                    }
                }

                // Entries here are bare nullable amounts with no name, so every row gets the same
                // generic label; two entries give two identically labelled rows.
                data.otherBorrowerOffsetAccountBalances.forEach { offsetAccountUiData ->
                    Row(
                        Modifier.padding(top = AppTheme.space.small)
                    ) {
                        Text(
                            stringResource(StringRes.otherBorrowerOffsetAccountLabel),
                            modifier = Modifier.weight(1f).padding(end = 8.dp),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.body
                        )
                        offsetAccountUiData?.let {
                            Text(
                                formatCurrencyAmount(it),
                                color = AppTheme.colors.textSecondary,
                                style = AppTheme.typography.body
                            )
                        } ?: run {
                            Image(
                                painter = painterResource(FeatureStringIds.balanceUnavailable),
                                contentDescription = "balance unavailable"
                            )
                        }
                    }
                }
            }

            // The divider is drawn whether or not the offset section or the total row is present.
            AppDivider(modifier = Modifier.padding(
                vertical = AppTheme.space.small
            ))

            // The total is taken as given from data rather than summed from the rows above. When
            // it is null the whole row is omitted, with no fallback image.
            data.totalOffsetBalance?.let {
                Row(
                    Modifier
                        .padding(bottom = AppTheme.space.default)
                ) {
                    Text(
                        stringResource(StringRes.totalOffsetBalanceLabel),
                        modifier = Modifier.weight(1f).padding(end = 8.dp),
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.title
                    )
                    Text(
                        formatCurrencyAmount(it),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.body
                    )
                }
            }
        }
    }
}


/**
 * The help icon has a null contentDescription, so accessibility services read only the text and
 * the button. The button shows the externalLink icon and forwards onClick unchanged.
 */
@Composable
private fun HelpLinkItem(onClick: () -> Unit) {
    Row(Modifier.padding(horizontal = 24.dp).padding(top = 16.dp)) {
        Icon(
            painter = painterResource(IconIds.help),
            contentDescription = null,
            modifier = Modifier.padding(end = AppTheme.space.small),
            tint = AppTheme.colors.primary
        )
        Column {
            Text(
                stringResource(StringRes.helpLinkDescription),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.paragraph
            )
            AppButton(
                modifier = Modifier,
                widthMode = WidthMode.FLUID,
                size = AvatarSize2.S,
                text = stringResource(StringRes.helpLinkButton),
                variant = ButtonVariant.TEXT,
                showIcon = true,
                icon = IconIds.externalLink,
                onClick = onClick,
            )
        }
    }

}

/**
 * Last list entry; its 24.dp padding on every side sits above the navigation-bar inset the list
 * adds after it.
 */
@Composable
private fun FacilityMapItem(onClick: () -> Unit) {
    Column(Modifier.padding(24.dp)) {
        Text(
            stringResource(StringRes.facilityMapDescription),
            modifier = Modifier.padding(top = AppTheme.space.default),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body
        )
        AppButton(
            modifier = Modifier.padding(top = 2.dp),
            widthMode = WidthMode.FLUID,
            size = AvatarSize2.S,
            text = stringResource(StringRes.viewFacilityMapButton),
            variant = ButtonVariant.TEXT,
            onClick = onClick
        )
    }
}

/**
 * A transparent background and zero elevation let the Scaffold background show through the bar,
 * and statusBarsPadding moves the bar's content below the status bar.
 */
@Composable
private fun ScreenTopBar(goBack: () -> Unit) {
    TopAppBar(
        modifier = Modifier.statusBarsPadding(),
        backgroundColor = Color.Transparent,
        elevation = 0.dp
    ) {
        TopBarContent(onClose = goBack)
    }
}

@Composable
private fun TopBarContent(
    onClose: () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // The close button is the bar's only action; its icon comes from backIconLambda and a tap
        // calls onClickClose from the entry point.
        IconButton(onClick = onClose) {
            ExcessOffsetFundsComposables.backIconLambda()
        }
    }
}

/**
 * The caller's modifier is applied before the 24.dp horizontal padding, so outer modifiers such as
 * size or click handling wrap the padded row. The icon is decorative and is tinted with the
 * primary colour.
 */
@Composable
fun ExcessOption(
    modifier: Modifier = Modifier,
    icon: Painter,
    text: String
) {
    Row(
        modifier = modifier.padding(horizontal = 24.dp)
    ) {
        Icon(
            painter = icon,
            contentDescription = null,
            tint = AppTheme.colors.primary,
            modifier = Modifier.padding(end = AppTheme.space.small)
        )
        Text(text, color = AppTheme.colors.textSecondary, style = AppTheme.typography.paragraph)
    }
}

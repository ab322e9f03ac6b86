/*
 * Renders a screen for an agreement: a header with the agreement's payee and status, then
 * selectable account and PayID rows to pick from. The screen switches on AmendFromAccountState.
 * Failed shows a full-screen error. Loading, and Content while updating, show a centred spinner.
 * Settled Content shows the scrolling list with confirm and cancel buttons. One MutableState
 * holding the selected row index is created in PayToAmendFromAccountUi and shared: the list writes
 * it on row taps, and the bottom bar reads it to enable confirm and to choose the item passed to
 * onClickConfirm. The list's scroll position also drives the app bar colour.
 */
package agreement.ui

import E.P0_2
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import au.com.valrevan.banking.payto.ui.screen.AmendFromAccountItem
import au.com.valrevan.banking.payto.ui.screen.AmendFromItem
import au.com.valrevan.banking.payto.ui.screen.AmendFromPayIdItem
import components.StickyButtons
import app.compose.OneUiDivider as SectionDivider
import app.compose.rememberAppBarColour
import app.compose.rememberScrollFadeData
import icons.R as IconsR
import payto.ui.PayToCircularProgressIndicator
import payto.ui.PayToFullScreenGenericError
import payto.R
import payto.ui.PayToAppBar
import app.payto.ui.StatusPill
import theme.AppTheme

/**
 * The lazy list sits inside a Box, so the caller's modifier (full size plus the Scaffold padding)
 * sizes the area while the list keeps its own test tag and padding. The 16dp spacing applies
 * between the header and the first row as well as between rows.
 */
@Composable
private fun AccountsColumn(
    modifier: Modifier = Modifier,
    listState: LazyListState,
    content: AmendFromAccountState.Content,
    selectedIndex: Int,
    onIndexChange: (Int) -> Unit
) {
    Box(modifier) {
        LazyColumn(
            modifier = Modifier.testTag("amend from account lazy column"),
            state = listState,
            contentPadding = PaddingValues(start = 24.dp, top = 22.dp, end = 24.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            addAccountItems(
                content = content,
                selectedIndex = selectedIndex,
                onIndexChange = onIndexChange
            )
        }
    }
}

/**
 * The header is emitted as one leading item, then one row per entry of content.accounts. The index
 * from itemsIndexed counts only accounts, not the header, so index 0 is the first account and
 * matches the position later read as accounts[selectedIndex].
 */
private fun LazyListScope.addAccountItems(
    content: AmendFromAccountState.Content,
    selectedIndex: Int,
    onIndexChange: (Int) -> Unit
) {
    item {
        AccountItemHeader(content)
    }
    itemsIndexed(items = content.accounts) { index, item ->
        AmendFromItemRow(
            index = index,
            item = item,
            selectedIndex = selectedIndex,
            onIndexChange = onIndexChange
        )
    }
}

/**
 * Lays out the header in this order: payee and status pill on one row, the optional short
 * description, a divider, the section heading, and the blocked notice only when accountBlocked is
 * true.
 */
@Composable
private fun LazyItemScope.AccountItemHeader(
    content: AmendFromAccountState.Content
) {
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The payee takes the remaining width through weight 1f, so the status pill keeps its
            // own size. A long payee wraps to at most three lines and then ends in an ellipsis.
            Text(
                text = content.agreement.payee,
                modifier = Modifier.weight(1f).padding(end = 8.dp),
                color = AppTheme.colors.primaryText,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = AppTheme.typography.title
            )
            StatusPill(status = content.agreement.status)
        }
        // When shortDescription is null, no Text is emitted at all, so its 12dp top padding is not
        // left behind either.
        content.agreement.shortDescription?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 12.dp),
                color = AppTheme.colors.primaryText,
                style = AppTheme.typography.body
            )
        }
        SectionDivider(Modifier.padding(top = 34.dp, bottom = 24.dp))
        Text(
            stringResource(R.string.amend_from_account_heading),
            color = AppTheme.colors.primaryText,
            style = AppTheme.typography.subtitle
        )
        if (content.accountBlocked) {
            Row(Modifier.padding(top = 18.dp), verticalAlignment = Alignment.CenterVertically) {
                // The icon has no content description because the text beside it carries the
                // message.
                Image(
                    painter = painterResource(IconsR.drawable.icon_circle_alert),
                    contentDescription = null
                )
                Text(
                    stringResource(R.string.amend_from_account_blocked),
                    modifier = Modifier.padding(start = 8.dp),
                    color = AppTheme.colors.secondaryText,
                    style = AppTheme.typography.caption
                )
            }
        }
    }
}

/**
 * One selectable card. The row keeps no state of its own; whether it looks selected comes only
 * from comparing its index with selectedIndex, and a tap reports its index through onIndexChange.
 */
@Composable
private fun AmendFromItemRow(
    index: Int,
    item: AmendFromItem,
    selectedIndex: Int,
    onIndexChange: (Int) -> Unit
) {
    Surface(
        modifier = Modifier.testTag("item account").fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        color = AppTheme.colors.surface,
        elevation = 4.dp
    ) {
        // clickable is applied before padding, so the whole card area, padding included, responds
        // to taps.
        Column(
            Modifier
                .clickable { onIndexChange(index) }
                .padding(24.dp)
        ) {
            Row {
                when (item) {
                    is AmendFromAccountItem -> {
                        Column(Modifier.weight(1f)) {
                            Text(
                                item.name,
                                modifier = Modifier.padding(bottom = 2.dp),
                                color = AppTheme.colors.primaryText,
                                overflow = TextOverflow.Ellipsis,
                                style = AppTheme.typography.label
                            )
                            Text(
                                item.accountName,
                                color = AppTheme.colors.secondaryText,
                                overflow = TextOverflow.Ellipsis,
                                style = AppTheme.typography.label
                            )
                            Text(
                                item.accountNumber,
                                color = AppTheme.colors.secondaryText,
                                overflow = TextOverflow.Ellipsis,
                                style = AppTheme.typography.label
                            )
                        }
                    }
                    is AmendFromPayIdItem -> {
                        Column(Modifier.weight(1f)) {
                            Text(
                                stringResource(R.string.amend_from_account_pay_id),
                                modifier = Modifier.padding(bottom = 2.dp),
                                color = AppTheme.colors.primaryText,
                                style = AppTheme.typography.label
                            )
                            Text(
                                buildString {
                                    if (item.name != null) append("${item.name}\n")
                                    append(item.payIdNumber)
                                },
                                color = AppTheme.colors.secondaryText,
                                overflow = TextOverflow.Ellipsis,
                                style = AppTheme.typography.label
                            )
                            // Shown only when accountNumber is non-null, with the number passed as
                            // the argument of the string resource.
                            item.accountNumber?.let {
                                Text(
                                    stringResource(R.string.amend_from_account_account_number, it),
                                    color = AppTheme.colors.secondaryText,
                                    overflow = TextOverflow.Ellipsis,
                                    style = AppTheme.typography.caption
                                )
                            }
                        }
                    }
                }
                // The selected row gets the green check and the "selected" description. Every
                // other row gets the grey check and no description, so accessibility services
                // announce only the chosen row.
                Image(
                    painter = painterResource(
                        if (index == selectedIndex) IconsR.drawable.icon_circle_check_green
                        else IconsR.drawable.icon_circle_check_grey
                    ),
                    contentDescription = if (index == selectedIndex) "selected" else null,
                    modifier = Modifier.padding(start = 12.dp).align(Alignment.CenterVertically)
                )
            }
        }
    }
}

/**
 * Failed replaces the whole screen, app bar and buttons included, with the generic error wired to
 * the close and refresh callbacks. Every other state builds the Scaffold.
 */
@Composable
fun PayToAmendFromAccountUi(
    uiState: AmendFromAccountState,
    onClickBack: () -> Unit,
    onClickConfirm: (item: AmendFromItem) -> Unit,
    onClickCloseError: () -> Unit,
    onClickRefresh: () -> Unit
) {
    if (uiState is AmendFromAccountState.Failed) {
        PayToFullScreenGenericError(onClickCloseError, onClickRefresh)
    } else {
        // Starts at 0 and is remembered without keys, so it survives changes of uiState such as
        // Loading to Content or updating being toggled. It is not reset when a new accounts list
        // arrives. It only starts over if a Failed state removes this branch from the composition.
        val selectedIndex = remember { mutableStateOf(0) }

        val listState = rememberLazyListState()
        // Fade data over a 20dp scroll distance, wrapped in a list because rememberAppBarColour is
        // passed a list of sources.
        val scroll = listOf(rememberScrollFadeData(listState, 20.dp))
        // The app bar colour only follows the list while the accounts are shown
        val scrollingListState = remember(uiState, scroll) {
            // Keyed on uiState, so the choice is made again for each new state. The result is null
            // while loading or updating, when the list is not on screen.
            if (uiState is AmendFromAccountState.Content && !uiState.updating) listState else null
        }
        val colour = rememberAppBarColour(scroll, scrollingListState)

        // The Scaffold's inner padding is forwarded to the content, so the list and spinners sit
        // between the bars instead of under them.
        Scaffold(
            topBar = { renderTopBar(colour = colour, onClickBack = onClickBack) },
            bottomBar = {
                renderBottomBar(
                    uiState = uiState,
                    onClickConfirm = onClickConfirm,
                    onClickBack = onClickBack,
                    selectedIndex = selectedIndex
                )
            },
            backgroundColor = AppTheme.colors.background,
            content = {
                renderContent(
                    uiState = uiState,
                    listState = listState,
                    selectedIndex = selectedIndex,
                    contentPadding = it
                )
            },
        )
    }
}

/**
 * Picks the body for each state. Loading, and Content while updating, show the same centred
 * spinner inside the Scaffold padding. Settled Content shows the accounts list, whose row taps
 * write straight into the shared selectedIndex.
 */
@Composable
private fun renderContent(
    uiState: AmendFromAccountState,
    listState: LazyListState,
    selectedIndex: MutableState<Int>,
    contentPadding: PaddingValues
) {
    when (uiState) {
        is AmendFromAccountState.Content -> {
            if (uiState.updating) {
                Box(
                    P0_2.b(Modifier.fillMaxSize().padding(contentPadding)),
                    contentAlignment = Alignment.Center
                ) {
                    PayToCircularProgressIndicator()
                }
            } else {
                AccountsColumn(
                    modifier = Modifier.fillMaxSize().padding(contentPadding),
                    listState = listState,
                    content = uiState,
                    selectedIndex = selectedIndex.value
                ) {
                    // Writing the MutableState recomposes both the list and the bottom bar, since
                    // both read its value.
                    selectedIndex.value = it
                }
            }
        }
        AmendFromAccountState.Loading -> Box(
            P0_2.b(Modifier.fillMaxSize().padding(contentPadding)),
            contentAlignment = Alignment.Center
        ) {
            PayToCircularProgressIndicator()
        }
        // Left empty because PayToAmendFromAccountUi handles Failed itself and never builds the
        // Scaffold for that state.
        AmendFromAccountState.Failed -> {}
    }
}

/**
 * The colour is passed as a lambda, so the State is read wherever PayToAppBar invokes it rather
 * than when this function runs.
 */
@Composable
private fun renderTopBar(
    colour: State<Color>,
    onClickBack: () -> Unit
) {
    PayToAppBar(
        title = stringResource(R.string.amend_from_account_title),
        backgroundColor = { colour.value },
        onClickBack = onClickBack
    )
}

/**
 * Shows confirm and cancel only for settled Content. In any other state the bottom bar slot stays
 * empty.
 */
@Composable
private fun renderBottomBar(
    uiState: AmendFromAccountState,
    onClickConfirm: (item: AmendFromItem) -> Unit,
    onClickBack: () -> Unit,
    selectedIndex: MutableState<Int>
) {
    if (uiState is AmendFromAccountState.Content && !uiState.updating) {
        // Confirm is enabled only while the selected index differs from 0, which is also the
        // starting value, so it begins disabled. On tap it passes the item at that index of
        // accounts to onClickConfirm, which relies on row indices matching list positions. Cancel
        // reuses onClickBack.
        StickyButtons(
            primaryText = stringResource(R.string.amend_from_account_confirm),
            primaryEnabled = selectedIndex.value != 0,
            onClickPrimary = {
                onClickConfirm(uiState.accounts[selectedIndex.value])
            },
            secondaryText = stringResource(R.string.amend_from_account_cancel),
            onClickSecondary = onClickBack,
        )
    }
}

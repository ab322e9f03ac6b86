/*
 * Builds the account or card picker. selectAccount collects the view model's account list, logs
 * it, and passes it to selectAccountScreen along with a top bar, the result of ChatDebugPanel(vm)
 * as the floating-action slot, and a click handler. selectAccountScreen keeps the query text and
 * filters the items through the two case-insensitive match helpers. It then renders each remaining
 * item as an account or card row. searchBar keeps its own text state and reports every edit
 * upward, so the screen's query follows the field only through that callback.
 */
package app.chat.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.R
import app.chat6.AccountSelected
import app.chat6.ChatMessage.AccountActionMessage
import app.chat6.ChatMessage.AccountMessage
import app.chat6.ChatMessage.CardActionMessage
import app.chat6.shouldDisplayAsCards
import app.debugui.ChatDebugPanel
import mqui.compose.InputKind
import mqui.compose.MqInputTextField
import app.chat.log.ChatLogger
import app.ui.theme.AppTheme
import util.StableList
import aichat.viewmodel2.ChatViewModel

/**
 * Shared across this file, though only selectAccount writes to it.
 */
private val logger: ChatLogger = ChatLogger("SelectAccountScreen")


@Composable
fun searchBar(placeholderResId: Int, onInputChanged: (String) -> Unit) {
    // Remembered inside the search bar itself. The parent never passes text back in, so the
    // field's text and the parent's query stay in step only because every edit goes through
    // onTextValueChanged.
    var query: String by remember { mutableStateOf("") }
    Column(
        modifier = Modifier.Companion
            .fillMaxWidth()
            .padding(horizontal = AppTheme.spacing.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LSpacer("SAS_1")
        // The keyboard type is taken from the same InputKind given to the field, so the two agree.
        // ImeAction.Search only sets the action key, and no handler for it is wired here.
        val inputType = InputKind.DEFAULT
        MqInputTextField(
            inputText = query,
            // The placeholder is only shown while nothing has been typed
            labelText = if (query.isNotEmpty()) "" else stringResource(placeholderResId),
            inputKind = inputType,
            helpTextLabel = null,
            keyboardOptions = KeyboardOptions(
                keyboardType = inputType.keyboardType,
                imeAction = ImeAction.Search
            ),
            onTextValueChanged = {
                query = it
                onInputChanged(it)
            },
        )
    }
}


/**
 * True when the query occurs anywhere in the name or in any subtitle, ignoring case. For example,
 * "sav" matches the name "Savings"; with no subtitles, only the name is checked.
 */
private fun accountMatchesQuery(
    account: AccountActionMessage,
    query: String
): Boolean {
    val lowercaseQuery = query.lowercase()
    return account.accountName.lowercase().contains(lowercaseQuery) ||
            account.accountSubtitles.any { it.lowercase().contains(lowercaseQuery) }
}

/**
 * Same rule as for accounts, but a card has a single subtitle instead of a list.
 */
private fun cardMatchesQuery(
    card: CardActionMessage,
    query: String
): Boolean {
    val lowercaseQuery = query.lowercase()
    return card.cardName.lowercase().contains(lowercaseQuery) ||
            card.cardSubtitle.lowercase().contains(lowercaseQuery)
}

@Composable
fun selectAccount(vm: ChatViewModel, navBack: () -> Unit) {
    val accountState by vm.accountsFlow.collectAsStateWithLifecycle()
    // Read once into a local so the card check, the log line and the list given to the screen all
    // use the same value within one composition.
    val accounts = accountState

    // Determine if we're displaying cards or accounts
    val isCardSelection = accounts.shouldDisplayAsCards()
    // Chooses the title from the same card check that selectAccountScreen repeats for its
    // placeholder, so title and hint agree.
    val topBarTitle = if (isCardSelection) "Select card" else "Select account"


    // Log the items offered for selection
    logger.formatMessage("QSA_01 Accounts for selection: ${accounts.size} items - ${accounts.joinToString { formatItemLabel(it) }}")

    // The click handler dispatches AccountSelected before calling navBack, so the selection is
    // sent before the screen is left.
    selectAccountScreen(
        titleSlot = {
            ChatTopBar(
                title = topBarTitle,
                navAction = NavAction.Back,
                backgroundColor = selectAccountTopBarBg,
                onBack = navBack,
            )
        },
        emptySlot = ChatDebugPanel(vm),
        items = StableList(accounts),
        onItemClick = {
            vm.run(AccountSelected(it))
            navBack()
        }
    )
}

@Composable
fun selectAccountScreen(
    titleSlot: @Composable () -> Unit = {},
    emptySlot: @Composable () -> Unit = {},
    items: StableList<AccountMessage> = StableList(emptyList()),
    onItemClick: (AccountMessage) -> Unit = { /* noop */ },
) {
    Scaffold(
        topBar = titleSlot,
        floatingActionButton = emptySlot,
        floatingActionButtonPosition = FabPosition.End
    ) { padding ->
        var queryText by remember { mutableStateOf("") }

        // Filter items based on query (works with both accounts and cards)
        val filteredItems by remember(items) {
            // Keyed on items, so a new list is filtered afresh; the query state is read here, so
            // the filter also re-runs when the user types. An empty query passes the list through
            // unfiltered.
            derivedStateOf {
                if (queryText.isEmpty()) {
                    items
                } else {
                    // Any item that is neither an account nor a card is dropped while a query is
                    // set. With an empty query it stays in the list and is drawn as a bare spacer.
                    items.filter { item ->
                        when (item) {
                            is AccountActionMessage -> accountMatchesQuery(item, queryText)
                            is CardActionMessage -> cardMatchesQuery(item, queryText)
                            else -> false
                        }
                    }
                }
            }
        }

        // Determine placeholder text
        val isCardSelection = items.shouldDisplayAsCards()
        // Based on the unfiltered items, so the hint does not change as typing narrows the list.
        val placeholderResId = if (isCardSelection) {
            R.string.select_card_search_hint
        } else {
            R.string.select_account_search_hint
        }

        Column(
            modifier =
                Modifier.fillMaxSizeDefaultBg
                    .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Writing queryText here invalidates the derivedStateOf above, which reruns the filter
            // on each keystroke.
            searchBar(placeholderResId) { queryText = it }
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppTheme.spacing.medium),
            ) {
                // Each item is followed by a spacer, including the last one.
                items(filteredItems) { item ->
                    when (item) {
                        is AccountActionMessage -> {
                            renderQAccount(message = item, action = { onItemClick(item) })
                        }

                        is CardActionMessage -> {
                            renderQCard(card = item, action = { onItemClick(item) })
                        }

                        else -> {}
                    }
                    SSpacer("SBR_2")
                }
            }
        }
    }
}

/**
 * Produces labels for the log line only; any other item kind falls back to its toString.
 */
private fun formatItemLabel(item: AccountMessage): String = when (item) {
    is CardActionMessage -> "Card(${item.cardName}, subtitle=${item.cardSubtitle})"
    is AccountActionMessage -> "Account(${item.accountName}, subtitles=[${item.accountSubtitles.joinToString()}])"
    else -> item.toString()
}

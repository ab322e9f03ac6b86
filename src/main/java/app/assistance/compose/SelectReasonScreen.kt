/*
 * Shows a screen where the user picks one reason from uiState.reasonList and then either continues
 * or takes a secondary action. SelectReasonScreen keeps the chosen reason in remembered local
 * state, seeded from uiState.selectedItem. It passes that choice and a list state to three private
 * pieces: a top bar, a sticky bottom button and the scrolling content. The content writes the
 * selection through setSelectedReason and reports it upward. The bottom button is enabled once a
 * reason is chosen, and on click it reports the first visible list index before continuing. Every
 * callback defaults to a private function that does nothing.
 */
package app.assistance.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.CommonTopAppBar
import app.ids.codes.ErrorCodeIds
import app.res.ids2.TextStyleIds
import app.ui.theme.AppTheme
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import components.stickyButton
import mqui.unapproved.compose.CardSelector
import quabeza.QuabeZaReason

@Composable
fun SelectReasonScreen(
    uiState: FaScreenState.ReasonSelection,
    onBackClick: () -> Unit = ::emptyAction,
    onReasonSelected: (QuabeZaReason) -> Unit = ::ignoreSelection,
    onContinueClick: () -> Unit = ::noOpPrimary,
    onSecondaryClick: () -> Unit = ::noOpSecondary,
    onIndexSelected: (Int) -> Unit = ::ignoreIndex,
    initialIndex: Int = 0
) {
    // remember has no key, so a later uiState with a different selectedItem does not reset the
    // local choice; the choice lasts until this composable leaves the composition.
    val (selectedReason, setSelectedReason) = remember {
        mutableStateOf(
            uiState.selectedItem
        )
    }
    // initialIndex is read only when the list state is first created, so 3 starts with item 3 at
    // the top. A caller can pass back the index it received through onIndexSelected.
    val listState = rememberLazyListState(initialIndex)

    Scaffold(
        topBar = { topBar(onBackClick) },
        bottomBar = {
            actionButton(
                uiState, onIndexSelected, listState, onContinueClick,
                onSecondaryClick, selectedReason
            )
        },
        containerColor = AppTheme.colors.background
    ) {
        // it is the Scaffold's inner padding, which the content box applies so the list is not
        // drawn under the top or bottom bar.
        contentLayout(listState, uiState, onReasonSelected, setSelectedReason, selectedReason, it)
    }
}

@Composable
private fun topBar(onBackClick: () -> Unit) {
    // The app's own title string: ErrorCodeIds.codeLowerWAlt names a string of a package this
    // build has none of.
    CommonTopAppBar(
        title = stringResource(au.com.valrevan.R.string.help_financial_assistance),
        backgroundColor = AppTheme.colors.background,
        onNavigationClick = onBackClick
    )
}

@Composable
private fun actionButton(
    uiState: FaScreenState.ReasonSelection,
    onIndexSelected: (Int) -> Unit,
    listState: LazyListState,
    onContinueClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    selectedReason: QuabeZaReason?
) {
    // The enabled flag follows the local choice rather than uiState, so tapping a card enables the
    // button at once.
    stickyButton(
        isEnabled = selectedReason != null,
        text = stringResource(id = TextStyleIds.primaryButtonLabel),
        hasLoader = uiState.buttonLoading,
        onClick = remember(uiState, onIndexSelected, listState, onContinueClick) {
            {
                // Ignored while loading; otherwise reports the first visible item before continuing
                if (!uiState.buttonLoading) {
                    // The index is read at click time and counts the two header items, so a list
                    // scrolled to its first reason card reports 2. It is reported before
                    // onContinueClick runs.
                    onIndexSelected(listState.firstVisibleItemIndex)
                    onContinueClick()
                }
            }
        },
        secondaryText = stringResource(id = TextStyleIds.secondaryButtonLabel),
        secondaryOnClick = onSecondaryClick
    )
}

@Composable
private fun contentLayout(
    listState: LazyListState,
    uiState: FaScreenState.ReasonSelection,
    onReasonSelected: (QuabeZaReason) -> Unit,
    setSelectedReason: (QuabeZaReason) -> Unit,
    selectedReason: QuabeZaReason?,
    it: PaddingValues
) {
    Box(modifier = Modifier.fillMaxSize().padding(it)) {
        LazyColumn(
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxWidth()
        ) {
            // The two fixed header items take list indexes 0 and 1, ahead of every reason card.
            item(content = SelectReasonSingletons.itemTopLambda)
            item(content = SelectReasonSingletons.itemBodyLambda)

            val reasons = uiState.reasonList
            items(reasons) { reason ->
                val cardModifier =
                    Modifier.padding(horizontal = AppTheme.space.contentSpacing)
                // The comparison uses ==, so any reason equal to the remembered one is marked
                // selected, not only the same instance.
                val isSelected = selectedReason == reason
                CardSelector(
                    modifier = cardModifier,
                    title = reason.displayName,
                    isSelected = isSelected,
                    onSelected = remember(reason, onReasonSelected) {
                        { selected: Boolean ->
                            // Only a card that becomes selected updates the choice
                            if (selected) {
                                // Local state is set before the callback, so the card and the
                                // button reflect the choice on the next recomposition whatever the
                                // caller does.
                                setSelectedReason(reason)
                                onReasonSelected(reason)
                            }
                        }
                    }
                )
                // A spacer follows every card, including the last one.
                Spacer(Modifier.height(AppTheme.space.itemSpacing))
            }
        }
    }
}

/**
 * These are the parameter defaults; each ignores its input, so an event without a supplied
 * callback has no effect.
 */
private fun ignoreSelection(reason: QuabeZaReason) {}
private fun noOpPrimary() {}
private fun noOpSecondary() {}
private fun ignoreIndex(i: Int) {}
private fun emptyAction() {}

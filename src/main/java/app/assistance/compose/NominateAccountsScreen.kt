/*
 * Shows a screen where the user picks one or more accounts from a list held in the state object,
 * with a sticky bottom bar of actions. The composable keeps no selection of its own. Each tap
 * builds a toggled copy of the current set and passes it to onSelectionChanged, so the caller must
 * feed that set back through uiState before the rows change. An empty account list swaps the
 * scrolling list for a centred message with a nominate action, and both layouts start with
 * HeaderViews. The scroll position is seeded from initialIndex and reported through onIndexChanged
 * just before onDismiss runs.
 */
package app.assistance.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import au.com.valrevan.banking.quabeza.R
import au.com.valrevan.banking.quabeza.viewmodel.FaNominatedItem
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import mqui.compose.MqButton
import mqui.compose.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import mqui.compose.MqStickyButton
import mqui.unapproved.compose.MqMarquee
import components.StepTracker
import app.ui.theme.MqTheme
import app.util3.DateUtils
import app.resources.layout.IconResources
import app.compose.CommonTopAppBar
import java.util.Date

@Composable
fun NominateAccountsScreen(
    uiState: FaScreenState.NominateAccountsState,
    initialIndex: Int = 0,
    onIndexChanged: (Int) -> Unit = {},
    onNavigateBack: () -> Unit = {},
    onSelectionChanged: (Set<FaNominatedItem>) -> Unit = {},
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {},
    onPrimaryAction: () -> Unit = { }
) {
    // The initial index is only read when the state is first created and is remembered after that.
    // The list's first lazy item is the header, so an initialIndex of 3 opens with the third
    // account row at the top.
    val lazyListState = rememberLazyListState(initialIndex)

    Scaffold(
        topBar = {
            CommonTopAppBar(
                title = stringResource(R.string.fa_wd_collection_detail_title),
                backgroundColor = MqTheme.colors.background,
                onNavigationClick = onNavigateBack
            )
        },
        bottomBar = {
            MqStickyButton(
                primaryOnClick = {
                    if (!uiState.buttonLoading) {
                        // The index is reported before onDismiss so the caller can hand it back as
                        // initialIndex if the screen is rebuilt. Because this sits inside the
                        // buttonLoading check, taps while loading do nothing and no duplicate
                        // callbacks are sent.
                        onIndexChanged(lazyListState.firstVisibleItemIndex)
                        onDismiss()
                    }
                },
                primaryText = stringResource(R.string.btn_submit),
                primaryEnabled = !uiState.selectedAccounts.isEmpty(),
                primaryLoading = uiState.buttonLoading,
                secondaryOnClick = if (uiState.accountList.isNotEmpty()) {
                    // The handler and the label below use the same condition, so the secondary
                    // action is either fully set or both values are null. An empty list never gets
                    // a secondary action.
                    onConfirm
                } else {
                    null
                },
                secondaryText = if (uiState.accountList.isNotEmpty()) {
                    stringResource(R.string.fa_wd_show_more_methods)
                } else {
                    null
                }
            )
        },
        containerColor = MqTheme.colors.background
    ) { innerPadding ->

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // This branch never attaches lazyListState to a list. Only the non-empty branch shows
            // selectable rows.
            if (uiState.accountList.isEmpty()) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    HeaderViews()

                    // Filling the remaining size with a centred arrangement places the message
                    // block in the middle of the space below the header.
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = stringResource(R.string.fa_wd_tell_us_where_you),
                            color = MqTheme.colors.textSecondary,
                            style = MqTheme.typography.heading
                        )

                        Spacer(modifier = Modifier.height(MqTheme.space.textGap))

                        // Today's date is formatted with DateUtils.displayDateFormat and placed
                        // into the body string. Date() is created again on each recomposition, so
                        // the text follows the current day.
                        Text(
                            text = stringResource(
                                R.string.fa_wd_nominate_empty_body,
                                DateUtils.formatDate(DateUtils.displayDateFormat, Date())
                            ),
                            modifier = Modifier.padding(horizontal = MqTheme.space.contentPadding),
                            color = MqTheme.colors.textSecondary,
                            textAlign = TextAlign.Center,
                            style = MqTheme.typography.body
                        )

                        Spacer(modifier = Modifier.height(MqTheme.space.textGap))

                        // This uses the same onPrimaryAction as the marquee button in the list
                        // branch, so both layouts offer the same nominate action.
                        MqButton(
                            width = WidthMode.FLUID,
                            size = ButtonSize.S,
                            text = stringResource(R.string.fa_wd_nominate_action),
                            variant = ButtonVariant.TEXT,
                            onClick = onPrimaryAction
                        )

                        Spacer(modifier = Modifier.height(MqTheme.space.contentPadding))
                    }
                }
            } else {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag("nominate_accounts_list"),
                    state = lazyListState,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The header is the first lazy item, so it scrolls with the accounts and takes
                    // index 0. Every account's index in firstVisibleItemIndex is therefore one
                    // higher than its position in accountList.
                    item {
                        HeaderViews()
                    }

                    // No key is given, so rows are identified by their position in the list. Every
                    // row gets the same null content type.
                    items(
                        items = uiState.accountList, contentType = { null }
                    ) { item ->
                        Spacer(modifier = Modifier.height(MqTheme.space.itemGap))

                        // Rows are always enabled, and each row's selected flag is just whether
                        // the current set contains that item.
                        NominateAccountItem(
                            modifier = Modifier.padding(horizontal = MqTheme.space.contentPadding),
                            faNominatedItem = item,
                            enabled = true,
                            selected = uiState.selectedAccounts.contains(item),
                            onClick = {
                                // Toggle the item in the current selection
                                val updatedItemSet = uiState.selectedAccounts.toMutableSet()
                                if (!updatedItemSet.add(item)) {
                                    // The call add returns false when the item is already in the
                                    // set, so a second tap removes it. With {A} selected, tapping
                                    // A gives {} and tapping B gives {A, B}. The uiState set
                                    // itself is left unchanged, because only the mutable copy is
                                    // edited.
                                    updatedItemSet.remove(item)
                                }
                                onSelectionChanged.invoke(updatedItemSet)
                            }
                        )
                    }

                    // This trailing item comes after every account row, so the marquee is only
                    // reached by scrolling past the whole list.
                    item {
                        Spacer(modifier = Modifier.height(MqTheme.space.contentPadding))

                        // The subtitle is built from today's formatted date in the same way as the
                        // empty-state body. Its button runs onPrimaryAction.
                        MqMarquee(
                            Modifier.padding(horizontal = MqTheme.space.contentPadding),
                            IconResources.ic_marquee,
                            stringResource(R.string.fa_wd_show_me_what_the),
                            stringResource(
                                R.string.fa_wd_marquee_subtitle,
                                DateUtils.formatDate(DateUtils.displayDateFormat, Date())
                            ),
                            true,
                            button1Label = stringResource(R.string.fa_wd_nominate_action),
                            button1Action = onPrimaryAction
                        )

                        Spacer(modifier = Modifier.height(MqTheme.space.contentPadding))
                    }
                }
            }
        }
    }
}

/**
 * Both branches of NominateAccountsScreen place this header at the top: a step tracker with
 * vertical padding, then the title inset by the horizontal content padding.
 */
@Composable
internal fun HeaderViews() {
    Column {
        StepTracker(
            Modifier.padding(vertical = MqTheme.space.contentPadding),
            2,
            5,
            icons.IconResources.reviewStep
        )

        Text(
            text = stringResource(id = R.string.fa_wd_choose_an_account),
            modifier = Modifier.padding(horizontal = MqTheme.space.contentPadding),
            color = MqTheme.colors.textPrimary,
            style = MqTheme.typography.title
        )
    }
}

/*
 * Renders the per-account category rules settings screen in Jetpack Compose.
 * CategoryRulesByAccountScreen picks a layout from the ChannelRulesResult state. Idle draws
 * nothing, the error state draws a title-only scaffold, success draws the rules list, and empty
 * draws a full-screen error with retry and back-to-accounts actions. The screen owns one
 * remembered ScaffoldState, whose snackbar host is passed only to the success list. After each
 * rule update error's snackbar finishes, the error is reported back through updateErrorState.
 */
package settings.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ids.IdGroupD
import app.rules.state.ChannelRulesResult
import app.ui.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * Draws the account's allow-notifications section with the category rules below it. The snackbar
 * host comes from the caller's scaffoldState, so snackbars the parent queues appear inside this
 * scaffold.
 */
@Composable
fun CategoryRulesByAccountList(
    selectedAccount: NotificationItemData,
    categoryRules: List<NotificationCategoryGroup>,
    scaffoldState: ScaffoldState,
    onBackPressed: () -> Unit,
    onCategorySelected: (NotificationItemData) -> Unit,
    onAllowNotifications: (Boolean) -> Unit,
) {
    // The top bar falls back to the default title string when the account has no title.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            val topBarTitle = selectedAccount.title ?: stringResource(id = IdGroupD.defaultTitle)
            NotificationSettingsTopAppBar(
                title = topBarTitle,
                onClickBack = onBackPressed,
            )
        },
        snackbarHost = { SnackbarHost(it) { Snackbar(it) } },
        backgroundColor = AppTheme.colors.screenBackground,
        content = { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .background(AppTheme.colors.background)
            ) {
                Divider(color = AppTheme.colors.divider)
                NotificationAccountSection(selectedAccount, onAllowNotifications)
                // The rule list appears only when ruleStatus is present and isOn is true. A null
                // status or a switched-off rule hides the categories but keeps the allow section
                // visible.
                if (selectedAccount.ruleStatus?.isOn == true) {
                    CategoryRuleList(categoryRules, onCategorySelected)
                }
            }
        }
    )
}

/**
 * Shows the same top bar with empty content. It gets no scaffold state from the parent, so the
 * parent's snackbars are not shown while this layout is on screen.
 */
@Composable
fun CategoryRulesByAccountListLoading(
    selectedAccount: NotificationItemData,
    onBackPressed: () -> Unit
) {
    Scaffold(
        topBar = {
            val topBarTitle = selectedAccount.title ?: stringResource(id = IdGroupD.defaultTitle)
            NotificationSettingsTopAppBar(
                title = topBarTitle,
                onClickBack = onBackPressed,
            )
        },
        backgroundColor = AppTheme.colors.background,
        content = { }
    )
}

@Composable
fun CategoryRulesByAccountScreen(
    selectedAccount: NotificationItemData,
    state: ChannelRulesResult,
    updateErrorState: (ErrorField, String) -> Unit,
    onAllowNotifications: (Boolean) -> Unit,
    onCategorySelected: (NotificationItemData) -> Unit,
    onBackPressed: () -> Unit,
    onCategoryRuleErrorRefresh: () -> Unit,
    onGoToAccounts: () -> Unit
) {
    // Remembered so the snackbar queue survives recompositions. The drawer state is created
    // closed.
    val categoryRulesScaffoldState = remember {
        ScaffoldState(DrawerState(DrawerValue.Closed), SnackbarHostState())
    }
    val scope = rememberCoroutineScope()
    // Shows a pending rule update error as a snackbar, then reports it back
    LaunchedEffect(key1 = selectedAccount.ruleStatus?.updateError,
        block = {
            selectedAccount.ruleStatus?.updateError?.let { updateError ->
                if (updateError.showError && updateError.message.isNotEmpty()) {
                    // Launched in the composition scope rather than the effect's own scope, so a
                    // change of updateError does not cancel a snackbar that is already showing.
                    // The scope is still cancelled when the screen leaves composition.
                    scope.launch {
                        categoryRulesScaffoldState.snackbarHostState.showSnackbar(
                            message = updateError.message
                        )
                        // showSnackbar suspends until the snackbar is dismissed or times out. The
                        // error type and rule id are therefore reported only after the message has
                        // been displayed.
                        updateErrorState(updateError.errorType, updateError.ruleId)
                    }
                }
            }
        }
    )
    // ChannelIdle renders nothing and ChannelError reuses the title-only layout. Only the
    // ChannelSuccess branch attaches the shared snackbar host.
    when (state) {
        is ChannelRulesResult.ChannelIdle -> {}
        is ChannelRulesResult.ChannelError -> {
            CategoryRulesByAccountListLoading(selectedAccount, onBackPressed)
        }

        is ChannelRulesResult.ChannelSuccess -> {
            CategoryRulesByAccountList(
                selectedAccount,
                state.categoryRules,
                categoryRulesScaffoldState,
                {
                    onBackPressed.invoke()
                },
                onCategorySelected,
                onAllowNotifications
            )
        }

        is ChannelRulesResult.ChannelEmpty -> {
            // Shown when no category rules came back. The main action requests a reload through
            // onCategoryRuleErrorRefresh, and the secondary action calls onGoToAccounts.
            NotificationFullScreenError(
                title = stringResource(id = IdGroupD.errorTitle),
                secondaryButtonText = stringResource(id = IdGroupD.errorSecondaryTitle),
                message = stringResource(id = IdGroupD.errorDescription),
                onClickActionButton = {
                    onCategoryRuleErrorRefresh.invoke()
                },
                actionButtonText = stringResource(
                    id = IdGroupD.errorButtonText
                ),
                onClickSecondaryButton = {
                    onGoToAccounts.invoke()
                }
            )
        }
    }
}

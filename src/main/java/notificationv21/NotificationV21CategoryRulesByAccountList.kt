/*
 * Renders one account's notification category rules, with the screen chosen by the loading result
 * in ChannelRulesResult. The screen composable creates and remembers a ScaffoldState, then picks
 * one of three displays: nothing while idle, a full-screen error with retry and go-to-accounts
 * actions for both error and empty results, or the rule list on success. The same ScaffoldState is
 * handed to the list's Scaffold, so a rule update error raised in the screen's LaunchedEffect
 * shows as a snackbar inside the list. The list always starts with a learn-more row and the
 * account's allow section, followed by either the mandatory-channel disclaimer or the category
 * rules.
 */
package notificationv21

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ids.StringIds
import app.rules.state.ChannelRulesResult
import app.ui.theme.AppTheme
import au.com.valrevan.banking.settings.model.MandatoryChannelItemData
import settings.compose.CategoryRulesByAccountListLoading
import settings.compose.ErrorField
import settings.compose.NotificationCategoryGroup
import settings.compose.NotificationFullScreenError
import settings.compose.NotificationItemData
import settings.compose.NotificationSettingsTopAppBar
import settings.compose.NotificationAccountSection

/**
 * The list is only composed for a successful result, and persistentChannels defaults to empty, so
 * a caller that omits it never shows the disclaimer.
 */
@Composable
fun NotificationV21CategoryRulesByAccountList(
    selectedAccount: NotificationItemData,
    categoryRules: List<NotificationCategoryGroup>,
    persistentChannels: List<MandatoryChannelItemData> = emptyList(),
    scaffoldState: ScaffoldState,
    onBackPressed: () -> Unit,
    onCategorySelected: (NotificationItemData?) -> Unit,
    onAllowNotifications: (Boolean) -> Unit
) {
    Scaffold(
        backgroundColor = AppTheme.colors.background,
        scaffoldState = scaffoldState,
        topBar = {
            val title = (selectedAccount.title ?: stringResource(StringIds.categoryRulesTitle))
            NotificationSettingsTopAppBar(
                title = title,
                onClickBack = onBackPressed
            )
        },
        snackbarHost = {
            CategoryRulesByAccountComposables.ruleItemContent(it)
        },
        content = { padding ->
            Box(modifier = Modifier
                .padding(padding)
                .background(AppTheme.colors.surface)
            ) {
                // The learn-more row always comes first and the account section second, so the
                // allow switch stays above whichever content follows it.
                LazyColumn {

                    item {
                        CategoryRulesByAccountComposables.learnMoreItemContent(this)
                    }

                    item {
                        NotificationAccountSection(selectedAccount, onAllowNotifications)
                    }

                    // With the account's rules switched off only the mandatory channels are listed
                    if (selectedAccount.ruleStatus?.isOn == false) {
                        // A null ruleStatus or isOn does not count as off and falls through to the
                        // category list. When rules are off and there are no persistent channels,
                        // nothing is listed below the account section.
                        if (persistentChannels.isNotEmpty()) {
                            item {
                                val modifier = Modifier
                                    .background(AppTheme.colors.background)
                                    .padding(AppTheme.space.medium)
                                MandatoryNotificationDisclaimer(modifier, persistentChannels)
                            }
                        }
                    } else {
                        itemsWithClickHandler(categoryRules, onCategorySelected)
                    }
                }
            }
        }
    )
}

@Composable
fun NotificationV21CategoryRulesByAccountScreen(
    selectedAccount: NotificationItemData,
    state: ChannelRulesResult,
    updateErrorState: (errorField: ErrorField, clearedId: String) -> Unit,
    onAllowNotifications: (Boolean) -> Unit,
    onCategorySelected: (NotificationItemData?) -> Unit,
    onBackPressed: () -> Unit,
    onCategoryRuleErrorRefresh: () -> Unit,
    onGoToAccounts: () -> Unit
) {
    // Remembering the state keeps one snackbar host state across recompositions and switches
    // between result states.
    val scaffoldState = remember { ScaffoldState(DrawerState(DrawerValue.Closed), SnackbarHostState()) }

    // Show a pending rule update error in the snackbar, then report it through updateErrorState
    LaunchedEffect(selectedAccount.ruleStatus?.updateError) {
        // The effect restarts whenever updateError changes and reads the value again inside the
        // coroutine.
        val error = selectedAccount.ruleStatus?.updateError
        // A hidden error or one with an empty message is neither shown nor reported.
        if (error != null && error.showError && error.message.isNotEmpty()) {
            // showSnackbar suspends until the snackbar is dismissed. updateErrorState therefore
            // runs only afterwards, and not at all if the effect is cancelled by a new error
            // first.
            scaffoldState.snackbarHostState.showSnackbar(error.message)
            updateErrorState(error.errorType, error.ruleId)
        }
    }

    when (state) {
        is ChannelRulesResult.ChannelIdle -> {
            /** Do nothing in this idle state. **/
        }

        is ChannelRulesResult.ChannelError -> {
            // The arguments are positional: title, message, retry title, a null fourth argument,
            // the retry action, and the button label. The secondary button leads back to the
            // accounts list.
            NotificationFullScreenError(
                stringResource(StringIds.categoryRulesErrorTitle),
                stringResource(StringIds.categoryRulesErrorMessage),
                stringResource(StringIds.categoryRulesErrorRetryTitle),
                null,
                { onCategoryRuleErrorRefresh() },
                stringResource(StringIds.categoryRulesErrorButton),
                onClickSecondaryButton = { onGoToAccounts() })
        }

        is ChannelRulesResult.ChannelSuccess -> {
            // Back presses are wrapped in a new lambda, while category selection and allow toggles
            // are passed through unchanged.
            NotificationV21CategoryRulesByAccountList(
                selectedAccount,
                state.categoryRules,
                state.persistentChannels,
                scaffoldState,
                onBackPressed = { onBackPressed() },
                onCategorySelected,
                onAllowNotifications
            )
        }

        is ChannelRulesResult.ChannelEmpty -> {
            // An empty result uses the same strings and actions as the error branch, so the user
            // cannot tell the two apart.
            val title =
                stringResource(StringIds.categoryRulesErrorTitle)
            val error =
                stringResource(StringIds.categoryRulesErrorMessage)
            val rollTitle =
                stringResource(StringIds.categoryRulesErrorRetryTitle)
            val rollButton =
                stringResource(StringIds.categoryRulesErrorButton)
            NotificationFullScreenError(
                title,
                error,
                rollTitle,
                null,
                { onCategoryRuleErrorRefresh() },
                rollButton,
                onClickSecondaryButton = { onGoToAccounts() })
        }
    }
}

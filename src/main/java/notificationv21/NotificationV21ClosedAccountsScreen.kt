/*
 * Renders the closed-accounts notification screen from a SimpleResult state. Loading shows
 * nothing, idle shows a full-screen error with refresh and go-to-accounts actions, and every other
 * state shows a scaffold with a top bar, an error snackbar host and the body. The body then
 * chooses between a progress indicator, an empty-list message and the item list, using the same
 * state together with the item list. The caller owns the list state and the items and handles
 * every callback, so nothing here holds state of its own.
 */
package notificationv21

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.ListDivider
import app.compose.StatusLevel
import app.compose.StatusSnackBar
import app.ids.PreferenceUpdateId
import app.rules.state.SimpleResult
import app.theme.AppTheme
import settings.compose.NotificationFullScreenError
import settings.compose.NotificationItemData
import settings.compose.NotificationSettingsProgressIndicator
import settings.compose.NotificationSettingsTopAppBar

/**
 * Each composition emits one of three layouts, chosen only by dataState.
 */
@Composable
internal fun NotificationV21ClosedAccountsScreen(
  lazyColumnListState: LazyListState,
  dataState: SimpleResult,
  notificationItems: List<NotificationItemData>,
  onBackPressed: () -> Unit,
  onClosedAccountClicked: (NotificationItemData) -> Unit,
  onClosedAccountErrorRefresh: () -> Unit,
  onGoToAccounts: () -> Unit
) {
  // SimpleLoading draws nothing at all, not even the top bar, so there is no back button until the
  // state changes.
  when (dataState) {
    is SimpleResult.SimpleLoading -> Unit
    is SimpleResult.SimpleIdle -> NotificationFullScreenError(
      title = stringResource(PreferenceUpdateId.PREFERENCE_ERROR_COMMON_TITLE),
      message = stringResource(PreferenceUpdateId.PREFERENCE_ERROR_SERVICE_COMMON),
      actionButtonText = stringResource(PreferenceUpdateId.ERROR_COMMON_SUBTITLE),
      onClickActionButton = {
        onClosedAccountErrorRefresh()
      },
      secondaryButtonText = stringResource(PreferenceUpdateId.B_GOTOACCOUNTS),
      onClickSecondaryButton = {
        onGoToAccounts()
      },
    )
    else -> Scaffold(
      topBar = { navigationTopBar(onBackPressed) },
      snackbarHost = { hostState ->
        SnackbarHost(
          hostState = hostState,
          snackbar = { data -> StatusSnackBar(StatusLevel.ERROR, data.message) }
        )
      },
      backgroundColor = AppTheme.colors.screenBackground
    ) { paddingValues ->
      closedAccountsBody(
        dataState = dataState,
        list = notificationItems,
        lazyColumnListState = lazyColumnListState,
        onClosedAccountClicked = onClosedAccountClicked,
        paddingValues = paddingValues
      )
    }
  }
}

@Composable
private fun navigationTopBar(
  onBackPressed: () -> Unit
) {
  NotificationSettingsTopAppBar(
    title = stringResource(PreferenceUpdateId.PREFERENCE_CLOSED_ACCOUNT_TITLE),
    onClickBack = onBackPressed,
  )
}

@Composable
private fun closedAccountsBody(
  dataState: SimpleResult,
  list: List<NotificationItemData>,
  lazyColumnListState: LazyListState,
  onClosedAccountClicked: (NotificationItemData) -> Unit,
  paddingValues: PaddingValues
) {
  // The scaffold's inner padding is applied before the background, so the content colour starts
  // inside that padding rather than behind the top bar.
  Box(
    modifier = Modifier
      .padding(paddingValues)
      .background(AppTheme.colors.contentBackground),
    contentAlignment = Alignment.TopStart
  ) {
    // SimpleEmpty shows a progress indicator instead of an empty message. The empty-list text
    // below is used only for done or error states with no items.
    if (dataState is SimpleResult.SimpleEmpty) {
      NotificationSettingsProgressIndicator()
    } else {
      if (dataState !is SimpleResult.SimpleEmpty) {
        ListDivider()
      }
      // For example, SimpleDone with an empty list shows the message, while SimplePending with an
      // empty list still goes to the list, with its refresh indicator on.
      if ((dataState is SimpleResult.SimpleDone || dataState is SimpleResult.SimpleError) && list.isEmpty()) {
        NotificationSettingsEmptyListStatus(
          description = stringResource(
            PreferenceUpdateId.PREFERENCE_TOWBAR_TITLE,
            stringResource(PreferenceUpdateId.PREFERENCE_CLOSED_ACCOUNTS_NAME)
          )
        )
      } else {
        // The pending state drives the pull-refresh indicator, and the cancelled state sets a flag
        // that is passed on to the list composable.
        CloseAccountItemList(
          listState = lazyColumnListState,
          items = list,
          isEmpty = dataState is SimpleResult.SimpleEmpty,
          showPullRefreshIndicator = dataState is SimpleResult.SimplePending,
          isCancelled = dataState is SimpleResult.SimpleCancelled,
          onItemClick = onClosedAccountClicked,
        )
      }
    }
  }
}

// Preview content: the screen in its loaded state with no items.
private val closedAccountsPreviewContent: @Composable () -> Unit = {
  NotificationV21ClosedAccountsScreen(
    lazyColumnListState = rememberLazyListState(),
    dataState = SimpleResult.SimpleDone,
    notificationItems = emptyList(),
    onBackPressed = {},
    onClosedAccountClicked = {},
    onClosedAccountErrorRefresh = {},
    onGoToAccounts = {}
  )
}

/*
 * Builds a dashboard with a bottom navigation bar over accounts, an optional tasks tab,
 * notifications and menu, plus two modal bottom sheets. MboDashboardScreen creates four remembered
 * states: the selected item name, a scrolling flag, the accounts scroll state and a flag for the
 * task layout sheet. These are passed down into a Scaffold whose top bar, floating button and
 * NavHost routes all read or write them. Each route writes its own item name into the selected
 * state while it composes, and the chrome and the layout sheet gate react to that value. Both
 * sheets hide themselves in a coroutine first and call their dismiss callback only once the sheet
 * is no longer visible.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package au.com.valrevan.mbo.dashboard.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import au.com.valrevan.calterex.ui.screen.MenuScreen
import au.com.valrevan.mbo.dashboard.ui.screen.MboDashboardNavigationItem.DallaNoNavigationItem
import au.com.valrevan.mbo.dashboard.ui.screen.MboDashboardNavigationItem.MboMenuNavigationItem
import au.com.valrevan.mbo.dashboard.ui.screen.MboDashboardNavigationItem.MboNotificationsNavigationItem
import au.com.valrevan.mbo.dashboard.ui.screen.MboDashboardNavigationItem.MboTasksNavigationItem
import app.dashboard.bottomnav.DashboardAccountsTopBar
import app.dashboard.bottomnav.DashboardFloatingActionButton
import app.dashboard.bottomnav.DrawerMenuItem
import app.dashboard.bottomnav.bottomNavigationBar
import kotlinx.collections.immutable.toImmutableList
import taskcentre.layoutPreferenceBottomSheet
import app.ui.state.AccountsUiScrollState
import app.ui.state.DallaNoUi
import app.ui.state.scrollPercentage
import app.ui.state.NavItem
import app.ui.theme.AppTheme
import kotlinx.coroutines.launch
import app.menu2.MenuRowType
import resources.R
import app.filedetails.TaskListState
import app.filedetails.TaskListType
import app.filedetails.TaskViewMode
import app.filedetails.mboTaskCentreUi
import app.util3.ImmutableList
import wallpaper.composePreviewWallpaper
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Reading the state's value during composition subscribes the caller, so any composable that uses
 * this helper recomposes when a route writes a new selected item.
 */
private fun readSelectedItem(state: MutableState<String>) = state.value

@Composable
private fun DashboardContent(
    accountsScrollState: MutableState<AccountsUiScrollState>,
    selectedItemState: MutableState<String>,
) {
    // The when has no else branch, so a selected name that matches none of the four NavItem names
    // draws no top bar at all.
    when (readSelectedItem(selectedItemState)) {
        NavItem.ACCOUNTS.itemName -> {
            // Only the accounts tab gets a top bar, and it is driven by how far the accounts page
            // has scrolled.
            DashboardAccountsTopBar(accountsScrollState.scrollPercentage, null)
        }
        NavItem.TASKS.itemName -> {
            // No top bar for tasks
        }
        NavItem.NOTIFICATIONS.itemName -> {
            // The insets padding wraps a zero-height box, so the spacer takes up exactly the
            // status-bar height and pushes notifications content below the status bar.
            Spacer(modifier = Modifier.windowInsetsPadding(WindowInsets.statusBars).height(0.dp))
        }
        NavItem.MENU.itemName -> {
            // No menu content
        }
    }
}

@Composable
private fun DashboardBottomBar(
    navController: NavHostController,
    selectedItem: NavItem,
    items: ImmutableList<MboDashboardNavigationItem>,
) {
    // The highlighted tab here comes from the caller's selectedItemId, not from the selectedItem
    // state that the routes write.
    bottomNavigationBar(navController = navController, selectedItemId = selectedItem, items = items.toImmutableList())
}

@Composable
private fun DashboardFloatingButton(
    userVerified: Boolean,
    selectedItemState: MutableState<String>,
    isScrolling: MutableState<Boolean>,
    onClickPay: () -> Unit,
) {
    // Unverified users never see the pay button on any tab.
    if (!userVerified) return
    if (readSelectedItem(selectedItemState) == NavItem.ACCOUNTS.itemName ||
        readSelectedItem(selectedItemState) == NavItem.TASKS.itemName
    ) {
        // While the page is scrolling, the button stays composed but is disabled.
        val shouldShow = !isScrolling.value
        DashboardFloatingActionButton(
            enabled = shouldShow,
            onClick = onClickPay,
        )
    }
}

/**
 * Every route calls this on composition, which keeps the shared selection in step with whichever
 * destination is currently shown.
 */
private fun setSelectedItem(selectedItem: MutableState<String>, itemName: String) {
    selectedItem.value = itemName
}

@Composable
private fun NavHostContent(
    navController: NavHostController,
    accountsItem: DallaNoNavigationItem,
    tasksItem: MboTasksNavigationItem?,
    notificationsItem: MboNotificationsNavigationItem,
    notificationsUi: @Composable () -> Unit,
    menuItem: MboMenuNavigationItem,
    isScrolling: MutableState<Boolean>,
    accountsScrollState: MutableState<AccountsUiScrollState>,
    selectedItem: MutableState<String>,
    showLayoutPreferenceSheet: MutableState<Boolean>,
    paddingValues: PaddingValues,
) {
    // The start route is the accounts item's name, which matches the initial value remembered for
    // selectedItem, so the chrome and the content agree on first frame.
    NavHost(
        navController = navController,
        startDestination = accountsItem.itemName,
        modifier = Modifier.padding(paddingValues),
    ) {
        BuildNavGraph(
            accountsItem = accountsItem,
            notificationsItem = notificationsItem,
            menuItem = menuItem,
            isScrolling = isScrolling,
            accountsScrollState = accountsScrollState,
            selectedItem = selectedItem,
            tasksItem = tasksItem,
            showLayoutPreferenceSheet = showLayoutPreferenceSheet,
            notificationsUi = notificationsUi,
            navHost = this,
        )
    }
}

/**
 * Registers one destination per tab. The tasks destination is keyed by NavItem.TASKS.itemName
 * rather than by the tasks item's own name.
 */
private fun BuildNavGraph(
    accountsItem: DallaNoNavigationItem,
    notificationsItem: MboNotificationsNavigationItem,
    menuItem: MboMenuNavigationItem,
    isScrolling: MutableState<Boolean>,
    accountsScrollState: MutableState<AccountsUiScrollState>,
    selectedItem: MutableState<String>,
    tasksItem: MboTasksNavigationItem?,
    showLayoutPreferenceSheet: MutableState<Boolean>,
    notificationsUi: @Composable () -> Unit,
    navHost: NavGraphBuilder,
) {
    navHost.composable(accountsItem.itemName) {
        AccountsRoute(
            accountsItem = accountsItem,
            isScrolling = isScrolling,
            accountsScrollState = accountsScrollState,
            selectedItem = selectedItem,
        )
    }
    // This destination exists even when tasksItem is null. In that case TasksRoute returns at
    // once, leaving the content empty and the previous selection unchanged.
    navHost.composable(NavItem.TASKS.itemName) {
        TasksRoute(
            tasksItem = tasksItem,
            isScrolling = isScrolling,
            selectedItem = selectedItem,
            showLayoutPreferenceSheet = showLayoutPreferenceSheet,
        )
    }
    navHost.composable(notificationsItem.itemName) {
        NotificationsRoute(
            notificationsItem = notificationsItem,
            selectedItem = selectedItem,
            notificationsUi = notificationsUi,
        )
    }
    navHost.composable(menuItem.itemName) {
        MenuRoute(
            menuItem = menuItem,
            selectedItem = selectedItem,
        )
    }
}

@Composable
private fun AccountsRoute(
    accountsItem: DallaNoNavigationItem,
    isScrolling: MutableState<Boolean>,
    accountsScrollState: MutableState<AccountsUiScrollState>,
    selectedItem: MutableState<String>,
) {
    // The accounts page receives the shared scrolling flag and scroll state, and the top bar and
    // floating button read those same objects.
    setSelectedItem(selectedItem, accountsItem.itemName)
    DallaNoUi(
        dallaNoUiState = accountsItem.uiState,
        isPageScrollingDownState = isScrolling,
        accountsPageScrollState = accountsScrollState,
    )
}

@Composable
private fun TasksRoute(
    tasksItem: MboTasksNavigationItem?,
    isScrolling: MutableState<Boolean>,
    selectedItem: MutableState<String>,
    showLayoutPreferenceSheet: MutableState<Boolean>,
) {
    // With no tasks item there is nothing to render, so the selected item is not updated either.
    if (tasksItem == null) return
    // This itemName must equal NavItem.TASKS.itemName, or the pay button and the layout sheet gate
    // never treat tasks as selected.
    setSelectedItem(selectedItem, tasksItem.itemName)
    // All task callbacks and state are read from this wrapper. onTaskOpened reads uiState again at
    // click time, so it searches the latest lists rather than the ones captured at composition.
    val wrapper = tasksItem.uiStateWrapper
    // Dialog visibility is kept locally in this route and only handed down to the task centre.
    val isDialogDisplayed = remember { mutableStateOf(false) }
    // onTabChange drops the source tab and forwards only the target. onAddTask and
    // onDeleteCanceled do nothing, and onDeleteClicked always returns false.
    mboTaskCentreUi(
        state = wrapper.uiState,
        isDialogDisplayed = isDialogDisplayed,
        onTabSelected = wrapper.onTabSelected,
        onTabChange = { _, to -> wrapper.onTabSelected(to) },
        onRefresh = wrapper.onRefresh,
        onAddTask = { },
        onSeeTaskViewChanged = { setShowLayoutPreferenceSheet(showLayoutPreferenceSheet, true) },
        onTaskOpened = { index, _ ->
            val state = wrapper.uiState
            listOfNotNull(state.todo, state.inProgress, state.scheduled, state.history)
                .firstOrNull { it.taskListType == state.selectedListType }
                ?.taskItems?.firstOrNull { it.index == index }
                ?.let { wrapper.onClickTaskItem(it, state.selectedListType) }
        },
        onDeleteClicked = { false },
        onDeleteCanceled = { },
    )
}


@Composable
private fun NotificationsRoute(
    notificationsItem: MboNotificationsNavigationItem,
    selectedItem: MutableState<String>,
    notificationsUi: @Composable () -> Unit,
) {
    // The caller's notifications composable is rendered as-is, and this route only records the
    // selection.
    setSelectedItem(selectedItem, notificationsItem.itemName)
    notificationsUi.invoke()
}

@Composable
private fun MenuRoute(
    menuItem: MboMenuNavigationItem,
    selectedItem: MutableState<String>,
) {
    setSelectedItem(selectedItem, menuItem.itemName)
    // Every menu callback except onClickMenu is forwarded straight from the page state.
    val pageState = menuItem.pageState
    val menuUiState = pageState.menuUiState
    MenuScreen(
        state = menuUiState,
        onClickViewProfile = pageState.onClickViewProfile,
        onClickLegal = pageState.onClickLegal,
        onClickAppSetup = pageState.onClickAppSetup,
        onClickMenu = { menuType, url -> onMenuItemClick(menuItem, menuType, url) },
        onClickHelpCentre = pageState.onClickHelpCentre,
        onClickLiveChat = pageState.onClickLiveChat,
        onClickContactUs = pageState.onClickContactUs,
        onClickCallUs = pageState.onClickCallUs,
        onClickComplaints = pageState.onClickComplaints,
        onClickQuabeZa = pageState.onClickQuabeZa,
        onDismissRequest = pageState.onDismissRequest,
    )
}

private fun onMenuItemClick(
    menuItem: MboMenuNavigationItem,
    menuType: MenuRowType,
    url: String?,
) {
    menuItem.pageState.onClickMenu.invoke(menuType as DrawerMenuItem)
}

/**
 * Clearing the flag removes the layout sheet on the next recomposition of MboDashboardScreen.
 */
private fun dismissTaskLayoutPreferenceSheet(showLayoutPreferenceSheet: MutableState<Boolean>) {
    setShowLayoutPreferenceSheet(showLayoutPreferenceSheet, false)
}

@Composable
internal fun MboDashboardScreen(
    navController: NavHostController,
    selectedItemId: NavItem,
    accountsItem: DallaNoNavigationItem,
    tasksItem: MboTasksNavigationItem?,
    notificationsItem: MboNotificationsNavigationItem,
    menuItem: MboMenuNavigationItem,
    menuUiState: ImageBitmap?,
    onClickPay: () -> Unit,
    timeZone: String,
    showOutOfHoursSheet: Boolean,
    userVerified: Boolean,
    notificationsUi: @Composable () -> Unit,
    onBottomSheetDismissed: () -> Unit,
) {
    // All four states are remembered here and shared by reference with the chrome and routes, so
    // they survive recomposition but reset if this screen leaves composition.
    val selectedItem = remember { mutableStateOf(accountsItem.itemName) }
    val isScrolling = remember { mutableStateOf(false) }
    val accountsScrollState = remember { mutableStateOf(AccountsUiScrollState()) }
    val showTaskLayoutPreferenceSheet = remember { mutableStateOf(false) }

    // listOfNotNull drops a missing tasks item, leaving the bottom bar with three tabs instead of
    // four.
    val items = ImmutableList(
        listOfNotNull(
            accountsItem,
            tasksItem,
            notificationsItem,
            menuItem,
        ),
    )

    // When tasksItem is null, the second entry is null, and a non-null selected name never equals
    // it, so only accounts matches.
    val showKbaRequiredTag = listOf(
        accountsItem.itemName,
        tasksItem?.itemName,
    )

    // The wallpaper composable is drawn with menuUiState only while accounts or tasks is selected.
    if (readSelectedItem(selectedItem) in showKbaRequiredTag) {
        composePreviewWallpaper(menuUiState)
    }

    // Visibility is owned by the caller; this screen only reports a dismissal through
    // onBottomSheetDismissed.
    if (showOutOfHoursSheet) {
        OutOfHoursBottomSheet(
            timeZone = timeZone,
            onDismissed = { onBottomSheetDismissed() },
        )
    }

    // The test tag lets UI tests find the dashboard root.
    Scaffold(
        modifier = Modifier.testTag("TAG_MBO_DASHBOARD"),
        scaffoldState = rememberScaffoldState(),
        topBar = {
            DashboardContent(
                accountsScrollState = accountsScrollState,
                selectedItemState = selectedItem,
            )
        },
        bottomBar = {
            DashboardBottomBar(
                navController = navController,
                selectedItem = selectedItemId,
                items = items,
            )
        },
        floatingActionButton = {
            DashboardFloatingButton(
                userVerified = userVerified,
                selectedItemState = selectedItem,
                isScrolling = isScrolling,
                onClickPay = onClickPay,
            )
        },
        backgroundColor = AppTheme.colors.backgroundPrimary,
        content = { paddingValues ->
            NavHostContent(
                navController = navController,
                accountsItem = accountsItem,
                tasksItem = tasksItem,
                notificationsItem = notificationsItem,
                notificationsUi = notificationsUi,
                menuItem = menuItem,
                isScrolling = isScrolling,
                accountsScrollState = accountsScrollState,
                selectedItem = selectedItem,
                showLayoutPreferenceSheet = showTaskLayoutPreferenceSheet,
                paddingValues = paddingValues,
            )
        },
    )

    // The sheet needs both the flag and the tasks tab. Switching tabs removes the sheet without
    // clearing the flag, so returning to tasks shows it again.
    if (showTaskLayoutPreferenceSheet.value && readSelectedItem(selectedItem) == NavItem.TASKS.itemName) {
        TaskLayoutPreferenceBottomSheet(
            tasksItem = tasksItem,
            onDismissed = {
                dismissTaskLayoutPreferenceSheet(showTaskLayoutPreferenceSheet)
            },
        )
    }
}

/**
 * A close-icon tap hides the sheet before reporting, while a drag or scrim dismissal reports
 * straight away through onDismissRequest.
 */
@Composable
fun OutOfHoursBottomSheet(
    timeZone: String,
    onDismissed: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Skipping the partially expanded state makes the sheet open fully and hide in one step.
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )

    androidx.compose.material3.ModalBottomSheet(
        onDismissRequest = { onDismissed() },
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = AppTheme.dimensions.cornerRadius,
            topEnd = AppTheme.dimensions.cornerRadius,
        ),
        containerColor = AppTheme.colors.backgroundPrimary,
    ) {
        OutOfHoursSheetContent(
            timeZone = timeZone,
            scope = scope,
            sheetState = sheetState,
            onDismissed = onDismissed,
        )
    }
}

@Composable
private fun OutOfHoursSheetContent(
    timeZone: String,
    scope: kotlinx.coroutines.CoroutineScope,
    sheetState: androidx.compose.material3.SheetState,
    onDismissed: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimensions.spacingMedium)
            .padding(bottom = AppTheme.dimensions.spacingMedium),
    ) {
        Row(modifier = Modifier.fillMaxWidth()) {
            // The title takes nine tenths of the row width and the close icon takes the remaining
            // tenth.
            Text(
                text = stringResource(R.string.out_of_hours_title),
                modifier = Modifier.weight(0.9f),
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Start,
                style = AppTheme.typography.headingSmall,
            )
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .weight(0.1f)
                    .clickable {
                        // Notify the caller only once the sheet has finished hiding
                        scope.launch {
                            sheetState.hide()
                        }.invokeOnCompletion {
                            // If hide was cancelled and the sheet is still showing, onDismissed is
                            // not called, so the caller's visible flag stays set.
                            if (!sheetState.isVisible) {
                                onDismissed()
                            }
                        }
                    },
                tint = AppTheme.colors.iconPrimary,
            )
        }
        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacingMedium))
        // The description string is formatted with the caller's time zone text.
        Text(
            text = stringResource(R.string.out_of_hours_description, timeZone),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.bodyMedium,
        )
    }
}

@Composable
private fun TaskLayoutPreferenceBottomSheet(
    tasksItem: MboTasksNavigationItem?,
    onDismissed: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    val sheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
    )
    // The drag handle is removed, and a drag or scrim dismissal calls onDismissed directly, which
    // clears showTaskLayoutPreferenceSheet.
    androidx.compose.material3.ModalBottomSheet(
        onDismissRequest = onDismissed,
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = AppTheme.dimensions.cornerRadius,
            topEnd = AppTheme.dimensions.cornerRadius,
        ),
        containerColor = AppTheme.colors.backgroundPrimary,
        dragHandle = null,
    ) {
        TaskLayoutPreferenceContent(
            tasksItem = tasksItem,
            scope = scope,
            sheetState = sheetState,
            onDismissed = onDismissed,
        )
    }
}

@Composable
private fun TaskLayoutPreferenceContent(
    tasksItem: MboTasksNavigationItem?,
    scope: kotlinx.coroutines.CoroutineScope,
    sheetState: androidx.compose.material3.SheetState,
    onDismissed: () -> Unit,
) {
    // With no tasks item, or no layout preference in its state, the sheet shows LIST as the
    // selected option.
    layoutPreferenceBottomSheet(
        selectedPreference = tasksItem?.uiStateWrapper?.uiState?.layoutPreference ?: TaskViewMode.LIST,
        onPreferenceSelected = { preference ->
            onTaskLayoutPreferenceSelected(
                tasksItem = tasksItem,
                scope = scope,
                sheetState = sheetState,
                onDismissed = onDismissed,
                preference = preference,
            )
        },
        onDismiss = { launchLayoutPreferenceDismiss(scope, sheetState, onDismissed) },
    )
}

private fun onTaskLayoutPreferenceSelected(
    tasksItem: MboTasksNavigationItem?,
    scope: kotlinx.coroutines.CoroutineScope,
    sheetState: androidx.compose.material3.SheetState,
    onDismissed: () -> Unit,
    preference: TaskViewMode,
) {
    // Worked example: if selectedListType is SCHEDULED, currentState is the scheduled list. A null
    // tasks item, or an unmatched type, yields null and skips the retry.
    val currentCategory = tasksItem?.uiStateWrapper?.uiState?.selectedListType
    val currentState = when (currentCategory) {
        TaskListType.TODO -> tasksItem?.uiStateWrapper?.uiState?.todo
        TaskListType.IN_PROGRESS -> tasksItem?.uiStateWrapper?.uiState?.inProgress
        TaskListType.SCHEDULED -> tasksItem?.uiStateWrapper?.uiState?.scheduled
        TaskListType.HISTORY -> tasksItem?.uiStateWrapper?.uiState?.history
        else -> null
    }
    // Reload the current tab if it previously failed to load
    if (currentState?.loadingState == TaskListState.LoadingState.ERROR && tasksItem != null) {
        // The retry is issued before the preference change, and only for the currently selected
        // category.
        currentCategory?.let { tasksItem.uiStateWrapper.onClickTryAgain(it) }
    }
    // The preference is passed on immediately, without waiting for the sheet to hide.
    tasksItem?.uiStateWrapper?.onLayoutPreferenceChanged?.invoke(preference)
    // The sheet is hidden first, and completion decides whether to report the dismissal.
    scope.launch {
        sheetState.hide()
    }.invokeOnCompletion {
        onLayoutPreferenceSaveFailed(sheetState, onDismissed)
    }
}

/**
 * Calls onDismissed only when the sheet is no longer visible. A hide that was cancelled with the
 * sheet still showing leaves the layout flag set.
 */
private fun onLayoutPreferenceSaveFailed(
    sheetState: androidx.compose.material3.SheetState,
    onDismissed: () -> Unit,
) {
    if (!sheetState.isVisible) {
        onDismissed()
    }
}

/**
 * Used when the sheet's own dismiss action fires, and follows the same hide-then-check order as a
 * preference selection.
 */
private fun launchLayoutPreferenceDismiss(
    scope: kotlinx.coroutines.CoroutineScope,
    sheetState: androidx.compose.material3.SheetState,
    onDismissed: () -> Unit,
) {
    scope.launch {
        sheetState.hide()
    }.invokeOnCompletion {
        onLayoutPreferenceDismissFailed(sheetState, onDismissed)
    }
}

/**
 * Like onLayoutPreferenceSaveFailed, this reports the dismissal only once the sheet is hidden.
 */
private fun onLayoutPreferenceDismissFailed(
    sheetState: androidx.compose.material3.SheetState,
    onDismissed: () -> Unit,
) {
    if (!sheetState.isVisible) {
        onDismissed()
    }
}

/**
 * Set to true by the task centre's view-change action and set to false by both layout sheet
 * dismissal paths.
 */
private fun setShowLayoutPreferenceSheet(
    showLayoutPreferenceSheet: MutableState<Boolean>,
    show: Boolean,
) {
    showLayoutPreferenceSheet.value = show
}

/*
 * Describes the dashboard's navigation entries as a closed set of variants, each fixing its
 * NavItem id and drawable icon and holding the state its page shows. Every variant takes an
 * onSelectItem callback that receives an item and returns a Boolean. The base class defaults that
 * callback to one returning true. Only the notifications and tasks variants accept a badge string.
 */
package au.com.valrevan.mbo.dashboard.ui.screen

import app.resources3.Drawables
import app.ui.state.AccountsUiState
import app.ui.state.MenuUiStateWrapper
import app.ui.state.NavItem
import app.ui.state.TaskCentreUiStateWrapper

/**
 * Subclasses override badge and onSelectItem and also pass them up, so both the base fields and
 * the overriding getters hold the same value.
 */
sealed class MboDashboardNavigationItem(
    val id: NavItem,
    open val badge: String? = null,
    val icon: Int,
    open val onSelectItem: (MboDashboardNavigationItem) -> Boolean = { true }
) {
    // The name comes only from the NavItem id, so it stays the same across changes in state or
    // badge.
    val itemName: String get() = id.itemName

    data class MboMenuNavigationItem(
        val pageState: MenuUiStateWrapper,
        override val onSelectItem: (MboDashboardNavigationItem) -> Boolean
    ) : MboDashboardNavigationItem(
        id = NavItem.MENU,
        icon = Drawables.menuIcon,
        onSelectItem = onSelectItem
    )

    data class DallaNoNavigationItem(
        val uiState : AccountsUiState,
        override val onSelectItem: (MboDashboardNavigationItem) -> Boolean
    ) : MboDashboardNavigationItem(
        id = NavItem.ACCOUNTS,
        icon = Drawables.accountsIcon,
        onSelectItem = onSelectItem
    )

    // A null badge leaves the base badge unset as well.
    data class MboNotificationsNavigationItem(
        override val badge: String? = null,
        override val onSelectItem: (MboDashboardNavigationItem) -> Boolean
    ) : MboDashboardNavigationItem(
        id = NavItem.NOTIFICATIONS,
        badge = badge,
        icon = Drawables.notificationsIcon,
        onSelectItem = onSelectItem
    )

    // Data-class equality also compares onSelectItem, so items built with different lambda
    // instances are unequal even when their state matches.
    data class MboTasksNavigationItem(
        val uiStateWrapper: TaskCentreUiStateWrapper,
        override val badge: String? = null,
        override val onSelectItem: (MboDashboardNavigationItem) -> Boolean
    ) : MboDashboardNavigationItem(
        id = NavItem.TASKS,
        badge = badge,
        icon = Drawables.tasksIcon,
        onSelectItem = onSelectItem
    )
}

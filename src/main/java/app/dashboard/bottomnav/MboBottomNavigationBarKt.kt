/*
 * Renders a Material bottom navigation bar for dashboard tabs and sends tab changes to a
 * NavHostController. bottomNavigationBar starts an effect keyed on selectedItemId that navigates
 * to the matching item once the controller has a graph, then draws a Surface whose row of items
 * reads the current back stack entry to decide which tab is selected. Taps and outside selection
 * both end in navigateToItem. It skips navigation when the current destination's hierarchy already
 * holds the item's route, otherwise asks the item's onSelectItem, and then navigates with options
 * that pop to the graph's start destination and save state. Each tab shows a circular, tinted icon
 * with an optional badge and a label whose width is capped.
 */
package app.dashboard.bottomnav

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder
import androidx.navigation.compose.currentBackStackEntryAsState
import au.com.valrevan.mbo.dashboard.ui.screen.MboDashboardNavigationItem
import kotlinx.collections.immutable.ImmutableList
import logging.Logger2
import app.ui.state.NavItem
import theme.AppTheme
import theme.SelectedTabDark
import theme.SelectedTabLight

@Composable
private fun tabIcon(
    selected: Boolean,
    item: MboDashboardNavigationItem,
) = bottomIcon(selected, item.icon, item.badge, null)

/**
 * Prepares the bottom navigation bar with the [items] provided and triggers the screen
 * associated with [selectedItemId].
 */
@Composable
fun bottomNavigationBar(
    modifier: Modifier = Modifier,
    items: ImmutableList<MboDashboardNavigationItem>,
    selectedItemId: NavItem,
    navController: NavHostController,
) {
    // the graph getter throws while no graph has been set
    if (runCatching { navController.graph }.getOrNull() != null) {
        // Keyed on selectedItemId, so the effect runs again only when the requested tab changes,
        // not on every recomposition; an id with no matching item does nothing.
        LaunchedEffect(selectedItemId) {
            items.firstOrNull { item ->
                item.id == selectedItemId
            }?.let { tabSelected ->
                onItemSelected(navController, tabSelected)
            }
        }
    }

    bottomNavigationSurface(navController, items, modifier)
}

@Composable
private fun bottomNavigationSurface(
    navController: NavHostController,
    items: ImmutableList<MboDashboardNavigationItem>,
    modifier: Modifier,
) = Surface(
    modifier = modifier,
    color = AppTheme.colors.surface,
    elevation = 10.dp,
) {
    Column {
        BottomNavigation(
            backgroundColor = AppTheme.colors.surface,
            elevation = 0.dp,
        ) {
            bottomNavigationContent(navController, items)
        }
        // Fills the system navigation bar inset below the items, inside the Surface, so the
        // surface colour reaches under the system bar while the tabs stay above it.
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}

@Composable
private fun RowScope.bottomNavigationContent(
    navController: NavHostController,
    items: ImmutableList<MboDashboardNavigationItem>,
) {
    // Observing the back stack as state recomposes the row after any navigation, so the highlight
    // follows destination changes from taps, the selection effect or elsewhere.
    val currentEntry by navController.currentBackStackEntryAsState()
    val currentDestination = currentEntry?.destination
    items.forEach { item ->
        val isSelected = currentDestination?.hierarchy?.any { it.route == item.itemName } == true
        BottomNavigationItem(
            selected = isSelected,
            onClick = { onTabClick(item, navController) },
            icon = @Composable { tabIcon(isSelected, item) },
            modifier = Modifier.padding(AppTheme.space.small),
            label = @Composable { tabLabel(items, item) },
        )
    }
}

/**
 * The label width splits the screen width evenly across the tabs, less the small spacing; with a
 * 360dp screen, 4 items and small spacing of 8dp, each label is 360 / 4 - 8 = 82dp wide, and the
 * text is centred within it.
 */
@Composable
private fun tabLabel(
    items: ImmutableList<MboDashboardNavigationItem>,
    item: MboDashboardNavigationItem,
) = Text(
    item.itemName,
    modifier = Modifier
        .width(
            width = (LocalConfiguration.current.screenWidthDp / items.size - AppTheme.space.small.value).dp,
        )
        .semantics {
            tabSemantics(item)
        },
    textAlign = TextAlign.Center,
    style = AppTheme.typography.label.copy(color = AppTheme.colors.text),
)

private fun SemanticsPropertyReceiver.tabSemantics(item: MboDashboardNavigationItem) {
    // Puts the badge text straight before the name, so badge "3" and name "Home" read as "3Home";
    // a null badge gives only the name.
    contentDescription = "${item.badge ?: ""}${item.itemName}"
}

private fun onTabClick(
    item: MboDashboardNavigationItem,
    navController: NavHostController,
) = navigateToItem(navController, item)

/**
 * Public entry used by the selection effect; it takes the same path as a tap.
 */
fun onItemSelected(
    navController: NavHostController,
    item: MboDashboardNavigationItem,
): Unit = navigateToItem(navController, item)

private fun navigateToItem(
    navController: NavHostController,
    item: MboDashboardNavigationItem,
) {
    // if already in tab, forget navigation
    if (navController.currentDestination?.hierarchy?.any {
            it.route == item.itemName
        } == true
    ) {
        // Leaving here also skips onSelectItem, so reselecting the current tab neither calls the
        // handler nor rebuilds the back stack.
        return
    }
    // navigate only when the item's selection handler allows it
    if (item.onSelectItem(item)) {
        try {
            // navigate can throw, for example when no destination matches the route; the error is
            // logged and swallowed, so the tap does nothing rather than crashing.
            navController.navigate(item.itemName) { navigateOptions(navController, this) }
        } catch (ex: Exception) {
            Logger2.e(ex, "Failed to navigate to tab item: ${item.itemName}")
        }
    }
}

private fun NavOptionsBuilder.navigateOptions(
    navController: NavHostController,
    options: NavOptionsBuilder,
) = options.apply {
    // pop up to the start destination of the graph to
    // avoid building up a large stack of destinations
    // on the back stack as users select items
    popUpTo(navController.graph.findStartDestination().id) { popUpToStart(this) }

    // avoid multiple copies of the same destination
    launchSingleTop = true
    // restore state when reselecting a previously selected item
    restoreState = true
}

/**
 * Saves the state of the popped destinations so that restoreState can bring it back later.
 */
private fun PopUpToBuilder.popUpToStart(options: PopUpToBuilder) = options.apply { saveState = true }

@Composable
fun bottomIcon(selected: Boolean, resIcon: Int, badge: String?, contentDescription: String?) {
    // The selected circle colour follows the system dark setting rather than the app theme;
    // unselected tabs use the theme's secondary colour.
    val contentColor =
        if (isSystemInDarkTheme()) SelectedTabDark else SelectedTabLight
    val negativeColor = if (selected) contentColor else AppTheme.colors.secondary

    Box(
        modifier = Modifier.background(negativeColor, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        BadgedBox(
            badge = { badgeBox(badge) },
            modifier = Modifier.padding(6.dp),
        ) {
            // icon section
            iconContent(resIcon, contentDescription)
        }
    }
}

@Composable
private fun badgeBox(
    badge: String?,
) {
    // With a null badge BadgedBox gets an empty badge slot, so only the icon is shown.
    if (badge != null) {
        Badge(
            modifier = Modifier.offset(x = (-5).dp, y = 5.dp),
            backgroundColor = AppTheme.colors.error,
        ) { badgeText(badge) }
    }
}

@Composable
private fun badgeText(badge: String) =
    Text(
        badge,
        modifier = Modifier.clearAndSetSemantics {
            // The badge text is hidden from accessibility because tabSemantics already puts the
            // badge into the label's content description, which stops it being read twice.
            contentDescription = ""
        },
        textAlign = TextAlign.Center,
        style = AppTheme.typography.badge.copy(color = AppTheme.colors.text),
    )

@Composable
private fun iconContent(
    resIcon: Int,
    contentDescription: String?,
) {
    // The tint is the same for every state, so selection shows only through the circle behind the
    // icon; tabIcon passes a null description, which leaves the icon without an accessibility
    // label of its own.
    Image(
        painter = painterResource(id = resIcon),
        contentDescription = contentDescription,
        colorFilter = ColorFilter.tint(AppTheme.colors.primary),
    )
}

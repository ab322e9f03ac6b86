/*
 * Builds a Compose screen with a top bar, a back button and two tabs, each listing string maps.
 * ApiCountsScreen creates the selected-tab index as a remembered MutableIntState and passes that
 * same object down to TabContent and TabItems. A tab click writes its index into the state, which
 * recomposes the row and swaps the list: index 0 shows apiCountsData and any other index shows
 * errorApiCounterData. Each map is drawn as "key: value" lines followed by a divider, and an empty
 * list shows a centred "No data available" message.
 */
package tools

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import designsystem.compose.AppDivider
import mqui.compose.MqTab as AppTab
import mqui.compose.MqTabRow as AppTabRow

@Composable
fun ApiCountsScreen(
    apiCountsData: List<Map<String, String>>,
    errorApiCounterData: List<Map<String, String>>,
    onBackClick: () -> Unit
) {
    // Plain remember keeps the index across recompositions, but the value resets to 0, the first
    // tab, whenever this composable leaves and re-enters composition.
    val selectedTabIndex = remember { mutableIntStateOf(0) }
    // The order of the titles matters because TabItems uses each title's position as its index,
    // and index 0 selects apiCountsData.
    val tabs = listOf("API Counts", "Error API Counts")

    Scaffold(
        topBar = { AppBarContent(onBackClick) },
        content = { contentPadding ->
            TabContent(apiCountsData, errorApiCounterData, selectedTabIndex, tabs, contentPadding)
        }
    )
}

private fun getSelectedTabIndex(tabState: MutableIntState): Int {
    return tabState.intValue
}

@Composable
private fun TabContent(
    apiCountsData: List<Map<String, String>>,
    errorApiCounterData: List<Map<String, String>>,
    tabState: MutableIntState,
    tabs: List<String>,
    contentPadding: PaddingValues
) {
    Column {
        AppTabRow(
            selectedTabIndex = getSelectedTabIndex(tabState),
            tabs = {
                TabItems(tabs, tabState)
            }
        )
        // Only index 0 picks the first list, so every other value, including the second tab's 1,
        // shows errorApiCounterData.
        if (getSelectedTabIndex(tabState) == 0) {
            ApiCountsList(data = apiCountsData, contentPadding)
        } else {
            ApiCountsList(data = errorApiCounterData, contentPadding)
        }
    }
}

@Composable
private fun TabItems(tabs: List<String>, tabState: MutableIntState) {
    tabs.forEachIndexed { index, title ->
        AppTab(
            selected = getSelectedTabIndex(tabState) == index,
            title = title,
            onClick = {
                onTabSelected(index, tabState)
            }
        )
    }
}

/**
 * The click handler only forwards to selectTab, which writes into the shared state object that
 * TabContent reads.
 */
private fun onTabSelected(index: Int, tabState: MutableIntState) {
    selectTab(tabState, index)
}

private fun selectTab(tabState: MutableIntState, index: Int) {
    tabState.intValue = index
}

@Composable
private fun AppBarContent(onBackClick: () -> Unit) {
    // The title and back-icon content come from ApiCountsComposableSingletons rather than being
    // built inline here.
    TopAppBar(
        title = ApiCountsComposableSingletons.titleLambda,
        navigationIcon = { NavigationIconContent(onBackClick) },
        backgroundColor = AppTheme.colors.primary
    )
}

@Composable
private fun NavigationIconContent(onBackClick: () -> Unit) {
    IconButton(
        onClick = {
            invokeBack(onBackClick)
        },
        content = ApiCountsComposableSingletons.backIconLambda
    )
}

private fun invokeBack(onBackClick: () -> Unit) {
    onBackClick()
}

@Composable
fun ApiCountsList(data: List<Map<String, String>>, contentPadding: PaddingValues) {
    if (data.isEmpty()) {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Text(
                text = "No data available",
                modifier = Modifier.align(Alignment.Center),
                style = AppTheme.typography.message
            )
        }
    } else {
        LazyColumn(modifier = Modifier.padding(contentPadding)) {
            LazyColumnContent(data, this)
        }
    }
}

/**
 * This is not composable itself. It runs inside the LazyColumn builder with that scope passed in,
 * and items(data.size) creates one lazily composed entry per map, looked up by index.
 */
private fun LazyColumnContent(
    data: List<Map<String, String>>,
    lazyListScope: LazyListScope
) {
    lazyListScope.items(data.size) { index ->
        LazyColumnItemContent(data, index)
    }
}

@Composable
private fun LazyColumnItemContent(
    data: List<Map<String, String>>,
    index: Int
) {
    val map = data[index]
    Column(
        modifier = Modifier.padding(AppTheme.spacing.medium)
    ) {
        // Lines appear in the map's own iteration order. Only a key exactly equal to "Error"
        // (case-sensitive) is drawn in the error colour.
        map.forEach { (key, value) ->
            if (key == "Error") {
                Text(
                    text = "$key: $value",
                    color = AppTheme.colors.error,
                    style = AppTheme.typography.body
                )
            } else {
                Text(
                    text = "$key: $value",
                    style = AppTheme.typography.body
                )
            }
        }
        // A divider follows every entry, including the last one.
        AppDivider(modifier = Modifier.padding(vertical = 8.dp))
    }
}

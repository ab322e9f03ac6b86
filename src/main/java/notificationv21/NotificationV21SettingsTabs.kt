/*
 * Draws the notification settings tab row, with one tab per entry in
 * NotificationSettingsTabType.allTabs, an indicator under the selected tab and a divider below the
 * row. Selection is not stored here. The caller passes selectedTab, receives each click through
 * onTabChanged, and must recompose with the new value for the indicator to move.
 */
package notificationv21

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import designsystem.compose.AppDivider

@Composable
fun NotificationV21SettingsTabs(
    modifier: Modifier = Modifier,
    selectedTab: NotificationSettingsTabType,
    onTabChanged: (NotificationSettingsTabType) -> Unit
) {
    Column(modifier = modifier) {
        // Both selectedTabIndex and the indicator position use selectedTab.ordinal, so the
        // indicator lines up with the right tab only when allTabs lists the entries in declaration
        // order.
        TabRow(
            selectedTabIndex = selectedTab.ordinal,
            modifier = Modifier.padding(horizontal = AppTheme.space.horizontal, vertical = 0.dp),
            backgroundColor = AppTheme.colors.background,
            indicator = { tabPositions ->
                TabRowDefaults.Indicator(
                    height = 2.dp,
                    color = AppTheme.colors.primaryText,
                    modifier = Modifier.tabIndicatorOffset(tabPositions[selectedTab.ordinal])
                )
            },
            divider = NotificationV21SettingsComposables.emptyContentLambda,
        ) {
            // Each tab takes its test tag from its type, so UI tests can find a tab by tag rather
            // than by its localised title.
            NotificationSettingsTabType.allTabs.forEach { tab ->
                NotificationTab(
                    modifier = Modifier
                        .height(38.dp)
                        .fillMaxWidth()
                        .background(AppTheme.colors.background)
                        .testTag(tab.testTag),
                    title = stringResource(tab.titleRes),
                    selected = selectedTab == tab,
                    onClick = { onTabChanged(tab) },
                )
            }
        }
        // The row's built-in divider is replaced with an empty lambda, and this divider is drawn
        // instead, outside the row's horizontal padding.
        AppDivider()
    }
}

@Composable
private fun NotificationTab(
    modifier: Modifier = Modifier,
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The label's explicit secondaryText colour stays the same whether the tab is selected or not;
    // the selected and unselected content colours reach only content that reads the local content
    // colour, such as the ripple.
    Tab(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        text = {
            Text(
                text = title,
                color = AppTheme.colors.secondaryText,
                style = AppTheme.typography.body()
            )
        },
        selectedContentColor = AppTheme.colors.primaryText,
        unselectedContentColor = AppTheme.colors.secondaryText,
    )
}

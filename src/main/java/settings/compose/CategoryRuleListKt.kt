/*
 * Draws a lazy list of notification category groups. Each group shows its header followed by its
 * items, separated by indented dividers. Item clicks are passed to onItemClick.
 */
package settings.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppTheme

@Composable
fun CategoryRuleList(
    items: List<NotificationCategoryGroup>,
    onItemClick: (NotificationItemData) -> Unit,
) {
    LazyColumn {
        itemsIndexed(items) { _, item ->
            item.header?.let { header ->
                CategoryGroup(header)
                item.categoryItems.forEach { group ->
                    NotificationItem(group) { onItemClick(it) }
                    // This uses equality, so an earlier item equal to the last one also gets no
                    // divider.
                    if (group != item.categoryItems.last()) {
                        // The start padding of iconSize lines the divider up past the item icon.
                        Divider(
                            modifier = Modifier.padding(
                                start = SettingsTypography.iconSize,
                            ),
                            color = AppTheme.colors.divider,
                        )
                    }
                }
            }
        }
    }
}

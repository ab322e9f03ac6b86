/*
 * Adds one lazy-list entry per notification category group, drawing the group's header and then
 * its items with dividers between them, and sends any item click to the caller's handler.
 */
package notificationv21

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.Modifier
import app.compose.ListDivider
import app.theme.AppTheme
import settings.compose.CategoryGroup
import settings.compose.NotificationCategoryGroup
import settings.compose.NotificationItemData
import settings.compose.NotificationItem

internal fun LazyListScope.itemsWithClickHandler(
  items: List<NotificationCategoryGroup>,
  onItemClick: (NotificationItemData) -> Unit
) {
  itemsIndexed(items) { _, group ->
    // A group without a header renders nothing, not even its items.
    group.header?.let { header ->
      CategoryGroup(header)

      group.categoryItems.forEach { item ->
        NotificationItem(item, { onItemClick(it) })
        // No divider follows the last item; because the check compares by equality, any item equal
        // to the last one also gets none.
        if (item != group.categoryItems.lastOrNull()) {
          ListDivider(modifier = Modifier.padding(start = AppTheme.spacing.contentStart))
        }
      }
    }
  }
}

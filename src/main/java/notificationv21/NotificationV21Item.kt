/*
 * Draws one tappable notification row: a column with the item's title and up to three content
 * lines, beside a chevron icon. NotificationV21Item lays out the row and hands each line to a
 * private text helper, which uses primary styling for the title and tertiary styling for the
 * contents. A tap passes the whole item to onClick.
 */
package notificationv21

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import icons.IconResources
import settings.compose.NotificationItemData
import app.ui.theme.MqTheme

@Composable
fun NotificationV21Item(
  itemData: NotificationItemData,
  onClick: (NotificationItemData) -> Unit
) {
  // The test tag is the item's id, and clickable comes before padding, so taps on the padded area
  // also count.
  Row(modifier = Modifier.fillMaxWidth().testTag(itemData.id).clickable{
    onClick.invoke(itemData)
  }.padding(horizontal = MqTheme.spacing.horizontal, vertical = 20.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
    // Only the column and the icon have weights, so they split the row 0.8 to 0.1: with 270dp
    // free, the column gets 240dp and the icon 30dp.
    Column(
      modifier = Modifier.weight(0.8f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Null or blank fields are skipped so they take no space, and the title stays above
      // content1, content2 and content3.
      if (!itemData.title.isNullOrBlank()) {
        NotificationV21ItemPrimaryText(itemData.title)
      }
      if (!itemData.content1.isNullOrBlank()) {
        NotificationV21ItemTertiaryText(itemData.content1)
      }
      if (!itemData.content2.isNullOrBlank()) {
        NotificationV21ItemTertiaryText(itemData.content2)
      }
      if (!itemData.content3.isNullOrBlank()) {
        NotificationV21ItemTertiaryText(itemData.content3)
      }
    }
    // The chevron centres itself vertically, although the row aligns its children to the top.
    Icon(
      imageVector = ImageVector.vectorResource(id = IconResources.chevronRight),
      contentDescription = "Icon that indicates that the notification item is clickable",
      modifier = Modifier
        .weight(0.1f)
        .align(Alignment.CenterVertically),
      tint = MqTheme.colors.textPrimary
    )
  }
}

@Composable
private fun NotificationV21ItemPrimaryText(text: String) {
  Text(
    text = text,
    color = MqTheme.colors.textPrimary,
    style = MqTheme.typography.primaryText
  )
}

@Composable
private fun NotificationV21ItemTertiaryText(text: String) {
  Text(
    text = text,
    color = MqTheme.colors.textTertiary,
    style = MqTheme.typography.tertiaryText
  )
}

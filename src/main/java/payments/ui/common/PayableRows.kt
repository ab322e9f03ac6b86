/*
 * Draws one entry of a payee or account list by handing the item to PayableItem, then optionally
 * draws a thin divider line beneath it, the two stacked in a Column.
 */
package payments.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.constants3.PayableItem
import app.constants3.PayeeListItem
import app.ui.theme.MqTheme

/**
 * One row of a payable list: the account, payee or biller ([PayableItem]) and, below it, a divider
 * when [showDivider].
 */
@Composable
fun payableItemContent(
    modifier: Modifier,
    item: PayeeListItem,
    index: Int,
    iconAnimationPadding: Dp,
    horizontalContentPadding: Dp,
    showDivider: Boolean,
    onClick: (PayeeListItem) -> Unit,
) {
    Column(modifier) {
        // isSelected is passed as true for every row, whatever the item.
        PayableItem(
            payableItemData = item,
            index = index,
            iconAnimationPadding = iconAnimationPadding,
            horizontalContentPadding = horizontalContentPadding,
            isSelected = true,
            onClick = onClick,
        )
        if (showDivider) {
            // The divider starts at the content's horizontal inset, so it lines up with the row's
            // text instead of the screen edge. Its height is the theme's divider thickness.
            Spacer(
                Modifier
                    .padding(start = horizontalContentPadding)
                    .fillMaxWidth()
                    .height(MqTheme.space.dividerThickness)
                    .background(MqTheme.colors.divider)
            )
        }
    }
}

/*
 * Lays out one transaction detail row: a text column that fills the width, with an optional switch
 * or end image at the trailing edge and an optional divider beneath. Three flags on the item
 * choose how the row behaves. isCheckable makes the switch the only input. isEnabled decides
 * whether the row or switch responds and whether the end icon shows. showDivider adds the line
 * beneath. Every text part is optional, so an item with only content shows just that line.
 */
package accounts.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.ui.theme.AppTheme
import designsystem.compose.AppDivider

/**
 * One row of a transaction's details: its title (with [TransactionDetailsItemData.tip] under it),
 * then its content, its tags or a toggle. A checkable row reports changes through
 * [onCheckedChange]; any other enabled row calls [onClickListener] when tapped. A disabled row
 * hides its end icon and takes no taps. [spaceOutInfoDigits], when given, is what a screen reader
 * reads for the content instead of the content itself.
 */
@Composable
fun TransactionDetailsItem(
    itemData: TransactionDetailsItemData,
    modifier: Modifier = Modifier,
    onClickListener: () -> Unit = {},
    onCheckedChange: (Boolean) -> Unit = {},
    spaceOutInfoDigits: String? = null,
) {
    // Example: isEnabled true and isCheckable false makes the whole row tappable. A checkable row
    // is never tappable as a row, even when enabled, so a tap on it does not also call
    // onClickListener beside the switch.
    val clickable = itemData.isEnabled && !itemData.isCheckable
    Column(modifier = modifier.fillMaxWidth()) {
        // clickable comes before padding in the chain, so the tap area and its ripple cover the
        // padded space too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (clickable) Modifier.clickable(onClick = onClickListener) else Modifier)
                .padding(horizontal = AppTheme.space.medium, vertical = AppTheme.space.regular),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.space.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column the width the trailing switch or icon leaves, which
            // keeps that control at the end edge.
            Column(modifier = Modifier.weight(1f)) {
                // A null title or tip is left out rather than drawn empty, so the row does not
                // hold blank space for it.
                itemData.title?.let {
                    Text(text = it, style = AppTheme.typography.caption, color = AppTheme.colors.textSecondary)
                }
                itemData.tip?.let {
                    Text(text = it, style = AppTheme.typography.caption, color = AppTheme.colors.textSecondary)
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.space.small),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The start image sits on the same line as the content and is hidden from
                    // screen readers; the content text carries the meaning.
                    itemData.contentStartImage?.let {
                        Image(painter = painterResource(it), contentDescription = null)
                    }
                    itemData.content?.let { content ->
                        Text(
                            text = content,
                            style = AppTheme.typography.body,
                            color = AppTheme.colors.textPrimary,
                            modifier = Modifier.semantics {
                                // Example: content "062000" with spaceOutInfoDigits "0 6 2 0 0 0"
                                // is read digit by digit; with null, the content itself is read.
                                contentDescription = spaceOutInfoDigits ?: content
                            },
                        )
                    }
                }
                // An empty tag list is treated like null, so no blank line appears. Tags otherwise
                // show on one line, comma separated.
                itemData.tags?.takeIf { it.isNotEmpty() }?.let { tags ->
                    Text(
                        text = tags.joinToString(", "),
                        style = AppTheme.typography.body,
                        color = AppTheme.colors.textPrimary,
                    )
                }
            }
            // The switch's own enabled state follows isEnabled, so a disabled checkable row still
            // shows its current value but cannot be toggled.
            if (itemData.isCheckable) {
                Switch(
                    checked = itemData.isChecked,
                    onCheckedChange = onCheckedChange,
                    enabled = itemData.isEnabled,
                )
            } else if (itemData.isEnabled) {
                // A disabled row that is not checkable shows no end image at all, even when one is
                // set.
                itemData.contentEndImage?.let {
                    Image(painter = painterResource(it), contentDescription = null)
                }
            }
        }
        // The divider sits outside the padded row, so it spans the full width of the column.
        if (itemData.showDivider) {
            AppDivider()
        }
    }
}

/*
 * Shows a full-width card with a selected-items label and a total amount on the left and an edit
 * button on the right. MultiSelectItem draws the card, with its margins, rounded corners and
 * background, and then hands the inner layout to the private MultiSelectItemDetails. Its three
 * inputs pass through unchanged. Both strings are displayed exactly as given, and the button only
 * forwards taps to onClickEdit.
 */
package app.search.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ids.IdsGroupD
import designsystem.compose.AppButton
import mqui.compose.ButtonVariant
import mqui.compose.WidthMode
import app.ui.theme.AppTheme

@Composable
fun MultiSelectItem(
    modifier: Modifier,
    itemsSelected: String,
    totalAmount: String,
    onClickEdit: () -> Unit,
) {
    // The horizontal and bottom margins are added as two padding calls after the caller's
    // modifier, so they sit outside the card's rounded background. There is no top margin.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.space.cardMargin())
            .padding(bottom = AppTheme.space.cardMargin()),
        shape = RoundedCornerShape(8.dp),
        color = AppTheme.colors.cardBackground()
    ) {
        MultiSelectItemDetails(
            onClickEdit = onClickEdit,
            itemsSelected = itemsSelected,
            totalAmount = totalAmount
        )
    }
}

@Composable
private fun MultiSelectItemDetails(onClickEdit: () -> Unit, itemsSelected: String, totalAmount: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The selected-items text sits above the amount text. Both share the same start padding
        // but use different end paddings and different colours and styles from AppTheme.
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Selected Items
            Text(
                text = itemsSelected,
                modifier = Modifier.padding(start = AppTheme.space.contentPadding(), end = AppTheme.space.labelEndPadding()),
                color = AppTheme.colors.primaryText(),
                style = AppTheme.typography.label()
            )
            // Total Amount
            Text(
                text = totalAmount,
                modifier = Modifier.padding(start = AppTheme.space.contentPadding(), end = AppTheme.space.amountEndPadding()),
                color = AppTheme.colors.secondaryText(),
                style = AppTheme.typography.amount()
            )
        }
        // The weighted Spacer takes up whatever width the row has left over. This pushes the edit
        // button to the end edge, and it is why the button has no start padding of its own.
        Spacer(modifier = Modifier.weight(1f))

        // Edit Button
        AppButton(
            modifier = Modifier.padding(
                top = AppTheme.space.contentPadding(),
                end = AppTheme.space.contentPadding(),
                bottom = AppTheme.space.contentPadding()
            ),
            label = stringResource(IdsGroupD.editLabel),
            onClick = onClickEdit,
            variant = ButtonVariant.PRIMARY,
            widthMode = WidthMode.FLUID
        )
    }
}

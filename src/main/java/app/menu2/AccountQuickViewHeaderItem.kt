/*
 * Draws a full-width group heading for the account quick view. The text comes only from the
 * state's group name, and all spacing, color and type come from MqTheme.
 */
package app.menu2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.MqTheme

@Composable
fun AccountQuickViewHeaderItem(state: AccountQuickViewHeaderItemUiState) {
    // Top and bottom padding use separate theme values on top of the shared horizontal padding.
    Text(
        text = state.groupName,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MqTheme.space.horizontalPadding)
            .padding(top = MqTheme.space.itemSpacing, bottom = MqTheme.space.itemBottomPadding),
        color = MqTheme.colors.textPrimary,
        style = MqTheme.typography.heading,
    )
}

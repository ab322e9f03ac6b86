/*
 * Draws one menu entry through the shared row component, with a start icon, an end chevron and an
 * optional divider. A tap passes the state's type and chat id to onClick. A badge is shown only
 * when the state carries one.
 */
package app.menu2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import listrow.row
import theme.AppTheme

@Composable
fun MenuRowItem(
    modifier: Modifier,
    state: MenuRowItemUiState,
    onClick: (MenuRowType, chatId: String?) -> Unit
) {
    // The title is placed into a string resource and given to the row as its description text.
    val description = stringResource(IconRes.menuRowDescription, state.title)

    // clickable is chained onto the caller's modifier, so modifiers set by the caller are kept and
    // the tap covers the whole row.
    row(
        modifier = modifier.clickable {
            onClick(state.type, state.chatId)
        },
        text = state.title,
        descriptionText = description,
        backgroundColor = AppTheme.colors.textSecondary,
        showEndChevron = true,
        message = state.message,
        showStartIcon = true,
        iconId = state.iconId,
        iconContentDescription = "",
        showDivider = state.showDivider,
        badgeContent = {
            MenuRowItemBadge(state)
        }
    )
}

@Composable
private fun MenuRowItemBadge(
    state: MenuRowItemUiState
) {
    // A null badge draws nothing, so the row shows no empty badge shape.
    if (state.badge != null) {
        Box(
            modifier = Modifier
                .background(AppTheme.colors.badgeBackground, AppTheme.shapes.badge)
                .padding(horizontal = 8.dp, vertical = 4.dp)
        ) {
            Text(
                text = state.badge.toString(),
                color = AppTheme.colors.badgeText,
                style = AppTheme.typography.label,
            )
        }
    }
}

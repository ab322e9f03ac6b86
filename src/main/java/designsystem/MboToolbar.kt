/*
 * Builds a Material top app bar from plain values, tinting the title and every icon with the
 * theme's primary text colour. The caller supplies the back icon and its click handler. Each
 * ToolbarAction becomes one icon button in the action row, in list order, and a null list shows no
 * actions.
 */
package designsystem

import androidx.annotation.DrawableRes
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.ui.theme.AppTheme

/** An icon of a toolbar's action row: [onClick] runs when it is tapped. */
data class ToolbarAction(
    @DrawableRes val icon: Int,
    val contentDescription: String?,
    val onClick: () -> Unit,
)

/** A toolbar: a back icon ([navigationIcon], [onNavigationClick]), the [title] and the [actions]' icons. */
@Composable
fun MboToolbar(
    title: String,
    backgroundColor: Color,
    elevation: Dp,
    @DrawableRes navigationIcon: Int,
    onNavigationClick: () -> Unit,
    actions: List<ToolbarAction>?,
) {
    /**
     * The caller sets the background colour and elevation; no theme value is applied.
     */
    TopAppBar(
        title = { Text(title, color = AppTheme.colors.textPrimary, style = AppTheme.typography.title) },
        backgroundColor = backgroundColor,
        elevation = elevation,
        navigationIcon = {
            IconButton(onClick = onNavigationClick) {
                // The description is always the fixed word "back", whatever icon is passed.
                Icon(painterResource(navigationIcon), "back", tint = AppTheme.colors.textPrimary)
            }
        },
        actions = {
            actions.orEmpty().forEach { action ->
                IconButton(onClick = action.onClick) {
                    // A null contentDescription gives the icon no spoken label for accessibility
                    // services.
                    Icon(painterResource(action.icon), action.contentDescription, tint = AppTheme.colors.textPrimary)
                }
            }
        },
    )
}

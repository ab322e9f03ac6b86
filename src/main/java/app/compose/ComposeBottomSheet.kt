/*
 * Shows a modal bottom sheet that lists selectable actions, with an optional title and divider
 * above them. ComposeBottomSheet sets up the Material 3 sheet and hands its content to
 * BottomSheetContent. That content first adjusts the dialog window's navigation bar icons, then
 * draws one clickable row per item. Tapping an enabled row reports the item's id to onClickItem
 * and then calls onDismiss, in that order. Row colors depend on isEnabled and isDestructive, and
 * the disabled state takes precedence.
 */
package app.compose

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import designsystem.compose.AppDivider
import kotlinx.collections.immutable.ImmutableList
import theme.AppTheme

// Makes the dialog window's navigation bar icons match the system theme.
@Composable
private fun BottomSheetNavBarAppearance() {
    // The current view is passed on so that its parent can be checked for a dialog window.
    val view = LocalView.current
    val isDarkTheme = isSystemInDarkTheme()
    // SideEffect runs after every successful recomposition, so the window follows a change of
    // system theme.
    SideEffect {
        applyNavBarAppearanceToWindow(
            view,
            isDarkTheme,
        )
    }
}

/**
 * Nothing happens when the view's parent is not a DialogWindowProvider, so no window is touched
 * outside a dialog.
 */
private fun applyNavBarAppearanceToWindow(
    view: View,
    isSystemInDarkTheme: Boolean,
) {
    val dialogWindowProvider = view.parent as? DialogWindowProvider
    val window = dialogWindowProvider?.window

    window?.let {
        WindowCompat.getInsetsController(it, view).apply {
            // A light navigation bar appearance means dark icons. In dark theme this is therefore
            // false and the icons are light.
            isAppearanceLightNavigationBars = !isSystemInDarkTheme
        }
    }
}

/**
 * onDismiss fires both when the sheet asks to be dismissed and after any item tap.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ComposeBottomSheet(
    title: String? = null,
    bottomSheetItems: ImmutableList<BottomSheetItemData>,
    onDismiss: () -> Unit,
    onClickItem: (String) -> Unit,
) {
    // The sheet opens straight to its expanded state, with no half-height stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Only the top corners are rounded.
    val shape = RoundedCornerShape(
        topStart = 12.dp,
        topEnd = 12.dp,
    )

    // With no drag handle and zero content insets, the sheet adds no handle and no inset padding
    // of its own. The content applies navigation bar padding instead.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = shape,
        containerColor = AppTheme.colors.background,
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0) },
    ) {
        BottomSheetContent(title, bottomSheetItems, onClickItem, onDismiss)
    }
}

@Composable
private fun BottomSheetContent(
    title: String?,
    bottomSheetItems: ImmutableList<BottomSheetItemData>,
    onClickItem: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // This runs inside the sheet content, where the view's parent is checked for the sheet's
    // dialog window.
    BottomSheetNavBarAppearance()

    // This keeps the last row above the navigation bar, because the sheet itself was given zero
    // insets.
    Column(
        modifier = Modifier.navigationBarsPadding()
    ) {
        // A null title leaves only the rows, with no heading and no divider.
        if (title != null) {
            Text(
                modifier = Modifier.padding(
                    start = AppTheme.space.regular,
                    top = AppTheme.space.regular,
                    end = AppTheme.space.regular,
                    bottom = AppTheme.space.small
                ),
                text = title,
                style = AppTheme.typography.headline,
                color = AppTheme.colors.text
            )
            AppDivider()
        }

        bottomSheetItems.forEach {
            // remember is called once per item in iteration order, so each row keeps its own
            // interaction source only while the list order stays the same.
            val interactionSource = remember { MutableInteractionSource() }
            val indication = ripple(bounded = true)

            // When isEnabled is false the clickable ignores taps, so neither callback fires.
            Box(
                modifier = it.modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = indication,
                        enabled = it.isEnabled
                    ) {
                        // The id is reported before onDismiss, so the caller handles the selection
                        // before the dismiss callback.
                        onClickItem(it.itemId)
                        onDismiss()
                    }
            ) {
                // Each row is at least 60 dp tall, and a two-line description can make it taller.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 60.dp)
                        .padding(
                            start = AppTheme.space.regular,
                            top = AppTheme.space.small,
                            end = AppTheme.space.regular,
                            bottom = AppTheme.space.small
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // When icon is null, both the icon and its spacer are skipped, so the text
                    // starts at the row's start padding.
                    if (it.icon != null) {
                        // The icon follows only the enabled state and never takes the error color
                        // used for destructive text.
                        val iconTint = if (it.isEnabled) AppTheme.colors.accent else AppTheme.colors.muted

                        Image(
                            painter = painterResource(id = it.icon),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            colorFilter = ColorFilter.tint(iconTint)
                        )

                        Spacer(modifier = Modifier.width(AppTheme.space.regular))
                    }

                    // The isEnabled check comes first, so a disabled destructive item is shown
                    // muted, not in the error color.
                    val itemTint = when {
                        !it.isEnabled -> AppTheme.colors.muted
                        it.isDestructive -> AppTheme.colors.error
                        else -> AppTheme.colors.accent
                    }

                    // Descriptions longer than two lines are cut off after the second line.
                    Text(
                        text = it.description,
                        color = itemTint,
                        maxLines = 2,
                        style = AppTheme.typography.body
                    )
                }
            }
        }
    }
}

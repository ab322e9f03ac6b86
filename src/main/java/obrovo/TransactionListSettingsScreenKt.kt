/*
 * Draws a settings screen as a scaffold with a top bar, a sticky pair of bottom buttons and a
 * scrolling column holding a heading, a toggle row and a balance row. The screen keeps no toggle
 * state of its own: every checked, enabled and loading value comes in as a parameter, and every
 * change goes out through a nullable callback, so the caller must pass back new values for
 * anything to change. BalanceRow places a title block beside a toggle, and BalanceText draws that
 * title with optional icons. BalanceText holds the only local state, which is whether its tooltip
 * is open.
 */
package obrovo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import buttons.StickyButtons
import controls.AppToggle
import controls.EnabledState
import controls.SettingsListItem
import designsystem.Drawables
import app.resources3.Strings
import theme.AppTheme
import app.compose.CommonTopAppBar
import widgets.InfoTooltip
import app.compose.TextAlignment

/**
 * The enabled flags set the bottom buttons: enabledA puts the primary button in its loading state
 * and enabledC the secondary, while enabledB and enabledD allow each button. For example,
 * enabledB=true, enabledC=false and enabledA=false enables the primary button. Setting
 * enabledC=true then loads the secondary button and turns the primary off. The caller's modifier
 * goes to the top bar only, not to the Scaffold.
 */
@Composable
fun TransactionListSettingsScreen(modifier: Modifier = Modifier, checkedA: Boolean = true, checkedB: Boolean = false, checkedC: Boolean = false, checkedD: Boolean = true, enabledA: Boolean = false, enabledB: Boolean = false, enabledC: Boolean = false, enabledD: Boolean = false, onBack: (() -> Unit)? = null, onCheckedA: ((Boolean) -> Unit)? = null, onCheckedB: ((Boolean) -> Unit)? = null, onHeaderAction: (() -> Unit)? = null, onTextAction: (() -> Unit)? = null) {
    // The fixed test tag lets UI tests find the screen whatever modifier the caller passes.
    Scaffold(
        modifier = Modifier.testTag("Test_Tag_Transaction_list_settings"),
        backgroundColor = AppTheme.colors.screenBackground,
        scaffoldState = rememberScaffoldState(),
        topBar = {
            CommonTopAppBar(
                elevation = 0.dp,
                title = stringResource(Strings.transaction_list_settings_title),
                modifier = modifier,
                navigationIconRes = Drawables.ic_navigation,
                actionIconRes = null,
                onNavigationClick = { onBack?.invoke() }
            )
        },
        bottomBar = {
            // A running action on one side disables the other one
            StickyButtons(
                primaryText = stringResource(Strings.transaction_list_settings_primary_action),
                primaryEnabled = enabledB && !enabledC,
                primaryLoading = enabledA,
                onPrimaryClick = { onHeaderAction?.invoke() },
                secondaryText = stringResource(Strings.transaction_list_settings_secondary_action),
                secondaryEnabled = enabledD && !enabledA,
                secondaryLoading = enabledC,
                onSecondaryClick = { onTextAction?.invoke() },
                orientation = 0
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .background(AppTheme.colors.surface)
                .navigationBarsPadding()
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
        ) {
            // In the Column's modifier chain, paddingValues comes after verticalScroll. So the
            // scaffold's bar insets pad the scrolling content itself rather than the viewport, and
            // the last item can still scroll clear of the bottom buttons.
            Spacer(Modifier.height(AppTheme.dimensions.sectionSpacing))
            // With onClick null and no trailing content, this item only shows the heading and its
            // subtitle.
            SettingsListItem(
                title = stringResource(Strings.transaction_list_settings_section_title),
                titleStyle = AppTheme.typography.heading,
                titleColor = AppTheme.colors.textHeading,
                enabled = true,
                subtitle = stringResource(Strings.transaction_list_settings_section_subtitle),
                subtitleStyle = AppTheme.typography.caption,
                subtitleColor = AppTheme.colors.textHeading,
                onClick = null
            )
            // The toggle shows checkedA and passes each new value only to onCheckedA. Nothing here
            // stores it, so a null callback drops the change.
            SettingsListItem(
                title = stringResource(Strings.transaction_list_settings_toggle_title),
                titleStyle = AppTheme.typography.body,
                titleColor = AppTheme.colors.textPrimary,
                enabled = true,
                subtitle = stringResource(Strings.transaction_list_settings_toggle_subtitle),
                subtitleStyle = AppTheme.typography.caption,
                subtitleColor = AppTheme.colors.textSecondary,
                trailingContent = {
                    AppToggle(checked = checkedA, state = EnabledState.DEFAULT, onCheckedChange = { booleanValue -> onCheckedA?.invoke(booleanValue) })
                },
                onClick = null
            )
            // The parameters cross over: checkedC decides whether the info icon and tooltip show,
            // and checkedB is the toggle's checked value. checkedD picks DEFAULT or DISABLED, so
            // checkedD=false gives a disabled toggle. No onToggle is passed, so tapping the info
            // icon only opens the tooltip.
            BalanceRow(
                modifier = Modifier.padding(horizontal = AppTheme.dimensions.screenPadding),
                checked = checkedC,
                enabled = checkedB,
                toggleState = if (checkedD) EnabledState.DEFAULT else EnabledState.DISABLED,
                onChanged = onCheckedB
            )
            // This matches the top spacer, leaving the same gap below the last row.
            Spacer(Modifier.height(AppTheme.dimensions.sectionSpacing))
        }
    }
}

/**
 * Here `enabled` is the toggle's checked value, `toggleState` sets whether it can be used, and
 * `checked` only controls the info icon and tooltip. The default strings and theme values are read
 * each time the function is called without them.
 */
@Composable
private fun BalanceRow(modifier: Modifier = Modifier, title: String = stringResource(Strings.balance_row_title), titleStyle: TextStyle = AppTheme.typography.body, titleColor: Color = AppTheme.colors.textPrimary, subtitle: String = stringResource(Strings.balance_row_subtitle), subtitleStyle: TextStyle = AppTheme.typography.caption, subtitleColor: Color = AppTheme.colors.textSecondary, checked: Boolean = false, enabled: Boolean = false, toggleState: EnabledState = EnabledState.DEFAULT, onToggle: (() -> Unit)? = null, onChanged: ((Boolean) -> Unit)? = null) {
    Row(modifier = modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The weight gives the text column all the width the toggle leaves, so a long title wraps
        // instead of pushing the toggle off the row.
        Column(modifier = Modifier.weight(1f)) {
            // Icon and tooltip both depend on checked, so they appear or vanish together. When
            // checked is false, BalanceText gets neither and draws no trailing Box.
            BalanceText(
                trailingIcon = if (checked) Drawables.ic_info else null,
                title = title,
                titleStyle = titleStyle,
                titleColor = titleColor,
                onTrailingIconClick = onToggle,
                tooltip = if (checked) stringResource(Strings.balance_row_info) else null
            )
            Spacer(Modifier.height(AppTheme.dimensions.smallSpacing))
            Text(text = subtitle, color = subtitleColor, style = subtitleStyle)
        }
        AppToggle(checked = enabled, state = toggleState, onCheckedChange = onChanged)
    }
}

/**
 * Lays out an optional leading icon, the title and an optional trailing icon with a tooltip
 * anchored beside it. Icons are drawable resource ids, and a null id skips both the icon and its
 * spacer. A null size leaves the icon at the painter's own size.
 */
@Composable
private fun BalanceText(modifier: Modifier = Modifier, icon: Int? = null, iconText: String? = null, iconSize: Dp? = AppTheme.dimensions.iconSize, iconTint: Color = AppTheme.colors.icon, iconSpacing: Dp = AppTheme.dimensions.smallSpacing, trailingIcon: Int? = null, trailingIconText: String? = null, trailingIconSize: Dp? = AppTheme.dimensions.iconSize, trailingIconTint: Color = AppTheme.colors.icon, trailingIconSpacing: Dp = AppTheme.dimensions.smallSpacing, title: String, titleStyle: TextStyle = AppTheme.typography.body, titleColor: Color = AppTheme.colors.textPrimary, titleDescription: String? = title, onClick: (() -> Unit)? = null, onIconClick: (() -> Unit)? = null, onTrailingIconClick: (() -> Unit)? = null, onTrailingIconPositioned: ((Offset) -> Unit)? = null, tooltip: String? = null) {
    // expanded starts false and lives only while this call site stays in composition. A
    // trailing-icon tap with a tooltip sets it to true, and the tooltip's onDismiss sets it back
    // to false.
    var expanded by remember { mutableStateOf(false) }
    // The row gets click handling only when onClick is given, so plain titles expose no click
    // action.
    Row(modifier = if (onClick != null) modifier.clickable { onClick() } else modifier, verticalAlignment = Alignment.CenterVertically) {
        if (icon != null) {
            // The leading icon is clickable only when onIconClick is set, unlike the trailing
            // icon.
            Icon(
                painter = painterResource(icon),
                contentDescription = iconText,
                modifier = Modifier
                    .then(if (iconSize != null) Modifier.size(iconSize) else Modifier)
                    .then(if (onIconClick != null) Modifier.clickable { onIconClick() } else Modifier),
                tint = iconTint
            )
            Spacer(Modifier.width(iconSpacing))
        }
        // titleDescription defaults to title, and an explicit null also falls back to title, so
        // the description is never null.
        Text(
            text = title,
            modifier = Modifier.semantics { contentDescription = titleDescription ?: title },
            color = titleColor,
            style = titleStyle
        )
        if (trailingIcon != null) {
            Spacer(Modifier.width(trailingIconSpacing))
            // The Box lets the tooltip be composed next to the icon it belongs to.
            Box {
                // If onTrailingIconPositioned is given, it receives the icon's position in root
                // coordinates each time layout places it. The icon is clickable even when both the
                // callback and the tooltip are null.
                Icon(
                    painter = painterResource(trailingIcon),
                    contentDescription = trailingIconText,
                    modifier = Modifier
                        .then(if (trailingIconSize != null) Modifier.size(trailingIconSize) else Modifier)
                        .then(Modifier.clickable {
                            // The caller's callback runs before the tooltip flag is set, and both
                            // happen on the same tap.
                            onTrailingIconClick?.invoke()
                            // Tapping the icon opens the tooltip when there is one
                            if (tooltip != null) expanded = true
                        })
                        .then(if (onTrailingIconPositioned != null) Modifier.onGloballyPositioned { coordinates -> onTrailingIconPositioned(coordinates.positionInRoot()) } else Modifier),
                    tint = trailingIconTint
                )
                // The tooltip stays composed whenever text exists, and its visibility follows
                // expanded. Dismissing clears the flag so the next tap can open it again. Its
                // width is fixed at 200dp.
                if (tooltip != null) {
                    InfoTooltip(
                        text = tooltip,
                        visible = expanded,
                        modifier = Modifier.width(200.dp),
                        alignment = TextAlignment.START,
                        onDismiss = { expanded = false }
                    )
                }
            }
        }
    }
}

/*
 * Builds one list row as a column: first a horizontal row holding an optional checkbox, the title
 * block, trailing content and a chevron, then an optional divider beneath it. Every colour,
 * spacing and text style comes from AppTheme, so the row follows the theme. The checkbox's ticked
 * state is not kept here. The caller passes it in leading and must recompose with a new value
 * after onCheckedChange.
 */
package rows

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import theme.AppTheme

/**
 * A list row: [title] (with [subtitle] under it while [showSubtitle] holds), an optional checkbox
 * before it when the row [isToggleable] and [leading] is a [LeadingContent.Checkbox] (ticking it
 * calls [onCheckedChange]), then [trailingContent], and the [trailingIcon] chevron only on a
 * navigation row ([isNavigation]). A divider runs under the row while [showDivider] holds.
 */
@Composable
fun ListRow(
    modifier: Modifier = Modifier,
    title: String,
    showSubtitle: Boolean = false,
    subtitle: String? = null,
    isToggleable: Boolean = false,
    leading: LeadingContent? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    isNavigation: Boolean = false,
    @DrawableRes trailingIcon: Int? = null,
    showDivider: Boolean = true,
    trailingContent: (@Composable () -> Unit)? = null,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacing.horizontal, vertical = AppTheme.spacing.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both conditions are needed: a Checkbox leading with isToggleable false draws
            // nothing, and isToggleable with a null leading draws nothing either.
            if (isToggleable && leading is LeadingContent.Checkbox) {
                // With onCheckedChange null, Material3's Checkbox is passive and does not respond
                // to taps on its own.
                Checkbox(
                    checked = leading.checked,
                    onCheckedChange = onCheckedChange,
                    enabled = leading.enabled,
                    colors = CheckboxDefaults.colors(checkedColor = AppTheme.colors.accent),
                )
                Spacer(modifier = Modifier.width(AppTheme.spacing.small))
            }
            // weight(1f) gives the title block all the width left after the checkbox and trailing
            // parts, so a long title wraps instead of pushing the chevron off the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = title, color = AppTheme.colors.textPrimary, style = AppTheme.typography.body)
                // A subtitle shows only when showSubtitle is true and the text is neither null nor
                // empty, so showSubtitle true with subtitle "" draws the title alone. The
                // isNullOrEmpty contract smart-casts subtitle to non-null for the next line.
                if (showSubtitle && !subtitle.isNullOrEmpty()) {
                    Text(text = subtitle, color = AppTheme.colors.textSecondary, style = AppTheme.typography.bodySmall)
                }
            }
            trailingContent?.invoke()
            // The chevron needs both isNavigation and a trailingIcon. trailingContent above is
            // drawn either way, before it.
            if (isNavigation && trailingIcon != null) {
                Icon(
                    painter = painterResource(trailingIcon),
                    contentDescription = null,
                    tint = AppTheme.colors.textSecondary,
                )
            }
        }
        // The divider sits outside the Row, so it spans the whole row's width minus the horizontal
        // inset.
        if (showDivider) {
            Divider(
                modifier = Modifier.padding(horizontal = AppTheme.spacing.horizontal),
                color = AppTheme.colors.divider,
            )
        }
    }
}

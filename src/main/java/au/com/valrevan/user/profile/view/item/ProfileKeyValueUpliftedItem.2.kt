package au.com.valrevan.user.profile.view.item

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import au.com.valrevan.telrario.listener.ItemAdapterListener
import components.Divider
import ext.noRippleClickable
import theme.AppTheme

/**
 * Shows a title row with an optional subtitle, value, pill or icon. A tap reports the position to
 * the listener.
 */
@Composable
fun ProfileKeyValueView(
    title: String,
    subtitle: String?,
    value: String? = null,
    pill: String? = null,
    icon: Int,
    showIcon: Boolean,
    showDivider: Boolean,
    isEnabled: Boolean,
    updateAlpha: Boolean,
    profileAdapterListener: ItemAdapterListener? = null,
    position: Int
) {
    // The edit icon is dimmed when the item cannot be clicked
    val alpha = remember(isEnabled, updateAlpha) {
        // The icon is dimmed only when both flags are false. With updateAlpha true, a disabled
        // item stays fully opaque.
        if (!isEnabled && !updateAlpha) {
            0.3f
        } else {
            1f
        }
    }

    // This uses the same condition as the alpha, so a dimmed item is never clickable. With
    // updateAlpha true, a disabled item is still clickable.
    val modifier = if (!isEnabled && !updateAlpha) {
        Modifier
    } else Modifier.noRippleClickable {
        onItemClick(profileAdapterListener, position)
    }

    Column(modifier) {

        Row(
            Modifier
                .fillMaxWidth()
                .padding(AppTheme.space.contentPadding),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Column(Modifier.weight(1f)) {

                Text(
                    text = title,
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.textPrimary
                )

                if (!subtitle.isNullOrBlank()) {
                    Text(
                        text = subtitle,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 2.dp),
                        style = AppTheme.typography.detail,
                        color = AppTheme.colors.textSecondary
                    )
                }

                if (!value.isNullOrBlank()) {
                    Text(
                        text = value,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 2.dp),
                        style = AppTheme.typography.body,
                        color = AppTheme.colors.textSecondary
                    )
                }
            }

            // This uses isNullOrEmpty, so a whitespace-only pill still renders, unlike subtitle
            // and value. The icon replaces the pill when showIcon is true.
            if (!pill.isNullOrEmpty() && !showIcon) {
                Text(
                    text = pill,
                    modifier = Modifier.wrapContentSize(),
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.textSecondary
                )
            }

            if (showIcon) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = "edit",
                    tint = AppTheme.colors.iconTint,
                    modifier = Modifier
                        .alpha(alpha)
                        .padding(start = AppTheme.space.iconSpacing)
                )
            }
        }

        if (showDivider) {
            Divider()
        }
    }
}

private fun onItemClick(
    profileClickListener: ItemAdapterListener?,
    position: Int
) {
    // The click is dropped when the listener or the result of get() is null.
    profileClickListener?.get()?.onClick(position)
}

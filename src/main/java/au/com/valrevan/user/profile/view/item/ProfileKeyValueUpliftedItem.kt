/*
 * Provides a Compose-based variant of the key-value profile row, plus a standalone composable row
 * and its click helper. The item stores the title and value and keeps public display flags that
 * callers set before binding. On bind it hands them to the keyValue composable, along with the
 * listener and the holder's position. ProfileKeyValueView lays out the title, optional subtitle
 * and value in a weighted column, followed by either a pill text or an icon and an optional
 * divider. Taps go through onItemClick to the listener with the given position.
 */
package au.com.valrevan.user.profile.view.item

import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.ComposeItem
import au.com.valrevan.recyclerview.viewholder.ComposeViewHolder
import profile.keyValue
import resources.DrawableRes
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
import designsystem.compose.AppDivider as Divider
import app.compose.ext.noRippleClickable
import theme.AppTheme

open class ProfileKeyValueUpliftedItem(
    private val title: String,
    private val value: String?
) : ComposeItem<String>(title + value) {

    var isShowIcon: Boolean = false
    var showDivider: Boolean = false
    var isClickable: Boolean = true

    var isEditable: Boolean = false

    override fun onBindViewHolder(holder: ComposeViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setMqContent {
            keyValue(
                title = title, value = value,
                drawableRes = DrawableRes.icon, isShowIcon = isShowIcon, showDivider = showDivider,
                isEditable = isEditable, isClicable = isClickable,
                itemAdapterListener = itemAdapterListener, adapterPosition = holder.adapterPosition
            )
        }
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is ProfileKeyValueUpliftedItem) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }
        val item = o
        if (isShowIcon != item.isShowIcon) {
            return false
        }
        if (isEditable != item.isEditable) {
            return false
        }
        if (title != item.title) {
            return false
        }
        return if (value != null) value == item.value else item.value == null
    }

    override fun getId(): Long {
        // Joins and hashes the runtime class name, the base value and the value, so subclasses get
        // ids distinct from this class for the same data.
        return (javaClass.simpleName + this.item + value).hashCode().toLong()
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + if (isShowIcon) 1 else 0
        result = 31 * result + if (isEditable) 1 else 0
        return result
    }
}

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
        // Both inputs are remember keys, so alpha is recomputed only when one of them changes. For
        // example, isEnabled false with updateAlpha true still gives full opacity 1f.
        if (!isEnabled && !updateAlpha) {
            0.3f
        } else {
            1f
        }
    }

    // Uses the same condition as the dim alpha: only a disabled row without updateAlpha loses the
    // click handler, so a dimmed row is never clickable and every other combination is.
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

            // weight(1f) lets the text column take the space left over after the pill or icon,
            // which keep their own size.
            Column(Modifier.weight(1f)) {

                Text(
                    text = title,
                    style = AppTheme.typography.body,
                    color = AppTheme.colors.textPrimary
                )

                // Blank subtitles such as "  " are skipped as well as null ones, so no empty
                // padded line is drawn.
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

            // The pill and the icon exclude each other: when showIcon is true the pill is hidden
            // even if present. This check uses isNullOrEmpty, so a whitespace-only pill still
            // renders.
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
    // A null listener or a null result from get() drops the click silently; otherwise onClick
    // receives the position given to the composable.
    profileClickListener?.get()?.onClick(position)
}

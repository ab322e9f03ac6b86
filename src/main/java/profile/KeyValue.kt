package profile

import androidx.compose.runtime.Composable
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.view.item.ProfileKeyValueView

/**
 * A profile key/value row: the title over its value, with the [drawableRes] icon at the end. An
 * editable row always shows that (edit) icon; otherwise it shows only when [isShowIcon]. Taps go
 * to [itemAdapterListener] with [adapterPosition] while [isClicable]; a row that can't be clicked
 * has its icon dimmed.
 */
@Composable
fun keyValue(
    title: String,
    value: String?,
    drawableRes: Int,
    isShowIcon: Boolean,
    showDivider: Boolean,
    isEditable: Boolean,
    isClicable: Boolean,
    itemAdapterListener: ItemAdapterListener?,
    adapterPosition: Int,
) {
    ProfileKeyValueView(
        title = title,
        subtitle = null,
        value = value,
        icon = drawableRes,
        showIcon = isShowIcon || isEditable,
        showDivider = showDivider,
        isEnabled = isClicable,
        updateAlpha = false,
        profileAdapterListener = itemAdapterListener,
        position = adapterPosition,
    )
}

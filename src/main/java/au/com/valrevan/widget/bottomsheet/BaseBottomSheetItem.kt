package au.com.valrevan.widget.bottomsheet

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

/**
 * One row of a bottom sheet list: a title (a string resource, or plain text), an optional icon, an
 * optional second line (a string resource, or a value or description text) and a divider. A tap on
 * a clickable, enabled row reports the row's id to a [app.sheet.SheetActionListener].
 *
 * The sheets that build these rows name the same settings in several ways (the id as id, sheetId,
 * userActionId or type; the title as title, titleRes, titleResId, label, titleText or descText; the
 * icon as icon or startIconResId; the second line as value, displayValue or desc): the constructor
 * takes each of those names, and a later one falls back to the earlier, so a row keeps one value
 * of each.
 */
open class BaseBottomSheetItem(
    id: Int = 0,
    title: Int = 0,
    icon: Int? = null,
    subTitle: Int? = null,
    value: String? = null,
    desc: String? = null,
    iconTint: Int? = null,
    showDivider: Boolean = false,
    enabled: Boolean = true,
    isClickable: Boolean = true,
    sheetId: Int = id,
    userActionId: Int = sheetId,
    type: Int = userActionId,
    titleRes: Int = title,
    titleResId: Int = titleRes,
    label: Int = titleResId,
    titleText: Int = label,
    descText: Int? = null,
    startIconResId: Int? = icon,
    iconColorRes: Int? = iconTint,
    displayValue: String? = value,
    descColor: Int? = null,
    titleStyle: Int? = null,
    gravity: Int? = null,
    isMultiLine: Boolean = false,
    isButton: Boolean = false,
    isDefault: Boolean = false,
    isSelected: Boolean = false,
    subtitleHasBold: Boolean = false,
    isStartIconFullFilled: Boolean = false,
    isVerticalButtonLayout: Boolean = false,
) : BaseItem<BaseBottomSheetItem.Data, BaseBottomSheetItemViewHolder>(
    Data(
        id = type,
        titleRes = if (titleText != 0) titleText else descText ?: 0,
        titleString = null,
        subTitleRes = subTitle ?: if (titleText != 0) descText else null,
        subTitleString = displayValue ?: desc,
        icon = startIconResId,
        iconTint = iconColorRes,
        descColor = descColor,
        titleStyle = titleStyle,
        gravity = gravity,
        showDivider = showDivider,
        enabled = enabled,
        isClickable = isClickable,
        isMultiLine = isMultiLine,
        isButton = isButton,
        isDefault = isDefault,
        isSelected = isSelected,
        subtitleHasBold = subtitleHasBold,
        isStartIconFullFilled = isStartIconFullFilled,
        isVerticalButtonLayout = isVerticalButtonLayout,
    )
) {

    /** A row whose title is plain text rather than a string resource. */
    constructor(
        id: Int = 0,
        title: String,
        icon: Int? = null,
        iconTint: Int? = null,
        desc: String? = null,
        descColor: Int? = null,
        gravity: Int? = null,
        enabled: Boolean = true,
        showDivider: Boolean = false,
    ) : this(id = id, icon = icon, iconTint = iconTint, desc = desc, descColor = descColor, gravity = gravity, enabled = enabled, showDivider = showDivider) {
        item = item.copy(titleString = title)
    }

    data class Data(
        val id: Int,
        val titleRes: Int,
        val titleString: String?,
        val subTitleRes: Int?,
        val subTitleString: String?,
        val icon: Int?,
        val iconTint: Int?,
        val descColor: Int?,
        val titleStyle: Int?,
        val gravity: Int?,
        val showDivider: Boolean,
        val enabled: Boolean,
        val isClickable: Boolean,
        val isMultiLine: Boolean,
        val isButton: Boolean,
        val isDefault: Boolean,
        val isSelected: Boolean,
        val subtitleHasBold: Boolean,
        val isStartIconFullFilled: Boolean,
        val isVerticalButtonLayout: Boolean,
    ) : Serializable

    /** The id the row reports when it is tapped. */
    val sheetId: Int
        get() = item.id

    /** Stable across rebinds: the class name and the row's id. */
    override fun getId(): Long = (BaseBottomSheetItem::class.java.simpleName + item.id).hashCode().toLong()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BaseBottomSheetItemViewHolder =
        BaseBottomSheetItemViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: BaseBottomSheetItemViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, itemAdapterListener)
    }
}

/*
 * Binds one bottom sheet row's Data onto a recycled row layout. The four views are found once per
 * holder, and the title and subtitle look of the freshly inflated layout is captured then, so
 * setContent can restore it for a row that brings no style of its own. setContent sets every
 * property on each call, for the unset case as well as the set one, because a holder that showed
 * one row may be rebound to a different row. Taps reach the sheet through the adapter listener as
 * the row's id.
 */
package au.com.valrevan.widget.bottomsheet

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.sheet.SheetActionListener
import au.com.valrevan.R
import au.com.valrevan.telrario.listener.ItemAdapterListener

/** Shows a [BaseBottomSheetItem]: icon, title, second line and divider. */
class BaseBottomSheetItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.base_bottom_sheet_item, parent, false)) {

    private val iconView: ImageView = itemView.findViewById(R.id.bottomSheetItemIcon)
    private val titleView: TextView = itemView.findViewById(R.id.bottomSheetItemTitle)
    private val subTitleView: TextView = itemView.findViewById(R.id.bottomSheetItemSubTitle)
    private val dividerView: View = itemView.findViewById(R.id.bottomSheetItemDivider)
    /**
     * Captured before any bind changes them, so a row without titleStyle gets the layout's own
     * colour, size and typeface back rather than those a previous row's text appearance left
     * behind.
     */
    private val defaultTitleColors: ColorStateList = titleView.textColors
    private val defaultTitleSize: Float = titleView.textSize
    private val defaultTitleTypeface: Typeface? = titleView.typeface
    /**
     * Restored whenever a row has no descColor, for the same reason as the title defaults.
     */
    private val defaultSubTitleColors: ColorStateList = subTitleView.textColors

    fun setContent(item: BaseBottomSheetItem.Data, itemAdapterListener: ItemAdapterListener) {
        val context = itemView.context

        // Plain text wins over a string resource; a row with neither shows an empty title.
        when {
            item.titleString != null -> titleView.text = item.titleString
            item.titleRes != 0 -> titleView.setText(item.titleRes)
            else -> titleView.text = ""
        }
        // A text appearance sets the colour, size and typeface itself; without one, each of the
        // three goes back to the captured default. The size is in pixels because textSize reports
        // pixels.
        item.titleStyle?.let { TextViewCompat.setTextAppearance(titleView, it) } ?: run {
            titleView.setTextColor(defaultTitleColors)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTitleSize)
            titleView.typeface = defaultTitleTypeface
        }
        titleView.maxLines = if (item.isMultiLine) Int.MAX_VALUE else 1
        // An explicit gravity wins; otherwise a button row is centred, and any other row sits at
        // the start and is centred vertically.
        titleView.gravity = item.gravity ?: if (item.isButton) Gravity.CENTER else Gravity.START or Gravity.CENTER_VERTICAL

        // A subtitle string wins over a resource, and a resource id of 0 counts as none. For
        // example, a subTitleString of "" with a valid subTitleRes still gives "", so the subtitle
        // is hidden.
        val subTitle: CharSequence? = item.subTitleString
            ?: item.subTitleRes?.takeIf { it != 0 }?.let { context.getString(it) }
        subTitleView.visibility = if (subTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        subTitleView.text = subTitle
        subTitleView.setTypeface(null, if (item.subtitleHasBold) Typeface.BOLD else Typeface.NORMAL)
        item.descColor?.let { subTitleView.setTextColor(ContextCompat.getColor(context, it)) }
            ?: subTitleView.setTextColor(defaultSubTitleColors)

        // An icon id of 0 is treated like a null icon and hides the image view.
        val icon = item.icon?.takeIf { it != 0 }
        iconView.visibility = if (icon == null) View.GONE else View.VISIBLE
        if (icon != null) iconView.setImageResource(icon)
        // A full-filled icon keeps its own colours; otherwise the tint, when given, applies.
        ImageViewCompat.setImageTintList(
            iconView,
            item.iconTint?.takeIf { !item.isStartIconFullFilled }
                ?.let { ColorStateList.valueOf(ContextCompat.getColor(context, it)) }
        )

        dividerView.visibility = if (item.showDivider) View.VISIBLE else View.GONE

        // Disabled rows are dimmed to 40% opacity; selected and activated feed the row's drawable
        // state, and activated marks the default row.
        itemView.isEnabled = item.enabled
        itemView.alpha = if (item.enabled) 1f else DISABLED_ALPHA
        itemView.isSelected = item.isSelected
        itemView.isActivated = item.isDefault

        // The adapter listener is looked up on each tap; one that is not a SheetActionListener
        // gets nothing.
        if (item.isClickable && item.enabled) {
            // Setting a listener also makes the view clickable again after an earlier bind turned
            // that off.
            itemView.setOnClickListener {
                (itemAdapterListener.get() as? SheetActionListener)?.onSheetSelected(item.id)
            }
        } else {
            // setOnClickListener makes a view clickable even when it is given null, so
            // clickability has to be switched off after it, not before.
            itemView.setOnClickListener(null)
            itemView.isClickable = false
        }
    }

    private companion object {
        const val DISABLED_ALPHA = 0.4f
    }
}

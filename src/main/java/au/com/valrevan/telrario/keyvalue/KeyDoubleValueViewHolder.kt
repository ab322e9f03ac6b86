/*
 * Binds a KeyDoubleValueItem into a list row. The title, first line, pills and first icon go to a
 * shared ImpactRowKeyValueView. The second line is set directly on its own TextView, with its own
 * style, icon and visibility. The views are looked up lazily once per holder and reused on every
 * bind.
 */
package au.com.valrevan.telrario.keyvalue

import app.cashback.view.BaseItemViewHolder
import res.R
import app.util3.getThemeAttrData
import app.util3.setVisible
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.setCompoundDrawableIcon
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.widget.TextView

class KeyDoubleValueViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<KeyDoubleValueItem>(inflater, R.layout.item_key_double_value_view, parent) {

    private val rowKeyValueView by lazy { itemView.findViewById<ImpactRowKeyValueView>(R.id.rkvv) }
    private val txtValue2 by lazy { itemView.findViewById<TextView>(R.id.txtValue2) }
    private val root by lazy { itemView.findViewById<View>(R.id.root) }

    fun setContent(
        item: KeyDoubleValueItem,
        itemAdapterListener: ItemAdapterListener,
        onClick: (() -> Unit)? = null
    ) {
        item.run {
            // The divider and chevron are always switched off for this row, while the pill and
            // icon values pass through from the item unchanged.
            rowKeyValueView.setContent(
                KeyValueData(
                    title = title,
                    value = line1,
                    showBottomDivider = false,
                    showChevron = false,
                    pillText = pillText,
                    pillColor = pillColor,
                    pillText2 = pillText2,
                    line1IconResId = line1IconResId
                )
            )

            txtValue2.text = line2
            txtValue2.contentDescription = line2ContentDescription
            // line2Style is a theme attribute, so it is first resolved against the context's theme
            // to get a style resource before it is applied.
            txtValue2.setTextAppearance(txtValue2.context, txtValue2.context.getThemeAttrData(line2Style))
            // Hidden when line2 is null, empty or whitespace, such as "  ". The text and
            // description are still assigned before this.
            txtValue2.setVisible(!line2.isNullOrBlank())

            txtValue2.setCompoundDrawableIcon(
                context = root.context,
                resId = line2IconResId,
                tintResId = line2IconTintResId,
                sizeResId = R.dimen.icon_md
            )
        }

        // The whole root is the click target. The adapter listener gets the position first, then
        // the optional per-bind callback runs. adapterPosition is read at click time, not at bind
        // time.
        root.setOnClickListener {
            itemAdapterListener.get()?.onClick(adapterPosition)
            onClick?.invoke()
        }
        rowKeyValueView.isEnabled = false
    }
}

/*
 * Fills a reusable row with a resolved label, the item's value and the two divider states. Views
 * are looked up lazily once per holder. setContent runs on every bind and overwrites the label,
 * the value and both dividers, so a recycled row shows nothing from its previous item.
 */
package au.com.valrevan.ui.transaction.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.RowKeyValueView
import app.resources5.LayoutIds
import app.resources5.ViewIds
import app.util3.setVisibleOrInvisible
import app.cashback.view.BaseItemViewHolder

class InformationViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<InformationItem<*>>(inflater, LayoutIds.informationItem, parent) {

    private val topDivider: View by lazy { itemView.findViewById<View>(ViewIds.topDivider) }
    private val bottomDivider: View by lazy { itemView.findViewById<View>(ViewIds.bottomDivider) }

    fun setContent(item: InformationItem<*>, itemAdapterListener: ItemAdapterListener) {
        with(rowKeyValueView) {
            // The key is a string resource id, resolved with the row view's resources before
            // binding.
            bind(resources.getString(item.key), item.value)
        }
        topDivider.setVisibleOrInvisible(item.showTopDivider)
        bottomDivider.setVisibleOrInvisible(item.showBottomDivider)
    }

    private val rowKeyValueView: RowKeyValueView by lazy {
        itemView.findViewById(ViewIds.rowKeyValueView)
    }
}

/*
 * Binds a horizontal carousel of supplier product cards and keeps the chosen card in step with the
 * item's data. setContent sets up the layout manager, adapter, item animator and one divider, then
 * feeds the item's products to the holder's SupplierProductAdapter and marks selectedSupplier as
 * selected. Card events come back through SupplierCardsClickHandler. It writes a copy of the data
 * with the new selection into the item and updates the adapter's selected position. It then
 * forwards the event to the adapter listener if that listener implements onClickItem.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import animator.InterpolatedItemAnimator as DecelerateItemAnimator
import app.observers.ColorResolver
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.adapter.SupplierProductAdapter
import au.com.valrevan.marketplace.catalogue.view.item.SupplierCardsItem
import au.com.valrevan.repository.marketplace.model.CustomSupplierProduct
import java.math.BigDecimal
import res.DrawableIds
import res.LayoutIds
import res.ViewIds
import androidx.recyclerview.widget.x
import androidx.recyclerview.widget.w
import androidx.recyclerview.widget.A
import androidx.recyclerview.widget.F1
class SupplierCardsViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : BaseItemViewHolder<SupplierCardsItem>(inflater, LayoutIds.itemSupplierCards, parent) {

    // ===============================
    // Callback contract
    // ===============================
    interface onClickItem {
        /**
         * Sent after a regular card is chosen, carrying the value reported for that card.
         */
        fun onClickSupplierCard(productValue: BigDecimal)
        /**
         * Sent after the selection falls back to the custom supplier product.
         */
        fun onClickCustomSupplierCard()
    }

    // ===============================
    // State / UI
    // ===============================
    var layoutManager: LinearLayoutManager? = null
        private set

    private val recyclerViewSuppliers by lazy {
        itemView.findViewById<RecyclerView>(ViewIds.recyclerViewSuppliers)
    }

    /**
     * One adapter lives for the life of the holder and is reused across binds; each bind replaces
     * its listener and products.
     */
    private val supplierAdapter = SupplierProductAdapter()

    // ===============================
    // Binding
    // ===============================
    internal fun setContent(
        item: SupplierCardsItem,
        itemAdapterListener: ItemAdapterListener
    ) {
        val data = item.data

        // A new horizontal, non-reversed manager is built on every bind and replaces the previous
        // one on the RecyclerView.
        val manager = LinearLayoutManager(
            itemView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        recyclerViewSuppliers.layoutManager = manager
        recyclerViewSuppliers.adapter = supplierAdapter

        // Item animation durations of 250 ms
        recyclerViewSuppliers.itemAnimator = DecelerateItemAnimator(
            DecelerateInterpolator()
        ).apply {
            A(250L)
            w(250L)
            x(250L)
        }

        // Divider Setup
        if (recyclerViewSuppliers.itemDecorationCount == 0) {
            val divider = DividerItemDecoration(
                recyclerViewSuppliers.context,
                manager.orientation
            )

            // If the drawable cannot be resolved, the divider keeps its default drawable.
            ColorResolver
                .getDrawable(itemView.context, DrawableIds.supplierDivider)
                ?.let(divider::setDrawable)

            recyclerViewSuppliers.addItemDecoration(divider)
        }

        // Adapter listener
        supplierAdapter.setListener(
            SupplierCardsClickHandler(
                data = data,
                item = item,
                holder = this,
                listener = itemAdapterListener
            )
        )

        supplierAdapter.setProducts(
            data.supplierProducts,
            data.canPurchase,
            data.canRedeem,
            data.customerDiscount
        )

        // indexOf returns -1 when selectedSupplier is not in the list, and that -1 reaches
        // setSelectedPosition unchanged.
        val selectedIndex = data.supplierProducts.indexOf(data.selectedSupplier)
        supplierAdapter.setSelectedPosition(selectedIndex)

        // The call is posted ANIMATION_DURATION_DELAY_SCROLL_MS after binding. Its index is
        // clamped, so a missing selection (-1) becomes 0, while an index of 3 stays 3.
        recyclerViewSuppliers.postDelayed(
            {
                recyclerViewSuppliers.F1(
                    if (selectedIndex <= 0) 0 else selectedIndex
                )
            },
            ANIMATION_DURATION_DELAY_SCROLL_MS
        )
    }

    // ===============================
    // Adapter Listener
    // ===============================
    class SupplierCardsClickHandler internal constructor(
        private val data: SupplierCardsItem.Data,
        private val item: SupplierCardsItem,
        private val holder: SupplierCardsViewHolder,
        private val listener: ItemAdapterListener
    ) : SupplierProductAdapter.SupplierProductAdapterListener {

        /**
         * The list must hold at least one CustomSupplierProduct, or the !! throws a
         * NullPointerException; the first such product becomes the selection.
         */
        override fun onSelectionCleared() {
            val selectedProduct = data.supplierProducts
                .firstOrNull { it is CustomSupplierProduct }!!

            // data is the snapshot captured at bind time, so every copy starts from it and not
            // from an earlier update written to item.data.
            val updatedData = data.copy(
                selectedSupplier = selectedProduct
            )

            item.data = updatedData

            // This index is passed on without clamping, unlike in setContent and
            // onProductValueChanged.
            val index = data.supplierProducts.indexOf(selectedProduct)

            holder.supplierAdapter.setSelectedPosition(index)
            holder.recyclerViewSuppliers.F1(index)

            (listener.get() as? onClickItem)?.onClickCustomSupplierCard()
        }

        /**
         * index must be a valid position in supplierProducts, since it is read directly from the
         * list and an out-of-range value throws.
         */
        override fun onProductValueChanged(
            index: Int,
            productValue: BigDecimal
        ) {
            val updatedData = data.copy(
                selectedSupplier = data.supplierProducts[index]
            )

            item.data = updatedData

            holder.supplierAdapter.setSelectedPosition(index)
            // The index is clamped to at least 0 before the call, so a negative value becomes 0.
            holder.recyclerViewSuppliers.F1(
                if (index <= 0) 0 else index
            )

            (listener.get() as? onClickItem)?.onClickSupplierCard(productValue)
        }
    }

    // ===============================
    // Constants
    // ===============================
    companion object {
        /**
         * Delay in milliseconds before the post-bind call on the RecyclerView in setContent.
         */
        private const val ANIMATION_DURATION_DELAY_SCROLL_MS = 150L
    }
}

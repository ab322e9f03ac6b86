/*
 * Backs a RecyclerView of supplier products, picking one of two row layouts per item by product
 * type and binding each row with whether it is the selected one, the shared discount and
 * redemption settings, and the listener. setProducts replaces the list and those settings together
 * and redraws every row. setSelectedPosition moves the highlight and also redraws every row. The
 * listener is handed to rows only when they bind, so rows bound before setListener keep the old
 * value until they bind again.
 */
package au.com.valrevan.marketplace.catalogue.view.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import au.com.valrevan.recyclerview.adapter.BindableViewHolder
import au.com.valrevan.repository.marketplace.model.CustomSupplierProduct
import au.com.valrevan.repository.marketplace.model.PreSetSupplierProduct
import au.com.valrevan.repository.marketplace.model.SupplierProduct

import java.math.BigDecimal

class SupplierProductAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts at 0, so the first product shows as selected until setSelectedPosition is called;
     * each row compares its own position with this when it binds.
     */
    private var selectedPosition = 0
    private var showDiscount = false
    private var canRedeem = false
    private var customerDiscount = 0f
    private var listener: SupplierProductAdapterListener? = null

    interface SupplierProductAdapterListener  {
        fun onProductValueChanged(index: Int, productValue: BigDecimal)
        fun onSelectionCleared()
    }

    private val products = mutableListOf<SupplierProduct>()

    companion object {
        private const val TYPE_CUSTOM = 1
        private const val TYPE_PRE_SET = 2
    }

    override fun getItemCount() = products.size

    override fun getItemViewType(position: Int): Int {
        // Every product that is not a CustomSupplierProduct gets TYPE_PRE_SET, and
        // onBindViewHolder then casts it to PreSetSupplierProduct.
        return if (products[position] is CustomSupplierProduct) {
            TYPE_CUSTOM
        } else {
            TYPE_PRE_SET
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CustomSupplierProductViewHolder -> holder.setContent(
                    products[position] as CustomSupplierProduct,
                    (position == selectedPosition),
                    listener,
                    showDiscount,
                    customerDiscount
            )
            is PresetSupplierProductViewHolder -> holder.setContent(
                    products[position] as PreSetSupplierProduct,
                    (position == selectedPosition),
                    listener,
                    showDiscount,
                    canRedeem,
                    customerDiscount
            )
            else -> {
                // Holders come only from onCreateViewHolder, so this branch runs only if that
                // method gains a holder type that is not handled here.
                throw IllegalStateException("${holder::class.java} not supported")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CUSTOM -> CustomSupplierProductViewHolder(parent)
            TYPE_PRE_SET -> PresetSupplierProductViewHolder(parent)
            else -> {
                throw IllegalStateException("$viewType not supported")
            }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Passes recycling on to holders that implement BindableViewHolder; other holders get only
        // the base behaviour.
        if (holder is BindableViewHolder) {
            (holder as BindableViewHolder).onViewRecycled()
        }
    }

    fun setListener(listener: SupplierProductAdapterListener) {
        this.listener = listener
    }

    fun setProducts(products: List<SupplierProduct>, showDiscount: Boolean, canRedeem: Boolean, customerDiscount: Float) {
        this.products.clear()
        this.products.addAll(products)
        this.showDiscount = showDiscount
        this.customerDiscount = customerDiscount
        this.canRedeem = canRedeem
        // The whole list is redrawn because the discount and redeem settings change the content of
        // every row, not just the rows that changed.
        this.notifyDataSetChanged()
    }

    fun setSelectedPosition(itemSelected: Int) {
        // No range check: an index outside the list leaves no row selected, and redrawing every
        // row updates both the old and the new highlighted rows.
        selectedPosition = itemSelected
        notifyDataSetChanged()
    }
}

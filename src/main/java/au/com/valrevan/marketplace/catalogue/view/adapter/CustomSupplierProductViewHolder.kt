/*
 * Binds a custom supplier product row: a Picasso thumbnail, an optional discount badge, a fixed
 * "Custom" value label and a "<price> PAYMENT" description. The description does not come from the
 * bound product. It comes from the CustomSupplierProduct stream of the hosting PurchaseActivity's
 * presenter, observed on the main thread and redrawn on each emission. The subscription is stored
 * in disposable, replaced whenever a new one starts, and disposed when the adapter recycles the
 * view. A click asks the listener to clear the selection instead of picking a position.
 */
package au.com.valrevan.marketplace.catalogue.view.adapter

import catalog.HeaderDefaults
import catalog.Layouts
import catalog.ViewIds
import theme.ColorRes
import app.observers.ColorResolver
import app.resources5.TypeEightIds
import app.rx.AnalyticsObserver
import hu.AndroidSchedulers
import app.util3.DateUtils
import app.util3.percentString
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.marketplace.catalogue.view.activity.PurchaseActivity
import au.com.valrevan.marketplace.catalogue.view.adapter.SupplierProductAdapter.SupplierProductAdapterListener
import au.com.valrevan.recyclerview.adapter.BindableViewHolder
import au.com.valrevan.repository.marketplace.model.CustomSupplierProduct
import au.com.valrevan.repository.marketplace.model.SupplierProduct
import com.squareup.picasso.Picasso
import com.squareup.picasso.j
import java.math.BigDecimal
import strings.StringUtils
import io.reactivex.disposables.Disposable

class CustomSupplierProductViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(Layouts.itemSupplierProduct, parent, false)), BindableViewHolder {

    private val txtDiscount: TextView by lazy {
        itemView.findViewById<TextView>(ViewIds.txtDiscount)
    }

    private val txtProductValue: TextView by lazy {
        itemView.findViewById<TextView>(ViewIds.txtProductValue)
    }

    private val productImage: ImageView by lazy {
        itemView.findViewById<ImageView>(ViewIds.productImage)
    }

    private val txtDescription: TextView by lazy {
        itemView.findViewById<TextView>(ViewIds.txtDescription)
    }
    /**
     * Current description subscription. onSubscribe disposes the previous one before storing the
     * new one, so repeated binds leave at most one live subscription per holder.
     */
    var disposable: Disposable? = null

    /**
     * A price that compares equal to zero shows as "$-". compareTo ignores scale, so 0.00 also
     * counts as zero. A null from formatBalance shows "$-" too.
     */
    private fun getProductDescription(product: SupplierProduct): Spannable {
        val price = if (product.customerPurchasePrice.compareTo(BigDecimal.ZERO) == 0) {
            "$-"
        } else {
            DateUtils.formatBalance(product.customerPurchasePrice) ?: "$-"
        }

        val description = "$price PAYMENT"
        val spannableString = SpannableString(description)

        // The price always starts the text, so this is 0. For example, if formatBalance returned
        // "$25.00", the spans cover characters 0 to 6 of "$25.00 PAYMENT".
        val startIndex = StringUtils.indexOf(description, price)
        val endIndex = startIndex + price.length

        spannableString.setSpan(ForegroundColorSpan(ColorResolver.getColor(itemView.context, ColorRes.highlight)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannableString
    }

    /**
     * Requires the item view's context to be a PurchaseActivity; any other context makes the cast
     * throw ClassCastException.
     */
    private fun watchDescriptionChanges() {
        (itemView.context as PurchaseActivity)
            .purchasePresenter
            .getCustomProducts()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AnalyticsObserver<CustomSupplierProduct>() {

                override fun onNext(product: CustomSupplierProduct) {
                    txtDescription.text = getProductDescription(product)
                }

                override fun onSubscribe(d: Disposable) {
                    // Drops the previous stream so an older subscription stops writing into this
                    // recycled holder.
                    disposable?.dispose()
                    disposable = d
                }
            })
    }

    /**
     * Stops further description updates once the view leaves the screen.
     */
    override fun onViewRecycled() {
        disposable?.dispose()
    }

    fun setContent(
        supplierProduct: CustomSupplierProduct,
        isSelected: Boolean,
        listener: SupplierProductAdapterListener?,
        canShowDiscount: Boolean,
        customerDiscount: Float
    ) {
        val imageUrl = supplierProduct.productThumbnailURL
        // Unselected products are drawn at 20% opacity.
        val alpha = if (isSelected) ALPHA_SELECTED else ALPHA_UNSELECTED

        // A blank thumbnail URL loads the placeholder resource instead of a remote image.
        val requestCreator = if (StringUtils.isBlank(imageUrl)) Picasso.get().load(TypeEightIds.productPlaceholder) else Picasso.get().load(imageUrl)
        requestCreator.resize(
            itemView.resources.getDimensionPixelSize(HeaderDefaults.productImageWidth),
            itemView.resources.getDimensionPixelSize(HeaderDefaults.productImageHeight)
        )
            .j(TypeEightIds.productPlaceholder)
            .into(productImage)

        productImage.alpha = alpha

        // The badge needs all three: discounts allowed, a positive customer discount, and a
        // non-null discount value on the product.
        if (canShowDiscount && customerDiscount > 0f && supplierProduct.customerDiscountValue != null) {
            txtDiscount.visibility = View.VISIBLE
            val percentage = customerDiscount.percentString()
            txtDiscount.text = "$percentage off"
        } else {
            txtDiscount.visibility = View.GONE
        }

        // All-caps is turned off so the label shows exactly as "Custom".
        txtProductValue.isAllCaps = false
        txtProductValue.text = "Custom"
        // Runs on every bind; the onSubscribe handler keeps repeated calls from stacking
        // subscriptions.
        watchDescriptionChanges()

        // Clicking a custom row clears the selection rather than reporting a position.
        itemView.setOnClickListener { listener?.onSelectionCleared() }
    }

    companion object {
        const val ALPHA_SELECTED = 1.0f
        const val ALPHA_UNSELECTED = .2f
    }
}

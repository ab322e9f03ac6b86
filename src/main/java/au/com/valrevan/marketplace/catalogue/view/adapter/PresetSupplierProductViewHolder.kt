/*
 * Binds a preset supplier product row: a thumbnail, an optional discount badge, the formatted
 * product value and a description offering payment, points or both. getProductDescription builds
 * that text from the canShowDiscount and canShowPoints flags, then highlights and bolds the price
 * and points figures inside it. All content comes from the bound product and nothing is
 * subscribed, so recycling has nothing to release. A click reports the adapter position and the
 * product value to the listener.
 */
package au.com.valrevan.marketplace.catalogue.view.adapter

import catalog.HeaderDefaults
import catalog.Layouts
import catalog.ViewIds
import theme.ColorRes
import numbers.NumberUtils
import app.observers.ColorResolver
import app.resources5.TypeEightIds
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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.marketplace.catalogue.view.adapter.SupplierProductAdapter.SupplierProductAdapterListener
import au.com.valrevan.recyclerview.adapter.BindableViewHolder
import au.com.valrevan.repository.marketplace.model.PreSetSupplierProduct
import com.squareup.picasso.Picasso
import com.squareup.picasso.j
import strings.StringUtils

class PresetSupplierProductViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(Layouts.itemSupplierProduct, parent, false)), BindableViewHolder {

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
     * With both flags set, a price formatted as "$50.00" and 500 points, the text is "$50.00
     * PAYMENT OR\n500 POINTS". With neither flag set, the text is empty and no spans are applied.
     */
    private fun getProductDescription(
        canShowPoints: Boolean,
        canShowDiscount: Boolean,
        product: PreSetSupplierProduct
    ): Spannable {
        // Uses the customer purchase price, falling back to the product value when the purchase
        // price is null.
        val price = DateUtils.formatBalance(product.customerPurchasePrice
            ?: product.productValue)
        // Reward points are rounded first, so only their rounded digits appear and are
        // highlighted.
        val points = NumberUtils.round(product.productRewardPoints).toString()

        val description = StringBuilder()

        if (canShowDiscount) {
            description
                .append(price)
                .append(SPACE)
                .append(PAYMENT)
        }

        // The separator appears only when both parts are present, so a single part never carries a
        // dangling "OR".
        if (canShowDiscount && canShowPoints) {
            description.append(SEPARATOR)
        }

        if (canShowPoints) {
            description
                .append(points)
                .append(SPACE)
                .append(POINTS)
        }

        val text = description.toString()
        val spannableString = SpannableString(text)

        if (canShowDiscount) {
            // The price part is always appended first, so indexOf finds it at 0.
            val payStartIndex = StringUtils.indexOf(text, price)
            val payEndIndex = payStartIndex + price.length

            spannableString.setSpan(ForegroundColorSpan(ColorResolver.getColor(itemView.context, ColorRes.highlight)), payStartIndex, payEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), payStartIndex, payEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (canShowPoints) {
            // The points part is appended last, so the last occurrence of the points digits is used.
            val pointsStartIndex = text.lastIndexOf(points)
            val pointsEndIndex = pointsStartIndex + points.length

            spannableString.setSpan(ForegroundColorSpan(ColorResolver.getColor(itemView.context, ColorRes.highlight)), pointsStartIndex, pointsEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(StyleSpan(Typeface.BOLD), pointsStartIndex, pointsEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        return spannableString
    }

    override fun onViewRecycled() {
    }

    fun setContent(
        supplierProduct: PreSetSupplierProduct,
        isSelected: Boolean,
        listener: SupplierProductAdapterListener?,
        canShowDiscount: Boolean,
        canShowPoints: Boolean,
        customerDiscount: Float
    ) {
        val imageUrl = supplierProduct.productThumbnailURL
        val alpha = if (isSelected) ALPHA_SELECTED else ALPHA_UNSELECTED

        val requestCreator = if (StringUtils.isBlank(imageUrl)) Picasso.get().load(TypeEightIds.productPlaceholder) else Picasso.get().load(imageUrl)

        val width = itemView.resources.getDimensionPixelSize(HeaderDefaults.productImageWidth)
        val height = itemView.resources.getDimensionPixelSize(HeaderDefaults.productImageHeight)

        // The view is sized to the same width and height as the resize call, so the image fills it
        // without scaling.
        productImage.layoutParams = FrameLayout.LayoutParams(width, height)
        requestCreator
            .j(TypeEightIds.productPlaceholder)
            .resize(width, height)
            .into(productImage)

        productImage.alpha = alpha

        // Unlike the custom row, the badge depends only on the flag and a positive customer
        // discount.
        if (canShowDiscount && customerDiscount > 0f) {
            txtDiscount.visibility = View.VISIBLE
            val percentage = customerDiscount.percentString()
            txtDiscount.text = "$percentage off"
        } else {
            txtDiscount.visibility = View.GONE
        }

        txtProductValue.text = DateUtils.formatAmount(supplierProduct.productValue, false)

        txtDescription.text = getProductDescription(canShowPoints, canShowDiscount, supplierProduct)

        itemView.setOnClickListener {
            // -1 is RecyclerView.NO_POSITION, which the holder reports when it has no current
            // adapter position; clicks at that moment are ignored.
            val position = adapterPosition
            if (position != -1) {
                listener?.onProductValueChanged(position, supplierProduct.productValue)
            }
        }
    }

    companion object {

        const val ALPHA_SELECTED = 1.0f
        const val ALPHA_UNSELECTED = .2f

        const val SPACE = " "
        /**
         * The line break puts the points option on its own line below the payment option.
         */
        const val SEPARATOR = " OR\n"
        const val PAYMENT = "PAYMENT"
        const val POINTS = "POINTS"
    }
}

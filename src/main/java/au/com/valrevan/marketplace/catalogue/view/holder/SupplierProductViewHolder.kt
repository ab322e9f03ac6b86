/*
 * Binds one supplier product card. It loads the thumbnail through Picasso at a size taken from
 * dimension resources, shows a line with the price and name, and fills an expiry line. The image
 * falls back to a placeholder resource when the URL is blank. The expiry text depends first on the
 * item's cashback flag and then on the product's validity period.
 */
package au.com.valrevan.marketplace.catalogue.view.holder

import app.cashback.view.BaseItemViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.resources5.TypeEightIds
import app.util3.CurrencyFormatter
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.marketplace.catalogue.view.item.SupplierProductItem
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.j
import res.HeaderDefaults
import res.LayoutIds
import res.StringIds
import res.ViewIds
import java.math.BigDecimal
import java.util.Locale

class SupplierProductViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<SupplierProductItem>(inflater, LayoutIds.itemSupplierProduct, parent) {

    private val txtDetails by lazy { itemView.findViewById<TextView>(ViewIds.txtDetails) }
    private val txtExpiry by lazy { itemView.findViewById<TextView>(ViewIds.txtExpiry) }
    private val productImage by lazy { itemView.findViewById<ImageView>(ViewIds.productImage) }

    internal fun setContent(productItem: SupplierProductItem, itemAdapterListener: ItemAdapterListener) {
        val productDetail = productItem.item

        // A blank URL, whether empty or whitespace only, is never sent to Picasso; the placeholder
        // resource is loaded in its place.
        val imageCreator: RequestCreator = if (productDetail.productThumbnailURL.isBlank()) {
            Picasso.get().load(TypeEightIds.productPlaceholder)
        } else {
            Picasso.get().load(productDetail.productThumbnailURL)
        }

        val widthItem = itemView.resources.getDimensionPixelSize(HeaderDefaults.productImageWidth)
        val heightItem = itemView.resources.getDimensionPixelSize(HeaderDefaults.productImageHeight)

        // The view's layout params take the same pixel size the bitmap is resized to below, so the
        // view and the image match.
        productImage.layoutParams =
            FrameLayout.LayoutParams(widthItem, heightItem)

        // Fallback image, then the fixed pixel size
        imageCreator
            .j(TypeEightIds.productPlaceholder)
            .resize(widthItem, heightItem)
            .into(productImage)

        // Only strictly positive values count as an amount. Since > on BigDecimal compares by
        // value and ignores scale, 0.00 is treated as zero and becomes null.
        val productValue: BigDecimal? = when {
            productDetail.productValue > BigDecimal(0) ->
                productDetail.productValue

            else -> null
        }

        // A value of 10 gives the formatted amount, then " - ", then the name. A zero or negative
        // value gives "$- " followed by the name.
        val s = productValue?.let {
            CurrencyFormatter.formatAmount(it, false) + " - " + productDetail.productName
        } ?: ("$- ${productDetail.productName}")

        txtDetails.text = s

        // Cashback items always show the fixed cashback expiry string and ignore validityPeriod.
        if (productItem.isCashback) {
            txtExpiry.setText(StringIds.cashbackExpiry)
        }else{
            // The lowercased period is only used to match: "No Expiry" in any case maps to the
            // noExpiry string. Any other period is formatted with its original, un-lowercased
            // text.
            when (val period = productDetail.validityPeriod?.lowercase(Locale.ENGLISH)) {
                // No period clears txtExpiry.
                null -> txtExpiry.text = ""
                NO_EXPIRY -> txtExpiry.setText(StringIds.noExpiry)
                else -> txtExpiry.text = itemView.resources.getString(
                    StringIds.validityPeriodFormat,
                    productDetail.validityPeriod
                )
            }

        }


    }
    companion object {
        /**
         * It is matched against the lowercased validityPeriod, so this constant must stay
         * lowercase to match anything.
         */
        const val NO_EXPIRY = "no expiry"
    }
}

package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import au.com.valrevan.R

/**
 * Typed references to the views of R.layout.product_offer_details: the offer's image, header,
 * product name and description, its feature list and its disclaimers.
 */
class ProductOfferDetailsBinding private constructor(
    val root: LinearLayout,
    val imgProductOffer: ImageView,
    val txtHeader: TextView,
    val txtProductName: TextView,
    val txtProductDescription: TextView,
    val layoutFeatureList: LinearLayout,
    val txtDisclaimer: TextView
) {
    companion object {
        /** Binds an inflated view; a missing view fails with its resource name. */
        @JvmStatic
        fun bind(rootView: View): ProductOfferDetailsBinding {
            fun <V : View> required(id: Int): V = rootView.findViewById<V>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            return ProductOfferDetailsBinding(
                rootView as LinearLayout,
                required(R.id.imgProductOffer),
                required(R.id.txtHeader),
                required(R.id.txtProductName),
                required(R.id.txtProductDescription),
                required(R.id.layoutFeatureList),
                required(R.id.txtDisclaimer)
            )
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): ProductOfferDetailsBinding = inflate(inflater, null, false)

        /** Inflates the view into [parent]'s layout params, attaching it only when asked. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProductOfferDetailsBinding {
            val root = inflater.inflate(R.layout.product_offer_details, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}

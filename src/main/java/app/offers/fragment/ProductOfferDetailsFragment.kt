/*
 * Shows a single ProductOffer inside a scrolling layout. newInstance stores the offer as a
 * Serializable in the arguments, and onViewCreated reads it back and renders it as a
 * ProductOfferDetailsModelItem into the binding root. A missing offer, or an argument of another
 * type, leaves the view empty.
 */
package app.offers.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.codes4.R
import app.modelitem.createOffsetRenderers
import app.util2.isAtLeastAndroid13
import au.com.valrevan.banking.offset.modelitem.ProductOfferDetailsModelItem
import au.com.valrevan.modelitem.core.applyLayoutParams
import au.com.valrevan.modelitem.core.renderModelItem
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.view.BaseFragment
import ui.binding.ScrollLayoutBinding

/**
 * Render details inside the scroll view
 */
class ProductOfferDetailsFragment : BaseFragment() {

    /**
     * Binding layout with dependency on view
     */
    lateinit var binding: ScrollLayoutBinding

    /**
     * Inflate view using a layout
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated without the container, so it is not attached to a parent here.
        binding = ScrollLayoutBinding.inflate(inflater)

        return binding.root
    }

    /**
     * Render the offer details, if an offer was passed in the arguments
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireArguments throws IllegalStateException if the fragment was created without an
        // arguments bundle, for example other than through newInstance.
        val offer: ProductOffer? = if (isAtLeastAndroid13()) {
            requireArguments().getSerializable(PRODUCT_TO_DISPLAY, ProductOffer::class.java)
        } else {
            requireArguments().getSerializable(PRODUCT_TO_DISPLAY) as? ProductOffer
        }

        if (offer != null) {
            // The item is drawn with the offset renderers made from this fragment's
            // layoutInflater, with a space_x bottom margin below the details.
            binding.root.renderModelItem(
                layoutInflater.createOffsetRenderers(),
                ProductOfferDetailsModelItem(offer).applyLayoutParams {
                    // Bottom margin below the details
                    bottomMarginResId = R.dimen.space_x
                })
        }
    }

    companion object {
        private const val PRODUCT_TO_DISPLAY = "offer"

        fun newInstance(productOffer: ProductOffer): ProductOfferDetailsFragment {
            return ProductOfferDetailsFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PRODUCT_TO_DISPLAY, productOffer)
                }
            }
        }
    }
}

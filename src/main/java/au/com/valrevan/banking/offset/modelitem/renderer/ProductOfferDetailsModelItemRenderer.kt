/*
 * Binds a product offer from ProductOfferDetailsModelItem into the product offer details layout,
 * which onCreateView inflates and bind fills. Product type checks choose a header string and an
 * image resource; if no check matches, the image is hidden and the header is left unchanged. The
 * product name gets a coloured bullet. The description and disclaimer views are shown only when
 * they have text, and feature descriptions go to a list helper.
 */
package au.com.valrevan.banking.offset.modelitem.renderer

import app.observers.ColorResolver
import commonres.CommonDrawables
import databinding.ProductOfferDetailsBinding
import designres.ColorRes
import app.modelitem.addSortedFeatures
import offsetres.OffsetDrawables
import offsetres.OffsetStrings
import app.util3.setVisible as setVisibleOrGone

import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import au.com.valrevan.banking.offset.modelitem.ProductOfferDetailsModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.repository.offers.model.isCashProduct
import au.com.valrevan.repository.offers.model.isOffsetProduct
import au.com.valrevan.repository.offers.model.isSavingsProduct
import au.com.valrevan.repository.offers.model.isTermDepositProduct
import au.com.valrevan.repository.offers.model.isTransactionProduct

class ProductOfferDetailsModelItemRenderer(
    modelItem: ProductOfferDetailsModelItem,
    modelItemRendererProvider: ModelItemRendererProvider
) :
    ModelItemRenderer<ProductOfferDetailsModelItem>(modelItem, modelItemRendererProvider) {

    /**
     * The checks run in a fixed order: cash, savings, offset, transaction, then term deposit. An
     * offer that passes more than one check gets the first match. Null means no known type, and
     * bind then leaves the header text as it was.
     */
    private fun ProductOffer.getHeader(): String? =
        when {
            isCashProduct() -> context.getString(OffsetStrings.cashProductHeader)
            isSavingsProduct() -> context.getString(OffsetStrings.savingsProductHeader)
            isOffsetProduct() -> context.getString(OffsetStrings.offsetProductHeader)
            isTransactionProduct() -> context.getString(OffsetStrings.transactionProductHeader)
            isTermDepositProduct() -> context.getString(OffsetStrings.termDepositProductHeader)
            else -> null
        }

    private fun ProductOffer.getOfferImageRes(): Int? =
        when {
            isCashProduct() -> OffsetDrawables.cashProductImage
            // Savings offers pick one of two images by the offer's newImageRequired flag. The
            // other types each map to one image.
            isSavingsProduct() ->
                if (newImageRequired) {
                    CommonDrawables.imageSavingsNew
                } else {
                    OffsetDrawables.savingsProductImage
                }

            isOffsetProduct() -> OffsetDrawables.offsetProductImage
            isTransactionProduct() -> CommonDrawables.imageTransaction
            isTermDepositProduct() -> OffsetDrawables.termDepositProductImage
            else -> null
        }

    override fun bind(v: View) {
        val binding: ProductOfferDetailsBinding = ProductOfferDetailsBinding.bind(v)
        super.bind(v)

        val productOffer = modelItem.productOffer

        // The image view is visible only when a resource is found. getOfferImageRes is called
        // again below to set the image, so both calls must give the same answer for one offer.
        productOffer.getOfferImageRes().let {
            binding.imgProductOffer.setVisibleOrGone(it != null)
        }

        productOffer.getOfferImageRes()?.let {
            binding.imgProductOffer.setImageResource(it)
        }

        productOffer.getHeader()?.let {
            binding.txtHeader.text = it
        }

        productOffer.headline?.productName?.let {
            binding.txtProductName.setText(
                SpannableString(it).apply {
                    // The bullet span covers the whole name, from 0 to length, with a gap width of
                    // 5 and the colour resolved from bulletColor. The exclusive-exclusive flag
                    // keeps text inserted at either edge outside the span.
                    setSpan(
                        BulletSpan(
                            5,
                            ColorResolver.resolveColor(
                                context,
                                ColorRes.bulletColor
                            )
                        ),
                        0,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                },
                TextView.BufferType.SPANNABLE
            )
        }

        val descriptionId = productOffer.headline?.productDescription
        // Visibility uses null-or-empty, so both null and "" hide the view. The text itself is
        // only assigned when the description is non-null.
        binding.txtProductDescription.setVisibleOrGone(descriptionId.isNullOrEmpty().not())

        productOffer.headline?.productDescription?.let {
            binding.txtProductDescription.text = it
        }

        // Only each feature's description is passed on. How the rows are ordered and built is left
        // to addSortedFeatures.
        binding.layoutFeatureList.addSortedFeatures(productOffer.features.map { it.description })

        // Disclaimers are joined with a blank line between them, so ["A", "B"] becomes "A\n\nB".
        // An empty list, or text that is only whitespace, becomes null. Null hides the disclaimer
        // view and leaves its old text in place.
        productOffer.disclaimers.joinToString(separator = "\n\n").let {
            if (it.isBlank()) null else it
        }.let {
            binding.txtDisclaimer.setVisibleOrGone(it != null)

            it?.let {
                binding.txtDisclaimer.text = it
            }
        }
    }

    /**
     * The binding is inflated without a parent and its root is returned for bind to receive.
     */
    override fun onCreateView(inflater: LayoutInflater): View = ProductOfferDetailsBinding.inflate(inflater).root
}

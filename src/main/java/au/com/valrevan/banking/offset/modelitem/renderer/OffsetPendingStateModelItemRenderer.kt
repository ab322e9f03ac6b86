/*
 * Fills the pending-state view from the item's fixed product name and expiry date. It sets each
 * text and then shows each group only when its text has content. Nothing is observed, so the view
 * reflects the values present at bind time.
 */
package au.com.valrevan.banking.offset.modelitem.renderer

import android.view.LayoutInflater
import android.view.View
import au.com.valrevan.banking.offset.modelitem.OffsetPendingStateModelItem
import au.com.valrevan.modelitem.core.ModelItemRenderer
import au.com.valrevan.modelitem.core.ModelItemRendererProvider
import offsetbinding.OffsetPendingStateBinding
import offsetresources.R
import app.util3.setVisible as setVisibleOrGone

class OffsetPendingStateModelItemRenderer(
    modelItem: OffsetPendingStateModelItem,
    modelItemRendererProvider: ModelItemRendererProvider
) : ModelItemRenderer<OffsetPendingStateModelItem>(modelItem, modelItemRendererProvider) {
    override fun onCreateView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.offset_pending_state, null)
    }

    override fun bind(v: View) {
        val binding = OffsetPendingStateBinding.bind(v)

        super.bind(v)

        binding.productNameText.text = modelItem.productName

        // A null, empty or blank name such as "  " hides the whole product-name group, although
        // the text was already assigned above.
        binding.groupProductName.setVisibleOrGone(
            modelItem.productName != null && !modelItem.productName.isNullOrBlank()
        )

        binding.expiryDateText.text = modelItem.expiryDate

        // The expiry group follows the same rule: a null, empty or whitespace-only date hides it.
        binding.groupExpiry.setVisibleOrGone(
            modelItem.expiryDate != null && !modelItem.expiryDate.isNullOrBlank()
        )
    }
}

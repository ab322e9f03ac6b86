/*
 * Binds the payee-delete confirmation bottom sheet: a title built from the payee type, a message
 * ending in a tappable "scheduled payment" link, and Delete and Cancel buttons. Each tap asks the
 * adapter listener for its current target when the tap happens. If that target is a PayeeItemBase,
 * the link calls bindTertiary, Delete calls bindSecondary and Cancel calls bindPrimary. Otherwise
 * the tap does nothing.
 */
package au.com.valrevan.banking.payments.view.holder

import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import au.com.valrevan.banking.payments.view.item.PayeeDeleteConfirmationBottomSheetItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.cashback.view.BaseItemViewHolder
import app.binding.PayeeDeleteConfirmationBottomSheetBinding
import app.payee.PayeeItemBase
import app.payee.items.PayeeDeleteConfirmationBottomSheetItemData as PayeeDeleteConfirmationItemData
import payments.R
import app.util3.createClickablePhrase
import design.R as DesignR

class PayeeDeleteConfirmationBottomSheetViewHolder(inflater: LayoutInflater, val parent: ViewGroup) :
        BaseItemViewHolder<PayeeDeleteConfirmationBottomSheetItem>(inflater, R.layout.payee_delete_confirmation_bottom_sheet, parent) {

    /**
     * The binding is created lazily from itemView, which the base class has already inflated, so
     * the first setContent call is what attaches it.
     */
    private val binding by lazy { PayeeDeleteConfirmationBottomSheetBinding.bind(itemView) }

    fun setContent(itemData: PayeeDeleteConfirmationItemData, itemAdapterListener: ItemAdapterListener) {
        parent.context.getString(R.string.text_payment_payee_delete_payee_message, itemData.payeeType).also {
            binding.sheetTitle.text = it
        }

        // Tags the Delete and Cancel buttons with their custom attributes through MeltaTecSdk each
        // time the holder is bound.
        MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_delete_button, binding.delete)
        MeltaTecSdk.attachView(BcCustomAttribute.bc_payment_cancel_button, binding.cancel)

        val scheduledLinkLabel = SpannableStringBuilder()
        // The same literal is passed as both phrase arguments, and the link is coloured
        // hero_secondary_blue.
        val scheduledLink = createClickablePhrase(
                "scheduled payment",
                "scheduled payment",
                ContextCompat.getColor(parent.context, DesignR.color.hero_secondary_blue),
                false
        ) {
            (itemAdapterListener.get() as? PayeeItemBase)?.bindTertiary()
        }
        // The label is built as formatted message, then a single space, then the link, so the link
        // reads as the end of the sentence.
        scheduledLinkLabel.append(parent.context.getString(R.string.text_payment_payee_delete_payment, itemData.payeeType))
        scheduledLinkLabel.append(" ")
        scheduledLinkLabel.append(scheduledLink)

        // Without LinkMovementMethod the clickable span is drawn but never receives taps.
        binding.sheetScheduledPayment.movementMethod = LinkMovementMethod.getInstance()
        binding.sheetScheduledPayment.text = scheduledLinkLabel

        binding.delete.setOnClickListener {
            (itemAdapterListener.get() as? PayeeItemBase)?.bindSecondary()
        }

        binding.cancel.setOnClickListener {
            (itemAdapterListener.get() as? PayeeItemBase)?.bindPrimary()
        }
    }
}

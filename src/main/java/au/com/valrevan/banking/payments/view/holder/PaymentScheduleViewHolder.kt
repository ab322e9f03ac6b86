/*
 * Binds the payment schedule card, which shows the schedule text as a clickable key/value row with
 * an edit icon, plus an optional hint and an optional error line. The click target is taken from
 * the adapter listener on each bind. A card tap reaches it only if it implements
 * PaymentScheduleActions.
 */
package au.com.valrevan.banking.payments.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.payments.view.item.PaymentScheduleItem
import au.com.valrevan.telrario.keyvalue.KeyValueData
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import app.binding.PaymentScheduleBinding
import payments.R
import design.R as DesignR
import icons.R as IconsR
import resources.R as ResourcesR

class PaymentScheduleViewHolder private constructor(private val binding: PaymentScheduleBinding) :
        RecyclerView.ViewHolder(binding.root) {

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
            PaymentScheduleBinding.inflate(layoutInflater, parent, false)
    )

    interface PaymentScheduleActions {
        fun onCardClick()
    }

    /**
     * Replaced on every setContent call. Card taps go to whatever target was captured at the most
     * recent bind, or nowhere if it was not a PaymentScheduleActions.
     */
    private var listener: PaymentScheduleActions? = null

    fun setContent(item: PaymentScheduleItem, itemAdapterListener: ItemAdapterListener) {
        listener = itemAdapterListener.get() as? PaymentScheduleActions
        val content = item.item
        with(binding) {
            // The key is the single-value label string, and the value is the schedule text in the
            // clickable-value style with a top chevron.
            card.setContent(
                    KeyValueData(
                            itemView.context.getString(R.string.text_payment_single_value_key),
                            content.scheduleText,
                            valueTextAppearance = ResourcesR.style.layout_keyvalue_clickable_value_one_string,
                            iconRight = IconsR.drawable.ic_edit,
                            textColorPrimary = DesignR.color.color_body_primary,
                            showChevronTop = true
                    )
            )
            card.setOnClickListener {
                listener?.onCardClick()
            }

            // A null hint hides the whole hint layout. An empty string still shows it.
            if (content.hintText != null) {
                txtHint.text = content.hintText
                layoutHint.setVisible()
            } else
                layoutHint.setGone()

            // The error line is shown for any non-null error text, including an empty one.
            if (content.errorText != null) {
                txtErrorWhen.text = content.errorText
                txtErrorWhen.setVisible()
            } else
                txtErrorWhen.setGone()
        }
    }
}

/*
 * Binds one group-payment transaction to a list row. The nested item's text fields go straight
 * into the title, the optional subtitle, the account name, the date view and the amount, and the
 * amount's colour is chosen from its formatted text.
 */
package au.com.valrevan.mfa.view.viewholder

import M1.a_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.mfa.view.MfaGroupPaymentTransactionItem
import databinding.MfaGroupPaymentTransactionBinding
import theme.ColorRes

class MfaGroupPaymentTransactionViewHolder private constructor(private val binding: MfaGroupPaymentTransactionBinding)
    : RecyclerView.ViewHolder(binding.root) {

    constructor(layoutInflater: LayoutInflater, parent: ViewGroup)
            : this(MfaGroupPaymentTransactionBinding.inflate(layoutInflater, parent, false))

    internal fun setContent(fileItem: MfaGroupPaymentTransactionItem, itemAdapterListener: ItemAdapterListener) {

        binding.run {

            title.text = fileItem.item.transactionDirection

            // Both branches set visibility because holders are recycled. GONE removes the
            // subtitle's space when the description is empty or only whitespace.
            if (fileItem.item.accountDescription.isBlank().not()) {
                subtitle.text = fileItem.item.accountDescription
                subtitle.visibility = View.VISIBLE
            } else {
                subtitle.visibility = View.GONE
            }

            accountName.text = fileItem.item.accountName
            date.text = fileItem.item.bsbAccountNo

            amount.text = fileItem.item.transactionAmount

            // Negative and masked amounts use the default colour
            if (fileItem.item.transactionAmount.contains("-") || fileItem.item.transactionAmount == "$********") {
                amount.setTextColor(a_2.c(itemView.context, ColorRes.amountDefault))
            } else {
                // Any other text, such as "$12.50", gets amountPositive. The test reads the
                // formatted string, so a "-" anywhere in it, as in "-$12.50", selects
                // amountDefault.
                amount.setTextColor(a_2.c(itemView.context, ColorRes.amountPositive))
            }
        }
    }
}

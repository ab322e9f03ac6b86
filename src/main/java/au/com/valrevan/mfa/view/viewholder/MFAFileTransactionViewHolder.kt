/*
 * Binds one transaction row from a file: direction, account name with an end icon chosen by the
 * item, BSB/account number, and amount. The account number's content description comes from
 * AccountNumberFormatter, so accessibility services read the formatter's version instead of the
 * raw visible text.
 */
package au.com.valrevan.mfa.view.viewholder

import databinding.MfaFileTransactionBinding
import colors.ColorIds
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.accessibility.text.AccountNumberFormatter
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.mfa.view.MFAFileTransactionItem
import au.com.valrevan.view.setEndDrawable

class MFAFileTransactionViewHolder private constructor(
    private val binding: MfaFileTransactionBinding
) : RecyclerView.ViewHolder(binding.root) {

  constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
      MfaFileTransactionBinding.inflate(layoutInflater, parent, false)
  )

  internal fun setContent(fileItem: MFAFileTransactionItem, itemAdapterListener: ItemAdapterListener) {
    with(binding) {
      val item = fileItem.item

      transactionDirection.text = item.transactionDirection
      accountNameTextView.text = item.accountName
      accountNameTextView.setEndDrawable(accountNameTextView.context, item.accountNameIconResId)

      bsbOrPaymentType.text = item.bsbAcctNo
      bsbOrPaymentType.contentDescription = AccountNumberFormatter.formatBsbAccount(item.bsbAcctNo)
      transactionAmount.text = item.amount
      // The colour is picked by a plain text prefix test, so "-12.50" gets the negative colour
      // while "12.50" or an empty string gets the default. Both branches set a colour, so a
      // recycled view never keeps the previous row's colour.
      if (item.amount.startsWith("-")) transactionAmount.setTextColor(
          ContextCompat.getColor(itemView.context, ColorIds.amountNegative)
      ) else transactionAmount.setTextColor(ContextCompat.getColor(itemView.context, ColorIds.amountDefault))
    }
  }
}

/*
 * Shows an error row in a list, with a title, an optional subtitle and an optional try-again
 * button. The text comes either from a resource id or from the item's own strings.
 */
package au.com.valrevan.ui.Accounts.view.adapter.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.model.transaction.TransactionErrorItem
import app.ui.binding.ButtonTextViewsBinding
import app.resources5.LayoutIds
import app.cashback.view.BaseItemViewHolder

class TransactionErrorViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
  BaseItemViewHolder<TransactionErrorItem>(inflater, LayoutIds.transactionErrorItem, parent) {
  private val binding = ButtonTextViewsBinding.bind(itemView)
  val mTitle: TextView
    get() = binding.textView1
  private val mSubTitle: TextView
    get() = binding.textView2

  private val mViewTryAgain: View
    get() = binding.button
  fun setContent(
      transactionErrorItem: TransactionErrorItem,
      itemAdapterListener: ItemAdapterListener
  ) {
    // A resource id of -1 means no resource was given, so the item's text is used instead.
    if (transactionErrorItem.titleResource != -1) {
      mTitle.setText(transactionErrorItem.titleResource)
    } else {
      mTitle.text = transactionErrorItem.item
    }
    // The subtitle resource wins over the subtitle string. If neither is set, the subtitle is
    // removed from the layout.
    if (transactionErrorItem.subTitleResource != -1) {
      mSubTitle.setText(transactionErrorItem.subTitleResource)
      mSubTitle.visibility = View.VISIBLE
    } else {
      if (transactionErrorItem.subTitle != null) {
        mSubTitle.text = transactionErrorItem.subTitle
        mSubTitle.visibility = View.VISIBLE
      } else {
        mSubTitle.visibility = View.GONE
      }
    }
    mViewTryAgain.visibility = if (transactionErrorItem.isShowTryAgainButton) View.VISIBLE else View.GONE
    // The listener is set even when the button is hidden. A tap reports this row's adapter
    // position.
    mViewTryAgain.setOnClickListener {
      itemAdapterListener.get()?.onClick(adapterPosition)
    }
  }
}

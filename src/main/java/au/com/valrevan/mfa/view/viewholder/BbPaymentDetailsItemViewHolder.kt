/*
 * Binds one payment-detail row, setting its title and value from the item and enabling the
 * container only when the item is clickable. Only enabled rows get a click listener and a one-off
 * animator started on the value text. A click clears that text's animation and passes the holder's
 * adapter position to whatever listener the ItemAdapterListener returns.
 */
package au.com.valrevan.mfa.view.viewholder

import databinding.BbPaymentDetailsItemBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import android.animation.AnimatorInflater
import androidx.recyclerview.widget.RecyclerView
import resources.AnimatorIds
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.mfa.view.BbPaymentDetailsItem

class BbPaymentDetailsItemViewHolder private constructor(
    private val binding: BbPaymentDetailsItemBinding
) : RecyclerView.ViewHolder(binding.root) {

  constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
      BbPaymentDetailsItemBinding.inflate(layoutInflater, parent, false)
  )

  internal fun setContent(paymentDetailsItem: BbPaymentDetailsItem, itemAdapterListener: ItemAdapterListener) {
    with(binding) {
      title.text = paymentDetailsItem.item.title
      contentText.text = paymentDetailsItem.item.value
      itemContainer.isEnabled = paymentDetailsItem.item.isClickable

      if (itemContainer.isEnabled) {
        itemContainer.setOnClickListener {

          contentText.clearAnimation()

          // The listener is looked up when the click happens; if get() returns null, the click
          // does nothing.
          val listener: OnItemClickDashboardItem? = itemAdapterListener.get()
          listener?.onClick(adapterPosition)
        }

        AnimatorInflater.loadAnimator(contentText.context, AnimatorIds.contentHighlight).apply {
          setTarget(contentText)
          start()
        }
      }
    }
  }
}

/*
 * Shows an error message with an optional try-again button. The view binding is created on each
 * setContent. A tap looks up a GenericErrorListener from the adapter listener and passes it the
 * button itself.
 */
package au.com.valrevan.banking.payments.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import au.com.valrevan.banking.payments.view.item.GenericErrorItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import app.binding.ButtonTextBinding
import res.Layouts
import app.util3.setVisible
import app.cashback.view.BaseItemViewHolder

class GenericErrorViewHolder(
  inflater: LayoutInflater,
  parent: ViewGroup
) : BaseItemViewHolder<GenericErrorItem>(inflater, Layouts.genericErrorLayout, parent) {
  private lateinit var binding: ButtonTextBinding

  fun setContent(
    item: GenericErrorItem.GenericErrorItemData,
    itemAdapterListener: ItemAdapterListener
  ) {
    binding = ButtonTextBinding.bind(itemView)

    binding.textView.setText(item.getError())

    binding.buttonView.setVisible(item.getShowTryAgain())
    // The click listener is installed only when the button is shown. The listener is resolved at
    // click time, not at bind time.
    if (item.getShowTryAgain()) {
      binding.buttonView.setOnClickListener {
        val listener = itemAdapterListener.get() as? GenericErrorListener
        listener?.onTryAgainClick(binding.buttonView)
      }
    }
  }

  interface GenericErrorListener {
    fun onTryAgainClick(button: Button)
  }
}

/*
 * Holds the inflated binding for one bank-cheque row and puts the first string of the item's pair
 * in the title and the second in the content text.
 */
package au.com.valrevan.mfa.view.viewholder

import databinding.MfaBankChequeBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class MfaBankChequeViewHolder private constructor(
    private val binding: MfaBankChequeBinding
) : RecyclerView.ViewHolder(binding.root) {

  constructor(
      layoutInflater: LayoutInflater,
      parent: ViewGroup
  ) : this(MfaBankChequeBinding.inflate(layoutInflater, parent, false))

  internal fun setContent(mfaBankChequeItem: MfaBankChequeItem) {
    with(binding) {

      title.text = mfaBankChequeItem.item.first
      contentText.text = mfaBankChequeItem.item.second
    }
  }
}

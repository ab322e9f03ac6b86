/*
 * Adapter item that wraps a title/value string pair, creates an MfaBankChequeViewHolder for it,
 * and binds by passing itself to that holder's setContent.
 */
package au.com.valrevan.mfa.view.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class MfaBankChequeItem(data: Pair<String, String>) :
    BaseItem<Pair<String, String>, MfaBankChequeViewHolder>(data) {
  override fun onCreateViewHolder(
      layoutInflater: LayoutInflater,
      parent: ViewGroup
  ): MfaBankChequeViewHolder {
    return MfaBankChequeViewHolder(layoutInflater, parent)
  }

  override fun onBindViewHolder(
      holder: MfaBankChequeViewHolder,
      itemAdapterListener: ItemAdapterListener
  ) = holder.setContent(this)
}

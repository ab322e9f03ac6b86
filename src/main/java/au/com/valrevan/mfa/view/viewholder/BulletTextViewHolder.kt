/*
 * Shows one bulleted line of text, with a flag that either shows the bullet or removes it from the
 * layout (GONE); BaseItemViewHolder inflates the layout and the generated binding is bound to that
 * view.
 */
package au.com.valrevan.mfa.view.viewholder

import databinding.BulletTextRowBinding
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cashback.view.BaseItemViewHolder
import app.resources.LayoutIds
import au.com.valrevan.mfa.view.item.BulletTextRowItem

class BulletTextViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
  BaseItemViewHolder<BulletTextRowItem>(inflater, LayoutIds.bulletTextRow, parent) {

  val binding = BulletTextRowBinding.bind(itemView)

  fun setContent(text: String, showIndicator: Boolean) {
    binding.bulletText.text = text
    binding.bullet.visibility = if (showIndicator) View.VISIBLE else View.GONE
  }
}

/*
 * Binds a floating card row by setting a title text and an icon image resource from
 * FloatingCardItemData on every bind.
 */
package au.com.valrevan.banking.payments.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.banking.payments.view.item.AccountRowItem
import au.com.valrevan.banking.payments.view.item.FloatingCardItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import res.Ids
import res.Layouts
import app.cashback.view.BaseItemViewHolder

class FloatingCardViewHolder(
  inflater: LayoutInflater,
  parent: ViewGroup
) : BaseItemViewHolder<AccountRowItem>(inflater, Layouts.floatingCardLayout, parent) {
  /**
   * Each lookup runs once per holder on first use. The cast throws if the id resolves to a view of
   * another type.
   */
  private val txtTitle: TextView by lazy { itemView.findViewById<View>(Ids.txtTitle) as TextView }
  private val imgIcon: ImageView by lazy { itemView.findViewById<View>(Ids.imgIcon) as ImageView }

  fun setContent(
    item: FloatingCardItem.FloatingCardItemData,
    itemAdapterListener: ItemAdapterListener
  ) {
    txtTitle.setText(item.getTitle2())
    imgIcon.setImageResource(item.icon)
  }
}

/*
 * Binds a BottomSheetUpdateItem row: icon, title, optional subtitle and, for editable items, a
 * chevron and a row click that asks the adapter listener's target to open an account sheet. Views
 * are looked up lazily, on first use in setContent.
 */
package au.com.valrevan.user.profile.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.R
import au.com.valrevan.user.profile.view.item.BottomSheetUpdateItem
import app.cashback.view.BaseItemViewHolder
import app.accounts.toggle.AccountSheetLauncher

class BottomSheetUpdateViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
  BaseItemViewHolder<BottomSheetUpdateItem>(inflater, R.layout.item_bottom_sheet_update, parent) {

  private val txtHeader: TextView by lazy { itemView.findViewById(R.id.txtHeader) }
  private val txtSubTitle: TextView by lazy { itemView.findViewById(R.id.txtSubTitle) }
  private val imgChevron: ImageView by lazy { itemView.findViewById(R.id.imgChevron) }
  private val icon: ImageView by lazy { itemView.findViewById(R.id.icon) }
  private val rootLayout: View by lazy { itemView.findViewById(R.id.rootLayout) }

  fun setContent(item: BottomSheetUpdateItem, itemAdapterListener: ItemAdapterListener) {
    icon.setImageResource(item.icon)
    txtHeader.setText(item.title)
    // Only null hides the subtitle; an empty string keeps the line visible with no text.
    if (item.subTitle != null) {
      txtSubTitle.visibility = View.VISIBLE
      txtSubTitle.text = item.subTitle
    } else {
      txtSubTitle.visibility = View.GONE
    }
    itemView.isClickable = item.isEditable
    imgChevron.visibility = if (item.isEditable) View.VISIBLE else View.GONE

    // Clickability was just set from isEditable, so the click listener is attached only for
    // editable items.
    if (itemView.isClickable) {
      // If the target is not an AccountSheetLauncher, the safe cast yields null and the click does
      // nothing.
      itemView.setOnClickListener {
        (itemAdapterListener.get() as? AccountSheetLauncher)?.showSheet(
          accountType = item.id,
          accountNumber = item.accountId,
          productKey = item.productComboType,
          accountFormattedBalance = item.address,
          isEditable = item.isEditable
        )
      }
    }
  }
}

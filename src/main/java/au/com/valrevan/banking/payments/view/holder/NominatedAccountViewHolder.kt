/*
 * Binds one nominated-account row whose layout resource is chosen by the caller. setContent fills
 * the name, the payable description and a payee avatar button from the item's NominatedAccount. It
 * may paint a ripple background and it toggles a divider. Taps on the payee area go to a
 * NominatedAccountListener looked up at click time. Child views are found lazily, once per holder.
 */
package au.com.valrevan.banking.payments.view.holder

import accountutil.AccountLabels
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import au.com.valrevan.banking.payments.view.item.NominatedAccountItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.widget.PayeeFloatingActionButton
import colors.resolveColor as resolve
import res.Ids
import theme.ColorRes
import app.util3.setVisible
import app.cashback.view.BaseItemViewHolder

class NominatedAccountViewHolder(
  layoutRes: Int,
  inflater: LayoutInflater,
  parent: ViewGroup
) : BaseItemViewHolder<NominatedAccountItem>(inflater, layoutRes, parent) {

  private val txtPayeeName: TextView by lazy { itemView.findViewById<View>(Ids.txtPayeeName) as TextView }
  private val txtPayeeAccount: TextView by lazy {
    itemView.findViewById<View>(
      Ids.txtPayeeAccount
    ) as TextView
  }
  private val layoutPayee: RelativeLayout by lazy {
    itemView.findViewById<View>(
      Ids.layoutPayee
    ) as RelativeLayout
  }
  private val layoutFab: PayeeFloatingActionButton by lazy {
    itemView.findViewById<View>(
      Ids.layoutFab
    ) as PayeeFloatingActionButton
  }
  private val divider: View by lazy { itemView.findViewById<View>(Ids.divider) }

  fun setContent(
    item: NominatedAccountItem.NominatedAccountItemData,
    itemAdapterListener: ItemAdapterListener
  ) {
    val account = item.getNominatedAccount()
    // A zero background colour leaves the existing background and clickability alone. Any other
    // value is resolved as a colour resource into a ripple background with no mask, and the row
    // becomes clickable and focusable.
    if (item.getBgColor2() != 0) {
      itemView.background = RippleDrawable(
        ColorStateList.valueOf(itemView.context.resolve(ColorRes.rippleColor)),
        ColorDrawable(itemView.context.resolve(item.getBgColor2())),
        null
      )
      itemView.isClickable = true
      itemView.isFocusable = true
    }

    divider.setVisible(item.getShowDivider())

    txtPayeeName.text = account.effectiveAccountName
    txtPayeeAccount.text = AccountLabels.payableDescription(account)
    // The avatar button gets the account and then its size, colour, elevation and initials style
    // from the item on each bind.
    layoutFab.setContent(account)
    layoutFab.setSize(item.getIconSize())
    layoutFab.setBgColor(item.getIconColor())
    layoutFab.setElevation(item.getIconElevation())
    layoutFab.setInitialsStyleAttr(item.getInitialsStyleAttr())

    // The adapter listener is read when tapped, not when bound. Taps are ignored if it is absent
    // or not a NominatedAccountListener, and the avatar view is passed along with the account.
    layoutPayee.setOnClickListener {
      val listener = itemAdapterListener.get()
      if (listener != null && listener is NominatedAccountListener) {
        listener.onClickNominatedAccount(account, layoutFab)
      }
    }
  }

  interface NominatedAccountListener {
    fun onClickNominatedAccount(account: NominatedAccount, view: View)
  }
}

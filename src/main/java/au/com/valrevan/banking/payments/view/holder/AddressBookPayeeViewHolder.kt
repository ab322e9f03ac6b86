/*
 * Binds an address book payee into a swipeable list row with the payee's name, account
 * description, avatar button and PayID badge, a divider, an optional ripple background, and edit,
 * delete and open actions. Each child view is found by id on first access and then cached for the
 * holder's lifetime. setContent runs on each bind and replaces the click listeners, so they
 * capture the current payee. Each action looks up the adapter's listener at click time and calls
 * it only when it is a PayeeActionListener.
 */
package au.com.valrevan.banking.payments.view.holder

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.cashback.view.BaseItemViewHolder
import app.constants4.CodesC
import app.constants4.CodesD
import app.observers.ColorResolver
import app.payee.PayeeActionListener
import app.resources5.ColorRes
import app.util3.setVisibleOrInvisible
import accountutil.AccountLabels
import au.com.valrevan.banking.payments.view.item.AddressBookPayeeItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.widget.PayeeFloatingActionButton
import com.daimajia.swipe.SwipeLayout

class AddressBookPayeeViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<AddressBookPayeeItem>(inflater, CodesD.itemAddressBookPayee, parent) {

    /**
     * The lazy delegates run findViewById once, on first use, and reuse the result on later binds
     * of this recycled holder.
     */
    private val txtPayeeName: TextView by lazy { itemView.findViewById<View>(CodesC.txtPayeeName) as TextView }
    private val txtPayeeAccount: TextView by lazy { itemView.findViewById<View>(CodesC.txtPayeeAccount) as TextView }
    private val layoutPayee: RelativeLayout by lazy { itemView.findViewById<View>(CodesC.layoutPayee) as RelativeLayout }
    private val layoutFab: PayeeFloatingActionButton by lazy { itemView.findViewById<View>(CodesC.layoutFab) as PayeeFloatingActionButton }
    private val swipeLayout: SwipeLayout by lazy { itemView.findViewById<View>(CodesC.swipeLayout) as SwipeLayout }
    private val layoutEdit: LinearLayout by lazy { itemView.findViewById<View>(CodesC.layoutEdit) as LinearLayout }
    private val layoutDelete: LinearLayout by lazy { itemView.findViewById<View>(CodesC.layoutDelete) as LinearLayout }
    private val imgPayId: View by lazy { itemView.findViewById<View>(CodesC.imgPayId) }
    private val divider: View by lazy { itemView.findViewById<View>(CodesC.divider) }

    fun setContent(item: AddressBookPayeeItem.ItemData, itemAdapterListener: ItemAdapterListener) {
        val payee = item.payee
        // A bgColor of 0 skips this block, so any background set by an earlier bind of this holder
        // is left in place.
        if (item.bgColor != 0) {
            // The ripple takes its colour from rippleColor, its content is the item's bgColor, and
            // it has no mask. The row is made clickable and focusable so that touches trigger the
            // ripple.
            val rippleDrawable = RippleDrawable(
                ColorStateList.valueOf(ColorResolver.getColor(itemView.context, ColorRes.rippleColor)),
                ColorDrawable(ColorResolver.getColor(itemView.context, item.bgColor)),
                null
            )
            itemView.background = rippleDrawable
            itemView.isClickable = true
            itemView.isFocusable = true
        }
        divider.setVisibleOrInvisible(item.showDivider)
        txtPayeeName.text = payee.effectiveAccountName
        txtPayeeAccount.text = AccountLabels.payableDescription(payee)
        layoutFab.setContent(payee)
        layoutFab.setSize(item.iconSize)
        layoutFab.setBgColor(item.iconColor)
        layoutFab.setElevation(item.iconElevation)
        layoutFab.setInitialsStyleAttr(item.initialsStyleAttr)
        layoutEdit.setOnClickListener {
            swipeLayout.o(true, false)
            // The listener is fetched when the click happens rather than captured at bind time, so
            // it reflects the adapter listener's current value.
            val clickListener = itemAdapterListener.get()
            if (clickListener != null && clickListener is PayeeActionListener) {
                clickListener.onClickEditPayee(payee)
            }
        }
        layoutDelete.setOnClickListener {
            swipeLayout.o(true, false)
            val clickListener = itemAdapterListener.get()
            if (clickListener != null && clickListener is PayeeActionListener) {
                clickListener.onClickDeletePayee(payee)
            }
        }
        layoutPayee.setOnClickListener {
            val clickListener = itemAdapterListener.get()
            if (clickListener != null && clickListener is PayeeActionListener) {
                // The avatar button view and item.tag are passed through to the listener along
                // with the payee.
                clickListener.onClickPayee(payee, layoutFab, item.tag)
            }
        }
        // Putting the literal first keeps the comparison false rather than failing when
        // paymentType is null, so the PayID badge is then hidden.
        if ("npp" == payee.paymentType) {
            imgPayId.visibility = View.VISIBLE
        } else {
            imgPayId.visibility = View.GONE
        }
    }
}

/*
 * Binds one AddressBookPayeeItem into a swipe card: the payee's name, account description and
 * floating action button fill the header, and click handlers are set on the edit, delete and payee
 * areas. Each handler fetches the adapter's current listener and forwards the payee only if that
 * object implements PayeeActionListener; otherwise the tap does nothing. setContent runs on every
 * bind, so a recycled holder's handlers always refer to the latest payee.
 */
package au.com.valrevan.payment.view.holder

import accountutil.AccountLabels
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.item.AddressBookPayeeItem
import au.com.valrevan.repository.payment.model.Payable
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.widget.PayeeFloatingActionButton
import com.daimajia.swipe.SwipeLayout
import app.ui.binding.SwipeCardBinding
import resources.R
import app.cashback.view.BaseItemViewHolder

class AddressBookPayeeViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<AddressBookPayeeItem>(inflater, R.layout.swipe_card, parent) {

    private val binding = SwipeCardBinding.bind(itemView)
    private val imgPayId: View get() = binding.header.imgPayId
    private val mLayoutDelete: LinearLayout get() = binding.actions.layoutDelete
    private val mLayoutEdit: LinearLayout get() = binding.actions.layoutEdit
    private val mLayoutFab: PayeeFloatingActionButton get() = binding.header.payeeFloatingActionButton
    private val mLayoutPayee: RelativeLayout get() = binding.header.layoutPayee
    private val mTxtPayeeAccount: TextView get() = binding.header.txtPayeeAccount
    private val mTxtPayeeName: TextView get() = binding.header.txtPayeeName
    val mSwipeLayout: SwipeLayout get() = binding.swipe

    /**
     * Implemented by whatever itemAdapterListener.get() returns. Selection also passes the
     * floating action button view and the item's tag.
     */
    interface PayeeActionListener {
        fun onClickEditPayee(payee: Payee)
        fun onClickDeletePayee(payee: Payee)
        fun onPayeeSelected(payee: Payable, view: View, payeeTag: String)
    }

    fun setContent(item: AddressBookPayeeItem, itemAdapterListener: ItemAdapterListener) {

        val payee = item.item
        mTxtPayeeName.text = payee.effectiveAccountName
        mTxtPayeeAccount.text = AccountLabels.payableDescription(payee)
        mLayoutFab.setContent(payee)

        mLayoutEdit.setOnClickListener {
            // The open swipe panel closes with animation and without notifying swipe listeners
            // before the callback runs; delete does the same.
            mSwipeLayout.close(true, false)
            (itemAdapterListener.get() as? PayeeActionListener)?.onClickEditPayee(payee)

        }

        mLayoutDelete.setOnClickListener {
            mSwipeLayout.close(true, false)
            (itemAdapterListener.get() as? PayeeActionListener)?.onClickDeletePayee(payee)
        }

        // Tapping the row itself leaves the swipe panel as it is.
        mLayoutPayee.setOnClickListener {
            (itemAdapterListener.get() as? PayeeActionListener)?.onPayeeSelected(payee, mLayoutFab, item.tag)

        }

        // With the literal on the left, a null paymentType compares false and hides the icon; the
        // match is case-sensitive, so "NPP" also hides it.
        if ("npp" == payee.paymentType) {
            imgPayId.visibility = View.VISIBLE
        } else {
            imgPayId.visibility = View.GONE
        }
    }
}

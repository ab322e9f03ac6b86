/*
 * RecyclerView that accepts only a PayeeItemListAdapter and forwards that adapter's click,
 * swipe-analytics and retry events to payeesListener. It also keeps at most one visible row's
 * swipe layout untouched when another is opened. Before bindItemListener runs, the adapter must
 * already be set, or the cast fails. payeesListener must also be assigned before the first event
 * arrives, or the lateinit access throws.
 */
package app.creditcard.repayment2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.F1
import app.payee.PayeeViewHolder
import app.payee.items.PayeeItem
import app.util3.hideKeyboard
import au.com.valrevan.banking.payments.view.adapter.PayeeItemListAdapter
import au.com.valrevan.banking.payments.view.fragment.OnPayeeSelectorClickListenerItem
import au.com.valrevan.repository.accounts.model.NominatedAccount
import au.com.valrevan.repository.payment.model.Payee
import com.daimajia.swipe.SwipeLayout
import mqui.customview.MqButton

class PayeeListRecyclerView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Read only inside the item callbacks, so it can be assigned after bindItemListener but before
     * any user interaction.
     */
    lateinit var payeesListener: PayeeActionsListener

    /**
     * Any other adapter, including null, throws, so the adapter cannot be cleared through this
     * method.
     */
    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        if (adapter is PayeeItemListAdapter) {
            super.setAdapter(adapter)
        } else {
            throw IllegalArgumentException("Adapter must be PayeeItemListAdapter type.")
        }
    }

    // Close every swipe layout except the one of the payee with the given id and tag
    private fun closeSwipesExcept(id: String?, tag: String) {
        (adapter as PayeeItemListAdapter).currentList.forEachIndexed { index, item ->
            val holder = findViewHolderForAdapterPosition(index)
            // Only rows with a bound holder are handled, because findViewHolderForAdapterPosition
            // returns null for rows that are not laid out. With id "A" and tag "fav", the A/fav
            // row is left alone, while an A row with another tag and every non-A row get m().
            if (holder is PayeeViewHolder) {
                if (holder.item?.payee?.id == id) {
                    if (holder.item?.tag != tag) {
                        holder.swipeLayout.m()
                    }
                } else {
                    holder.swipeLayout.m()
                }
            }
        }
    }

    /**
     * Returns null when no PayeeViewHolder is bound at that position, so openSwipe and closeSwipe
     * do nothing for off-screen rows.
     */
    private fun getSwipeLayoutAt(position: Int): SwipeLayout? {
        val holder = findViewHolderForAdapterPosition(position)
        if (holder is PayeeViewHolder) {
            return holder.swipeLayout
        }
        return null
    }

    // Scrolls to the first item showing the given payee
    private fun scrollToPayee(payee: Payee) {
        // Ensures F1 is called only for the first matching PayeeItem. If the payee appears at
        // indices 3 and 7, only F1(3) runs. Other item types are skipped but still count toward
        // the index.
        var scrollDone = false
        (adapter as PayeeItemListAdapter).currentList.forEachIndexed { index, item ->
            if (item is PayeeItem) {
                if (item.item.payee.id == payee.id && !scrollDone) {
                    F1(index)
                    scrollDone = true
                }

            }
        }
    }

    fun openSwipe(position: Int) {
        getSwipeLayoutAt(position)?.n(true)
    }

    fun closeSwipe(position: Int) {
        getSwipeLayoutAt(position)?.J(true)
    }

    fun scrollToPayeeItem(payee: Payee) {
        // The list is searched 300 ms later on the view's handler, so it reflects the adapter's
        // contents at that moment, not at call time.
        postDelayed({ scrollToPayee(payee) }, 300)
    }

    fun bindItemListener() {
        (adapter as PayeeItemListAdapter).setOnItemClickListener(object: OnPayeeSelectorClickListenerItem() {
            override fun onClickPayee(payee: Payee, view: View, payeeTag: String) {
                // The cast throws unless the layout manager is a LinearLayoutManager. The reported
                // position is recorded before the click is forwarded.
                payeesListener.rememberPosition((layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
                payeesListener.onClickPayee(payee, payeeTag)
            }

            override fun onClickFavouritePayee(payee: Payee) { payeesListener.onClickFavouritePayee(payee) }
            override fun onClickEditPayee(payee: Payee) {
                payeesListener.rememberPosition((layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
                payeesListener.onClickEditPayee(payee)
            }

            override fun onClickNominatedAccount(account: NominatedAccount, view: View) {
                payeesListener.rememberPosition((layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition())
                payeesListener.onClickNominatedAccount(account, view)
            }

            override fun onClickDeletePayee(payee: Payee) {
                // The keyboard is hidden before the delete is forwarded.
                context.hideKeyboard(this@PayeeListRecyclerView)
                payeesListener.onClickDeletePayee(payee)
            }

            override fun swipePayeeAnalyticsEvent() { payeesListener.trackEvent("swipe_payee") }
            override fun swipeToEditPayeeAnalyticsEvent() { payeesListener.trackEvent("initiate_swipe_to_edit") }
            override fun swipeToDeletePayeeAnalyticsEvent() { payeesListener.trackEvent("initiate_swipe_to_delete") }
            override fun swipeToFavouriteAnalyticsEvent() { payeesListener.trackEvent("swipe_to_favourite") }
            override fun swipeToUnFavouriteAnalyticsEvent() { payeesListener.trackEvent("swipe_to_unfavourite") }

            // Opening one row triggers closeSwipesExcept with that row's id and tag.
            override fun onSwipeItemOpened(id: String?, tag: String) {
                closeSwipesExcept(id, tag)
            }

            // Search and generic button events are ignored; only the retry button is forwarded.
            override fun onSearchTextChange(searchText: String) { /* NoOp */ }
            override fun onClickClearSearch() { /* NoOp */ }
            override fun onTryAgainClick(button: Button) { payeesListener.onTryAgain() }
            override fun onButtonClick(button: MqButton) { /* NoOp */ }
        })
    }
}

/*
 * Reacts to a pending account row's swipe layout changing state by restyling its card and telling
 * the current listener. d applies the closed background and calls onCancelClose, while e applies
 * the open background and calls onCancelOpen. For the list's last item, each also sets the card's
 * mode, to 3 and 4 respectively. The listener is fetched on every event and used only when it
 * implements PendingAccountActionListener, so a null or different listener is silently ignored.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.adapter.summary.PendingAccountItem
import au.com.valrevan.widget.CustomRoundCardView
import colors.ColorRes
import com.daimajia.swipe.SimpleSwipeListener
import com.daimajia.swipe.SwipeLayout
import app.observers.ColorResolver

class PendingAccountSwipeListener(private val item: PendingAccountItem.PendingAccountData,
                                  private val accountContainer: CustomRoundCardView,
                                  private val itemAdapterListener: ItemAdapterListener?) : SimpleSwipeListener() {

    override fun d(layout: SwipeLayout) {
        if (item.isLastItem) {
            accountContainer.mode = 3
        }
        accountContainer.setBackgroundColor(ColorResolver.getColor(accountContainer.context, ColorRes.swipe_closed_background))

        val namHolder = itemAdapterListener?.get()
        if (namHolder is PendingAccountActionListener) {
            namHolder.onCancelClose(item.account)
        }
    }

    override fun e(layout: SwipeLayout) {
        if (item.isLastItem) {
            accountContainer.mode = 4
        }
        accountContainer.setBackgroundColor(ColorResolver.getColor(accountContainer.context, ColorRes.swipe_open_background))

        val namHolder = itemAdapterListener?.get()
        if (namHolder is PendingAccountActionListener) {
            namHolder.onCancelOpen(item.account)
        }
    }
}

package app.payee

import android.view.View
import au.com.valrevan.repository.payment.model.Payee

/** Enables interaction with the payee list.
 * @param payee that generated the listener
 * @param tag is the [PayeeItem.ItemData.tag2] value
 */
internal interface PayeeActionListener {
    /**
     * Every payee passed here carries the holder's favourite value at click time; only
     * onClickFavouritePayee receives the toggled value.
     */
    fun onClickFavouritePayee(payee: Payee)
    fun onClickEditPayee(payee: Payee)
    fun onClickDeletePayee(payee: Payee)
    /**
     * tag is the item's tag2; id is the payee id and may be null.
     */
    fun onSwipeItemOpened(id: String?, tag: String)
    fun swipePayeeAnalyticsEvent()
    fun swipeToDeletePayeeAnalyticsEvent()
    fun swipeToEditPayeeAnalyticsEvent()
    fun swipeToFavouriteAnalyticsEvent()
    fun swipeToUnFavouriteAnalyticsEvent()
    fun onClickPayee(payee: Payee, view: View, payeeTag: String)
}

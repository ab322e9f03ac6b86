/*
 * Contract for a supplier screen with market and archive tabs: it shows a supplier, gift card,
 * category, and loading, retry, error and empty states, plus diffed content. It reports an unread
 * count with a conversation id and exposes tab selection through observeTabSelection as an a_2 of
 * Int.
 */
package app.marketplace.view

import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.marketplace.model.Supplier
import Gu.a_2

interface SupplierView : MvpView {

    fun showSupplier(supplier: Supplier, canPurchase: Boolean)

    fun showGiftCard(giftCardUrl: String)

    fun showLoading()

    fun hideProgress()

    fun showCategory(category: String)

    fun showRetry()

    fun showContent()

    fun showError()

    fun showMarketsTab()

    fun showArchiveTab()

    fun showArchiveToggle(giftCardUrl: String)

    fun showProgress()

    fun hideLoading()

    fun showEmptyState()

    fun observeTabSelection(): a_2<Int>

    fun showUnreadCount(counts: Int, qUnreadMiawConversationId: String)

    fun updateContent(itemList: List<BaseItem<*, *>>)

    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>

}

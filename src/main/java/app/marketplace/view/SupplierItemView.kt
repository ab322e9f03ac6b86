package app.marketplace.view

import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.marketplace.model.Supplier

/**
 * Item-level supplier contract; like the detail view, it reports its own purchase count through
 * getPurchaseCount.
 */
interface SupplierItemView: MvpView {

    fun showSupplier(supplier: Supplier, canPurchase: Boolean)

    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>

    fun updateContent(itemList: List<BaseItem<*, *>>)

    fun showItemContent()

    fun getPurchaseCount(): Int

    /**
     * Called once an emptied search's default items are shown: the view returns to the top of
     * its list (the activity's scroll to top).
     */
    fun clearSearchResults()

}

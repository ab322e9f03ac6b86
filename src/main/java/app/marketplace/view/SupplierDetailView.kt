/*
 * Contract for a supplier detail screen: it shows a supplier with a purchase flag, diffed item
 * content, and loading and progress states, sets a title, hides content and reports a purchase
 * count.
 */
package app.marketplace.view

import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.marketplace.model.Supplier

interface SupplierDetailView: MvpView {

    fun showSupplier(supplier: Supplier, canPurchase: Boolean)
    fun updateContent(itemList: List<BaseItem<*, *>>)
    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>
    fun showLoading()
    fun hideProgress()
    fun getPurchaseCount(): Int
    fun setTitle(title: String)
    fun hideContent()

}

/*
 * Contract for a purchase screen: it shows diffed item content under a title, with an action
 * button whose text and enabled state are set from outside. It opens an account picker for a list
 * position after a given delay and hides the keyboard after a delay. showConfirmation takes the
 * supplier, product, source account, optional target account, email and a cash-pay flag.
 */
package app.marketplace.view

import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.marketplace.model.Supplier
import au.com.valrevan.repository.marketplace.model.SupplierProduct

interface PurchaseView: MvpView {

    fun clearFocus(position: Int)
    fun showAccountPicker(position: Int, accountId: String, showCashAccount: Boolean, cashbackAccount: Boolean, withDelayMs: Long)

    fun hideKeyboard(delayMs: Int)
    fun updateContent(itemList: List<BaseItem<*, *>>)
    fun setTitle(title: String)
    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>
    fun setActionText(btnText: String)
    fun onItemReplaced()
    fun setupView()

    fun setActionEnabled(isEnabled: Boolean)
    fun openUrl(url: String)

    fun showConfirmation(supplier: Supplier, selectedProduct: SupplierProduct, account: Account, transferToAccount: Account?, email: String, isCashPay: Boolean)

}

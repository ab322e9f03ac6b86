/*
 * Account selection screen contract: hide content, show progress, show the chosen account with an
 * isSingle flag, open or dismiss a sheet of BaseItem rows and show TfnProperties; it also hands
 * out an ItemListDiffer.UpdateCallback.
 */
package app.offers.ui

import app.diff.ItemListDiffer
import app.inject.offers.OffersInjectable
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.offers.model.TfnProperties
import java.util.ArrayList

interface AccountSelectionView : MvpView, OffersInjectable {

    fun hideContent()
    fun showProgressBar()
    fun showAccountSelection(isSingle: Boolean, selectedAccount: Account)
    fun showSheet(sheetModelList: ArrayList<BaseItem<*, *>>)
    fun dismissSheet()
    fun showTfnProperties(tfnProperties: TfnProperties)

    fun highlightSelectedMac(currentSelectedMac: String)
    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>
}

/*
 * Screen contract a presenter drives to show a list of assets: title, progress state, item content
 * updated through a diff callback, messages, returning to the top and opening one asset by its ids
 * and colour.
 */
package app.wealth.view

import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView

interface AssetListView : MvpView {
    val smootherImpl: ItemListDiffer.UpdateCallback<BaseItem<*, *>>

    fun showTitle(title: String)
    fun setTitle(title: String)
    fun updateContent(itemList: List<BaseItem<*, *>>)
    fun hideProgress()
    fun showProgress()
    fun showSnackBarMessage(message: String)
    fun showAsset(assetId: Long, smaId: String, accountId: String, assetColor: Int)
    fun scrollBackToTop()
}

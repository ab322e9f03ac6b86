/*
 * Screen contract for one asset's summary. It covers title and subtitle, sort choices and item
 * content updated through a diff callback. It also shows progress and messages and displays the
 * asset's amounts, change, name, colour, acronym and growth.
 */
package app.wealth.view

import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import java.math.BigDecimal

interface AssetSummaryView : MvpView {
    val smootherImpl: ItemListDiffer.UpdateCallback<BaseItem<*, *>>

    fun setTitle(title: String)
    fun showTitle(title: String)
    fun setSubTitle(subTitle: String?)
    fun showSortOptions(sortOptions: List<String>)
    fun updateContent(itemList: List<BaseItem<*, *>>)
    fun dismissProgress()
    fun showProgress()
    fun showSnackBarMessage(message: String)
    /**
     * Only previousAmount is nullable; currentAmount must always be given.
     */
    fun showAmountChange(previousAmount: BigDecimal?, currentAmount: BigDecimal)
    fun showAccountAmount(accountId: String, code: String, amount: BigDecimal)
    fun showAssetName(assetName: String)
    fun setAssetColor(assetColor: Int)
    fun showAcronym(assetAcronym: String)
    fun showGrowth(growthAsPercentage: String?)
    fun scrollBackToTop()
}

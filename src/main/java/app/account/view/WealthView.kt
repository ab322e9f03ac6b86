/*
 * Item list screen for wealth accounts. It supplies its wallpaper asynchronously as a
 * Single<Bitmap>, shows bottom sheets of BaseItem entries, opens asset details and reacts to a
 * chosen MoreWealthOption.
 */
package app.account.view

import android.graphics.Bitmap
import au.com.valrevan.banking.wealth.view.item.sheet.model.MoreWealthOption
import au.com.valrevan.telrario.item.BaseItem
import io.reactivex.Single

interface WealthView : ItemListView {
    fun getWallPaper(): Single<Bitmap>
    fun showBottomSheet(sheetItems: ArrayList<BaseItem<*, *>>)
    fun openAssetDetailsView(asset: Long, account: String, assetColor: Int)
    fun onMoreOptionsClicked(option: MoreWealthOption)
}

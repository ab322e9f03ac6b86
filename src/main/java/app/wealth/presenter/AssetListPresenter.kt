/*
 * Declares the actions an asset list presenter must provide: selecting an asset, loading holdings
 * and handling row clicks.
 */
package app.wealth.presenter

import app.account.view.AccountActionView
import au.com.valrevan.mvp.Presenter

abstract class AssetListPresenter : Presenter<AccountActionView>() {
    abstract fun onAssetSelected(assetId: String)

    abstract fun loadHoldings()

    abstract fun onClick(position: Int)
}

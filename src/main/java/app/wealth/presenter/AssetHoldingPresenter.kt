package app.wealth.presenter

import app.wealth.view.AssetListView
import au.com.valrevan.mvp.Presenter

/**
 * Loads and displays the details for an Asset Holding.
 */
abstract class AssetHoldingPresenter : Presenter<AssetListView>() {

    /**
     * Loads the asset holding.
     */
    abstract fun onLoad()

    /**
     * Invoked when the color of the asset is changed.
     */
    abstract fun onAssetColorChanged(assetId: Long, assetColor: Int)

    /**
     * Invoked when the item at [position] is clicked.
     */
    abstract fun onClick(position: Int)
}

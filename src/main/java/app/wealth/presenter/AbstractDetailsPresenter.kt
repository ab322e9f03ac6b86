package app.wealth.presenter

import app.account.view.WealthView
import au.com.valrevan.mvp.Presenter

/**
 * The glue between the net worth details view and model
 */
abstract class AbstractDetailsPresenter : Presenter<WealthView>() {

    /**
     * Invoked when the presenter starts up.
     */
    abstract fun onStart()

    /**
     * Invoked when a color has been selected for the asset.
     */
    abstract fun onAssetColorSelected(assetId: Long, assetColor: Int)

    /**
     * Invoked when a refresh of the details is requested.
     */
    abstract fun onRefresh()

    /**
     * Invoked when the screen finishes.
     */
    abstract fun onScreenFinished()

    /**
     * Invoked when the screen resumes.
     */
    abstract fun onScreenResumed()

    /**
     * Invoked when the item at [position] is clicked.
     */
    abstract fun onClick(position: Int)

    /**
     * Invoked when the sheet with [sheetId] is closed.
     */
    abstract fun onSheetClosed(sheetId: Int)
}

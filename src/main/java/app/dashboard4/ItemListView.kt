package app.dashboard4

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView

/**
 * Interface for items displayed in the recyclerView
 */
interface ItemListView : MvpView {

    /**
     * Show items in the recyclerView
     *
     * @param items The items to show
     */
    fun showItems(items: List<BaseItem<*, *>?>?)

    /**
     * Show loading
     */
    fun showLoading()

    /**
     * Shows an error
     *
     * @param message The error message
     */
    fun showError(message: String)

    /**
     * Hide loading
     */
    fun hideLoading()
}

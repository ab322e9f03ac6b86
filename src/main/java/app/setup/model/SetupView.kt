/*
 * Declares the setup screen's view contract: a list update callback, loading, content, empty,
 * retry and error states, and navigation.
 */
package app.setup.model

import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView

interface SetupView : MvpView {

    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>

    fun showRetry()

    fun navigateToNext()

    fun openApp(packageName: String)

    fun showLoading()

    fun hideLoading()

    fun showContent()

    fun showEmptyState()

    fun showError(error: String)
}

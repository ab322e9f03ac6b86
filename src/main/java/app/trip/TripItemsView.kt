/*
 * List-screen contract: the presenter shows items or an empty, retry or loading-finished state,
 * and reads searchQuery as a stream of query text.
 */
package app.trip

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import io.reactivex.Observable

interface TripItemsView : MvpView {
    fun showItems(items: List<BaseItem<*, *>>)

    fun showContent()

    fun hideContent()

    fun showEmptyState()

    fun showRetry()

    fun hideLoading()
    val searchQuery: Observable<String>
}

package app.dashboard5

import android.content.Context
import android.content.Intent
import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats

/**
 * Screen contract for global search that also receives item list diff updates for BaseItem lists
 * through ItemListDiffer.UpdateCallback.
 */
interface GlobalSearchView:MvpView, ItemListDiffer.UpdateCallback<BaseItem<*, *>> {

    fun startActivity(intent: Intent)
    fun showItems(items: ArrayList<BaseItem<*, *>>)
    fun hideLoading()


    fun showSearchResults(search: String?)

    fun showEmptyState()
    fun launchIntent(intent: Intent)
    /**
     * Called with no arguments, opens with no search text and isSpendingCategories false.
     */
    fun openUpliftedGlobalSearch(search: String? = null, isSpendingCategories: Boolean = false)
    fun showLoading()
    fun refresh()
    fun onMenuDismissed()
    /**
     * The conversation id is nullable and is passed along with the count.
     */
    fun updateUnreadCount(counts: Int, qUnreadMiawConversationId: String?)

    /**
     * Shows a stats banner for the given node and stats.
     * @param node The node the stats banner is shown for.
     * @param stats The stats shown in the banner.
     */
    fun showStats(node: Node, stats: Stats)

    fun getContext(): Context
}

/*
 * Abstract presenter for an InvestmentTransactionsView, whose subclasses supply loading, loading
 * more, reloading, refreshing and item-click handling.
 */
package app.wealth.presenter

import app.account.view.InvestmentTransactionsView
import au.com.valrevan.mvp.Presenter

abstract class StatementPresenterBase : Presenter<InvestmentTransactionsView>() {

    abstract fun loadItems()

    abstract fun loadMore()

    abstract fun reload()

    /**
     * Handles the item click
     */
    abstract fun onItemClick(position: Int)

    abstract fun onRefresh()

}

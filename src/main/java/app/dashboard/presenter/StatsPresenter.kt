/*
 * An abstract presenter bound to a GlobalSearchView that only declares the callbacks a composite
 * statistics page forwards to it. These cover list clicks, swipes and reordering, retry and
 * refresh, search and filter changes, export, forecast toggling and chart node or label selection.
 * Subclasses supply all the behaviour, and no state is kept here.
 */
package app.dashboard.presenter

import android.view.View
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import com.valrevan.service.api.cashflow.model.CashFlowErrorsDto
import app.dashboard5.GlobalSearchView

/**
 * Presenter for usage in composite statistics pages
 */
abstract class StatsPresenter : Presenter<GlobalSearchView>() {

    abstract fun onItemSelected(position: Int)

    abstract fun onItemMenuClicked(view: View?, position: Int)

    abstract fun onPositionDismissed(position: Int)

    abstract fun onPositionChanged(position: Int)

    abstract fun onRetryRequested()

    abstract fun onRefreshRequested()

    /**
     * The search text and the account ID list may both be null, so implementations must handle a
     * missing query or account scope.
     */
    abstract fun onSearchSubmitted(searchText: String?, accountIds: ArrayList<String>?, isCr: Boolean)

    abstract fun onAccountGroupHeaderOptions(cardTitle: String?, viewAnchor: View?)

    abstract fun onSearchCleared()

    /**
     * The forecast flag comes with the error list so the implementation can decide how to show the
     * errors.
     */
    abstract fun showCashFlowErrors(cashFlowErrors: List<CashFlowErrorsDto>?, showForeCastFeatureFlag: Boolean)

    abstract fun onGroupSwiped(groupTag: String?)

    abstract fun onGroupExpandChanged(position: Int, expand: Boolean)

    abstract fun onExportRequested()

    abstract fun onFilterCleared()

    abstract fun onForecastToggled(showForeCastFeatureFlag: Boolean)

    abstract fun onNodeSelected(node: Node?, stats: Stats?)

    abstract fun onLabelSelected(label: String?)

}

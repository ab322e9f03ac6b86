/*
 * Holds analytics names as private string constants, plus event classes that report them. Each
 * nested class passes one constant to AnalyticsEvent or AnalyticsScreenView as its name and adds
 * its parameters in an init block, so building an instance fills in the whole payload. The
 * parameter keys are also private constants, which the nested classes can read because they sit
 * inside the object. ChartInteractionEvent is the open base that chart-specific events extend with
 * a fixed chart type.
 */
package app.search.analytics

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreenView

object SearchAnalyticsKeys {

    private val searchScreen = "Search screen"

    private val searchLandingData = "Search - Landing page - Data"
    private val recentSearchesCount = "Number of recent searches"

    private val recentSearchClicked = "Search - Landing page - Recent search clicked"

    private val suggestedSearchClicked = "Search - Landing page - Suggested search clicked"

    private val resultsFound = "Search - Results found"

    private val overTimeChartShown = "Is over time chart shown"
    private val categoryChartShown = "Is category chart shown"
    private val merchantChartShown = "Is merchants chart shown"

    private val transactionClicked = "Search - Transaction clicked"
    private val openAttachment = "Search - Open attachment"

    private val overTimeChartData = "Search - Over time chart data"
    private val totalSpend = "Total spend"
    private val totalIncome = "Total income"
    private val nodesDisplayed = "Num of nodes displayed"
    private val span = "Span"

    private val categoryChartData = "Search - Category chart data"
    private val categorySpend = "Total categories searched - spend"
    private val categoryIncome = "Total categories searched - income"
    private val categorySearched = "Search - Category chart - Categories searched"

    private val merchantChartData = "Search - Merchant chart data"
    private val merchantSpend = "Total merchant searched - spend"
    private val merchantIncome = "Total merchant searched - income"
    private val merchantSearched = "Search - Merchant chart - Merchant searched"

    private val chartInteraction = "Search - Chart interaction"
    private val chartType = "Chart type"
    private val label = "Label"

    // shared params
    private val amount = "amount"
    /**
     * This is the shared key that both the recent-search and suggested-search click events use for
     * the text the user picked.
     */
    private val searchText = "search text"

    class SearchScreenEvent : AnalyticsScreenView(searchScreen)

    class SearchLandingEvent(numOfRecentSearches: Int) : AnalyticsEvent(searchLandingData) {
        init { addParameter(recentSearchesCount, numOfRecentSearches) }
    }

    class RecentSearchClickedEvent(searchText: String) : AnalyticsEvent(recentSearchClicked) {
        /**
         * The key is qualified with the object name because the constructor parameter searchText
         * shadows the private constant.
         */
        init { addParameter(SearchAnalyticsKeys.searchText, searchText)  }
    }

    class SuggestedSearchClickedEvent(searchText: String) : AnalyticsEvent(suggestedSearchClicked) {
        init { addParameter(SearchAnalyticsKeys.searchText, searchText) }
    }

    class TransactionClickedEvent : AnalyticsEvent(transactionClicked)

    class OpenAttachmentEvent : AnalyticsEvent(openAttachment)

    /**
     * This is open so subclasses can fix chartType. For example, OverTimeChartInteractionEvent
     * always reports "Over time".
     */
    open class ChartInteractionEvent(chartType: String, label: String?)
            : AnalyticsEvent(chartInteraction) {
        init {
            addParameter(SearchAnalyticsKeys.chartType, chartType)
            // A null label adds no Label parameter at all, rather than adding one with an empty
            // value.
            label?.let { addParameter(SearchAnalyticsKeys.label, it) }
        }
    }

    class OverTimeChartInteractionEvent(label: String?) : ChartInteractionEvent("Over time", label)

}

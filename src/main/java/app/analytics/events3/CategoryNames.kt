package app.analytics.events3

import analytics2.AnalyticsEvent

object CategoryNames {

    /**
     * Range index 0 to 3 maps to a 1m, 3m, 6m or 12m suffix, so ("Spend", 2) gives "Spend6m"; any
     * other index returns the category unchanged.
     */
    fun withDateRangeSuffix(
        category: String,
        dateRange: Int
    ): String {
        return when (dateRange) {
            0 -> "${category}1m"
            1 -> "${category}3m"
            2 -> "${category}6m"
            3 -> "${category}12m"
            else -> category
        }
    }

    class CategoryEvent(name: String) : AnalyticsEvent(name)
    class CategoryClickEvent(name: String) : AnalyticsEvent(name)
    class CategoryViewEvent(name: String) : AnalyticsEvent(name)
    class DateRangeEvent(name: String) : AnalyticsEvent(name)
    class CategoryScreenEvent(name: String) : AnalyticsEvent(name)

    /** The cash-flow tile's date range tab picked ("cash flow - date range - clicked - 1m", ...). */
    class GenericEventA(name: String) : AnalyticsEvent(name)
    /** The cash-flow tile loaded, with the date range it shows ("cash flow loaded - date range - 1m", ...). */
    class GenericEventB(name: String) : AnalyticsEvent(name)
    /** A search from the cash-flow tile ("cash flow transaction search income"/"... spend"). */
    class GenericEventC(name: String) : AnalyticsEvent(name)

}

package strings

/** The search insights panel's strings; each is the app's string of that name. */
object SearchStrings {
    @JvmField val searchInsightsLoading: Int = au.com.valrevan.R.string.search_insights_loading
    @JvmField val searchInsightsEmpty: Int = au.com.valrevan.R.string.search_insights_empty
    @JvmField val searchInsightsError: Int = au.com.valrevan.R.string.search_insights_error
}

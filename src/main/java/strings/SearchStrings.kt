/*
 * Exposes the search panel's string resource ids as int fields that callers can pass wherever a
 * string resource is taken. In an object, @JvmField makes each one a static field, so Java reads
 * SearchStrings.searchInsightsLoading directly with no getter. Each val is copied from R once,
 * when the object is first used.
 */
package strings

/** The search insights panel's strings; each is the app's string of that name. */
object SearchStrings {
    @JvmField val searchInsightsLoading: Int = au.com.valrevan.R.string.search_insights_loading
    @JvmField val searchInsightsEmpty: Int = au.com.valrevan.R.string.search_insights_empty
    @JvmField val searchInsightsError: Int = au.com.valrevan.R.string.search_insights_error
    /**
     * Field names need not match resource names. This field reads search_landing_no_results_title,
     * while the two message fields below use resources without the landing prefix.
     */
    @JvmField val noResultsTitle: Int = au.com.valrevan.R.string.search_landing_no_results_title
    @JvmField val noResultsMessage: Int = au.com.valrevan.R.string.search_no_results_message
    @JvmField val noResultsWithFiltersMessage: Int = au.com.valrevan.R.string.search_no_results_with_filters_message
    @JvmField val landingEmptyMessage: Int = au.com.valrevan.R.string.search_landing_empty_message
    @JvmField val suggestionsTitle: Int = au.com.valrevan.R.string.search_suggestions_title
    @JvmField val suggestedSearchFirst: Int = au.com.valrevan.R.string.search_suggested_first
    @JvmField val suggestedSearchSecond: Int = au.com.valrevan.R.string.search_suggested_second
    @JvmField val suggestedSearchThird: Int = au.com.valrevan.R.string.search_suggested_third
    @JvmField val suggestedSearchFourth: Int = au.com.valrevan.R.string.search_suggested_fourth
    /**
     * Each hinted search has a text field followed by its own _hint resource.
     */
    @JvmField val hintedSearchFirst: Int = au.com.valrevan.R.string.search_hinted_first
    @JvmField val hintedSearchFirstHint: Int = au.com.valrevan.R.string.search_hinted_first_hint
    @JvmField val hintedSearchSecond: Int = au.com.valrevan.R.string.search_hinted_second
    @JvmField val hintedSearchSecondHint: Int = au.com.valrevan.R.string.search_hinted_second_hint
    @JvmField val hintedSearchThird: Int = au.com.valrevan.R.string.search_hinted_third
    @JvmField val hintedSearchThirdHint: Int = au.com.valrevan.R.string.search_hinted_third_hint
    /**
     * These fields are resource ids, not text; showing one still needs the app's resources to turn
     * it into a string.
     */
    @JvmField val brandsTitle: Int = au.com.valrevan.R.string.search_brands_title
    @JvmField val emptyLandingTitle: Int = au.com.valrevan.R.string.search_empty_landing_title
    @JvmField val emptyLandingDescription: Int = au.com.valrevan.R.string.search_empty_landing_description
}

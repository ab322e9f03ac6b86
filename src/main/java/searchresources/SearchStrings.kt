/*
 * Maps the names that the business search screens use to the app's string resource ids. @JvmField
 * makes each id a static field, so Java code can read it directly, without the object's INSTANCE.
 */
package searchresources

import au.com.valrevan.R

/** The business transaction search's strings; each is the app's string resource of that name. */
object SearchStrings {
    /**
     * The six search bar placeholders, numbered 1 to 6 as their resources are.
     */
    @JvmField val searchbarPlaceholder1: Int = R.string.mbo_search_placeholder_1
    @JvmField val searchbarPlaceholder2: Int = R.string.mbo_search_placeholder_2
    @JvmField val searchbarPlaceholder3: Int = R.string.mbo_search_placeholder_3
    @JvmField val searchbarPlaceholder4: Int = R.string.mbo_search_placeholder_4
    @JvmField val searchbarPlaceholder5: Int = R.string.mbo_search_placeholder_5
    @JvmField val searchbarPlaceholder6: Int = R.string.mbo_search_placeholder_6
    /**
     * The label of the action in the error footer.
     */
    @JvmField val errorFooterAction: Int = R.string.mbo_search_error_footer_action
    /**
     * The suggestions come in title and description pairs, one pair per suggestion.
     */
    @JvmField val yearSuggestionTitle: Int = R.string.mbo_search_year_suggestion_title
    @JvmField val yearSuggestionDescription: Int = R.string.mbo_search_year_suggestion_description
    @JvmField val secondSuggestionTitle: Int = R.string.mbo_search_second_suggestion_title
    @JvmField val secondSuggestionDescription: Int = R.string.mbo_search_second_suggestion_description
    @JvmField val thirdSuggestionTitle: Int = R.string.mbo_search_third_suggestion_title
    @JvmField val thirdSuggestionDescription: Int = R.string.mbo_search_third_suggestion_description
    @JvmField val noMoreTransactions: Int = R.string.mbo_search_no_more_transactions
    /**
     * Unlike its neighbours, this id takes its resource from outside the mbo_search_ names.
     */
    @JvmField val searching: Int = R.string.search_info_title
    /**
     * Title and message of the empty result screen.
     */
    @JvmField val noTransactionsTitle: Int = R.string.mbo_search_no_transactions_title
    @JvmField val noTransactionsMessage: Int = R.string.mbo_search_no_transactions_message
}

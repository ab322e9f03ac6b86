/*
 * Holds a keyword id paired with an optional filter, null by default.
 */
package au.com.valrevan.banking.pbsearch.view.compose

data class SuggestedSearchItem(val keywordId: Int, val filter: String? = null)

/*
 * Lists the search filter screens; every label is a shared prefix plus the filter's name, except
 * the main one, which is the bare prefix.
 */
package app.search3

enum class SearchFilterType(
    val label: String,
) {
    SEARCH_FILTER_MAIN("Transaction lookup"),
    SEARCH_FILTER_AMOUNT("Transaction lookup amount"),
    SEARCH_FILTER_CATEGORY("Transaction lookup category"),
    SEARCH_FILTER_DATE_RANGE("Transaction lookup date range"),
    SEARCH_FILTER_TAGS("Transaction lookup tags"),
    SEARCH_FILTER_TYPE("Transaction lookup type")
}

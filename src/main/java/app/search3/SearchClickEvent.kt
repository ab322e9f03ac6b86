/*
 * Lists the clickable controls of the search screens, each constant carrying the fixed text label
 * passed to its constructor.
 */
package app.search3

enum class SearchClickEvent(
    val label: String,
) {
    MAIN_KEYWORD_SEARCH_CLICK("Search"),
    MAIN_AMOUNT_CLICK("Amount"),
    MAIN_CATEGORY_CLICK("Category"),
    MAIN_DATE_RANGE_CLICK("Date range"),
    MAIN_TYPE_CLICK("Type"),
    MAIN_TAGS_CLICK("Tags"),
    MAIN_SHOW_RESULTS_CLICK("Show results"),
    BACK_CLICK("←"),
    RESET_CLICK("Reset"),
    CONFIRM_CLICK("Confirm")
}

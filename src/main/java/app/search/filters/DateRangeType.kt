/*
 * Lists the suggested date range choices plus a custom option, each carrying a readable label in
 * value.
 */
package app.search.filters

enum class DateRangeType(val value: String) {
    THIS_MONTH("This month"),
    LAST_MONTH("Last month"),
    THIS_QUARTER("This quarter"),
    THIS_FINANCIAL_YEAR("This financial year"),
    LAST_FINANCIAL_YEAR("Last financial year"),
    THIS_YEAR("This year"),
    LAST_YEAR("Last year"),
    CUSTOM_DATE("Custom Date")
}

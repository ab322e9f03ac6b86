/*
 * Holds the immutable state for a search-and-select screen in one data class. Its defaults give an
 * empty query, a disabled control, no options loaded, no selection and no error, with the
 * event-name flag on and the event-item flag off.
 */
package app.zalneVel

data class SearchOptionUiState(
    val showProgressbar: Boolean = false,
    val selectedOptionIndex: Int? = null,
    val selectedOptionLabel: String? = null,
    val selectedIntegratedValue: String? = null,
    val search: String = "",
    val enabled: Boolean = false,
    val options: List<SearchOption>? = null,
    val descriptions: List<String>? = null,
    val extras: List<String>? = null,
    val name: String? = null,
    val isEventNameRequired: Boolean = true,
    val isEventItemRequired: Boolean = false,
    val screenName: String? = null,
    val newScreenName: String? = null,
    val analyticsButtonPrefix: String? = null,
    val errorStatus: SearchErrorStatus = SearchErrorStatus.NO_ERROR,
) {
    /**
     * Only two statuses exist here.
     */
    enum class SearchErrorStatus {
        NO_ERROR,
        PAGE_LOADING_ERROR,
    }
}

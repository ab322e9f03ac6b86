/*
 * Closed set of navigation and screen-update events, each carrying just the data its target needs;
 * being sealed, a when over it can be exhaustive without an else branch.
 */
package app.directdebit2

import com.valrevan.service.api.account.model.DirectDebitDto

sealed class NavigationEvent {
    object NavigateBack : NavigationEvent()
    object NavigateClose : NavigationEvent()
    data class ShownTermsAndConditions(val show: Boolean) : NavigationEvent()
    /**
     * With the defaults, callers can pass only resourceIds, leaving no DirectDebitDto and no
     * initial last-update values.
     */
    data class NavigateToPollingScreen(
        val resourceIds: List<String>,
        val directDebitDto: DirectDebitDto? = null,
        val initialLastUpdates: Map<String, String> = emptyMap()
    ) : NavigationEvent()

    data class NavigateToFaContactUs(val facilityId: String) : NavigationEvent()
    data class UpdateConfirmationDetails(val details: ConfirmationDetailsUiModel) : NavigationEvent()
    data class UpdatedTitle(val title: String) : NavigationEvent()
}

/*
 * Sealed set of confirmation-screen updates: two stateless resets as singleton objects and four
 * data classes that each carry one new value.
 */
package app.directdebit2

sealed class UpdateEvent {
    object ClearConfirmation : UpdateEvent()
    object ResetCancellation : UpdateEvent()
    data class UpdatedSuccessTitle(val title: String) : UpdateEvent()
    data class UpdatedCancellationSubtitle(val subtitle: String) : UpdateEvent()
    data class UpdatedPrimaryButtonText(val label: String) : UpdateEvent()
    data class UpdatedConfirmationDetails(val details: ConfirmationDetailsUiModel) : UpdateEvent()
}

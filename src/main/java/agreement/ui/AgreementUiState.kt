package agreement.ui

/**
 * The UI state of the agreement
 */
internal sealed class AgreementUiState {
  internal data class Content constructor(
    val agreement: AgreementUiData,
    val updating: Boolean,
    val accountBlocked: Boolean,
    val confirmDialogUiState: ConfirmChangeDialogUiState?
  ) : AgreementUiState()

  /**
   * Loading and Idle carry no data, so each is one shared instance.
   */
  internal object Loading : AgreementUiState()

  internal object Idle : AgreementUiState()
}

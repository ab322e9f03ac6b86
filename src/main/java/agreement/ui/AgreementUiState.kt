package agreement.ui

/**
 * The UI state of the agreement
 */
sealed class AgreementUiState {
  data class Content constructor(
    val agreement: AgreementUiData,
    val updating: Boolean,
    val accountBlocked: Boolean,
    val confirmDialogUiState: ConfirmChangeDialogUiState?
  ) : AgreementUiState() {
    val isUpdating: Boolean get() = updating
    val isAccountEditable: Boolean get() = !accountBlocked
  }

  /**
   * Idle (loading) and Error carry no data, so each is one shared instance.
   */
  object Idle : AgreementUiState()

  object Error : AgreementUiState()
}

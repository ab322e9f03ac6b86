/*
 * Three list-screen states: loading, empty, or content holding open and closed agreements plus an
 * optional agreement id to scroll to.
 */
package agreement.ui

import au.com.valrevan.banking.payto.ui.screen.AgreementItem

sealed class AgreementListState {
    object Loading : AgreementListState()
    data class Content(
        val openAgreements: List<AgreementItem>,
        val closedAgreements: List<AgreementItem>,
        val scrollToAgreementId: String?
    ) : AgreementListState()

    object Empty : AgreementListState()
}

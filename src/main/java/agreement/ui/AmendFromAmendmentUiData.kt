package agreement.ui

/** The amend-from screen's agreement summary under the name its view model uses. */
typealias AmendFromAmendmentUiData = AmendFromAccountAgreementUiData

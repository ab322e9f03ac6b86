package agreement.ui

import app.payto.ui.PillStatus

/**
 * Display-only summary of the agreement (status pill, payee and the
 * short-description line).
 */
data class AmendFromAccountAgreementUiData(
    val status: PillStatus,
    val payee: String,
    val shortDescription: String?,
)

/*
 * Converts a repository TaxDetailsAccount into the AccountTaxDetailsProvisionType that
 * AccountTaxDetailsUiState carries.
 */
@file:JvmName("AccountTaxDetailsUiStateKt")

package au.com.valrevan.account.model

import au.com.valrevan.repository.accounts.model.TaxDetailsAccount
import au.com.valrevan.repository.accounts.model.TaxDetailsProvisionStatus
import au.com.valrevan.repository.accounts.model.TaxDetailsProvisionType

/**
 * Branches are tested in order. A PROVIDED status defers to tfnDetails, so PROVIDED with
 * TFN_ABN_PROVIDED gives TFN_OR_ABN_PROVIDED. A PROVIDED status whose details match none of the
 * five listed values falls through to UNDETERMINED.
 */
fun TaxDetailsAccount.toAccountTaxDetailsProvisionType(): AccountTaxDetailsProvisionType = when {
    tfnStatus == TaxDetailsProvisionStatus.PROVIDED &&
            tfnDetails == TaxDetailsProvisionType.PROVIDED ->
        AccountTaxDetailsProvisionType.PROVIDED

    tfnStatus == TaxDetailsProvisionStatus.PROVIDED &&
            tfnDetails == TaxDetailsProvisionType.TFN_ABN_PROVIDED ->
        AccountTaxDetailsProvisionType.TFN_OR_ABN_PROVIDED

    tfnStatus == TaxDetailsProvisionStatus.PROVIDED &&
            tfnDetails == TaxDetailsProvisionType.EXEMPTION_PROVIDED ->
        AccountTaxDetailsProvisionType.EXEMPTION_PROVIDED

    tfnStatus == TaxDetailsProvisionStatus.PROVIDED &&
            tfnDetails == TaxDetailsProvisionType.TFN_PROVIDED ->
        AccountTaxDetailsProvisionType.TFN_PROVIDED

    tfnStatus == TaxDetailsProvisionStatus.PROVIDED &&
            tfnDetails == TaxDetailsProvisionType.ABN_PROVIDED ->
        AccountTaxDetailsProvisionType.ABN_PROVIDED

    // NOT_PROVIDED wins whatever tfnDetails holds.
    tfnStatus == TaxDetailsProvisionStatus.NOT_PROVIDED ->
        AccountTaxDetailsProvisionType.NOT_PROVIDED

    // UNDETERMINED and any unlisted status both end in UNDETERMINED, either here or through the
    // else branch.
    tfnStatus == TaxDetailsProvisionStatus.UNDETERMINED ->
        AccountTaxDetailsProvisionType.UNDETERMINED

    else -> AccountTaxDetailsProvisionType.UNDETERMINED
}

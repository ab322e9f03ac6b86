/*
 * Extension functions that return altered copies of an OffsetApplicationDetails and leave the
 * receiver unchanged. updateApplicantDetails sends an update to the primary or joint holder slot,
 * chosen by isPrimaryApplicant, and throws ApiException when that slot is null. updateAml builds
 * on it to change only the aml field, starting from a fresh OffsetApplicationAml when none is set.
 * Both home-loan updates throw if no home loan account is selected.
 */
@file:JvmName("OffsetApplicationDetailsKt")

package au.com.valrevan.banking.offset.model

import au.com.valrevan.repository.offers.model.AccountHolder
import errors.ApiException

fun OffsetApplicationDetails.updateAml(
    update: (OffsetApplicationAml) -> OffsetApplicationAml
) = updateApplicantDetails {
    val aml = it.aml ?: OffsetApplicationAml()
    return@updateApplicantDetails it.copy(aml = update(aml))
}

fun OffsetApplicationDetails.updateApplicantDetails(update: (OffsetApplicantDetails) -> OffsetApplicantDetails) =
    if (isPrimaryApplicant) {
        when (primaryAccountHolder) {
            null -> throw ApiException("Primary account holder is missing")
            else -> copy(primaryAccountHolder = update(primaryAccountHolder))
        }
    } else {
        when (jointAccountHolder) {
            null -> throw ApiException("Joint account holder is missing")
            else -> copy(jointAccountHolder = update(jointAccountHolder))
        }
    }

fun OffsetApplicationDetails.updateEligibleAddresses(eligibleAddresses: EligibleAddresses) =
    when (selectedHomeLoanAccount) {
        null -> throw ApiException("Selected account home loan is missing")
        else -> copy(selectedHomeLoanAccount = selectedHomeLoanAccount.copy(eligibleAddresses = eligibleAddresses))
    }

fun OffsetApplicationDetails.updateJointAccountHolders(accountHolders: List<AccountHolder>) =
    if (isPrimaryApplicant) {
        when (selectedHomeLoanAccount) {
            null -> throw ApiException("Selected account home loan is missing")
            else -> copy(selectedHomeLoanAccount = selectedHomeLoanAccount.copy(jointAccountHolders = accountHolders))
        }
    } else {
        // When a joint applicant is acting, the receiver comes back unchanged, so joint holders
        // are written only while the primary applicant acts.
        this
    }

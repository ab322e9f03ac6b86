/*
 * Serializable per-applicant record combining the account holder, a joint-applicant flag, and
 * optional card and AML details.
 */
package au.com.valrevan.banking.offset.model

import au.com.valrevan.repository.offers.model.AccountHolder
import java.io.Serializable

data class OffsetApplicantDetails(
        val isJointApplicant: Boolean,
        val accountHolder: AccountHolder,
        val cardDetails: OffsetApplicantCardDetails?,
        val aml: OffsetApplicationAml?
) : Serializable

/*
 * Models the extra details a task can show as a closed set of serializable states. Each variant
 * passes its payment description and beneficiary flag up to the shared base.
 */
package au.com.valrevan.mbo.tasks.ui.model

import java.io.Serializable

/**
 * Because each subclass overrides both open properties, reading them through the base type returns
 * the subclass's values. The base defaults apply only if a subclass omits them.
 */
sealed class MboAdditionalDetailsState(
    open val paymentDescription: String? = null,
    open val shouldShowBeneficiary: Boolean = false
) : Serializable {

    /**
     * The beneficiary flag is fixed to false here, so only the description varies.
     */
    data class SimplePaymentDescription(
        override val paymentDescription: String?
    ) : MboAdditionalDetailsState(
            paymentDescription = paymentDescription,
            shouldShowBeneficiary = false
        )

    /**
     * A single fixed state with no description and the beneficiary flag set.
     */
    object BeneficiaryAdditionalDetails : MboAdditionalDetailsState(
        paymentDescription = null,
        shouldShowBeneficiary = true
    ) {
        // Keeps the singleton unique across deserialization.
        private fun readResolve(): Any = BeneficiaryAdditionalDetails
    }

    /**
     * Every field has a default, so calling this with no arguments is valid, and all such
     * instances compare equal.
     */
    data class IttAdditionalDetails(
        val formattedCurrencyDisplay: String? = null,
        val senderName: String? = null,
        val senderAddress: String? = null,
        val reasonForPayment: String? = null,
        val referenceDetails: String? = null,
        val statementDescription: String? = null,
        override val paymentDescription: String? = null,
        override val shouldShowBeneficiary: Boolean = false
    ) : MboAdditionalDetailsState(
        paymentDescription = paymentDescription,
        shouldShowBeneficiary = shouldShowBeneficiary
    )

    data class BPayFileAdditionalDetails(
        val totalPayments: Int?,
        override val paymentDescription: String? = null,
        override val shouldShowBeneficiary: Boolean = false
    ) : MboAdditionalDetailsState(
        paymentDescription = paymentDescription,
        shouldShowBeneficiary = shouldShowBeneficiary
    )

    /**
     * The debit and credit counts are nullable, so callers must handle a missing count separately
     * from zero.
     */
    data class AbaFileAdditionalDetails(
        val paymentType: String?,
        val numberOfDebits: Int?,
        val numberOfCredits: Int?,
        override val paymentDescription: String? = null,
        override val shouldShowBeneficiary: Boolean = false
    ) : MboAdditionalDetailsState(
        paymentDescription = paymentDescription,
        shouldShowBeneficiary = shouldShowBeneficiary
    )
}

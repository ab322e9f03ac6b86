package au.com.valrevan.repository.termdeposit.model

import java.io.Serializable

/**
 * A term deposit application as the app edits it: the product, the applicants with their tax
 * details, the overseas tax details, the account that funds it and the investment chosen. Built
 * from the saved application by TDApplicationResponseMapper and sent back by
 * TDUpdateRequestMapper; only id is required.
 */
data class TDApplication(
    val id: String,
    val productId: String? = null,
    val primaryApplicant: Applicant? = null,
    val jointApplicant: Applicant? = null,
    val belriViaDetails: List<BelriViaDetails>? = null,
    val debitAccountResourceId: String? = null,
    val initialDeposit: String? = null,
    val term: String? = null,
    val interestFrequency: String? = null,
    val interestReinvestmentOption: String? = null
) : Serializable {

    /**
     * One applicant and the tax file number details they gave (or the reason they gave none).
     */
    data class Applicant(
        val id: String? = null,
        val idType: String? = null,
        val applicationType: String? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val dob: String? = null,
        val tfn: String? = null,
        val tfnExemptionReason: String? = null,
        val reuseExistingTfn: Boolean? = null,
        val skipTaxDetails: Boolean? = null
    ) : Serializable

    /**
     * A country the applicant is a tax resident of, with its tax identification number or the
     * reason none was provided.
     */
    data class BelriViaDetails(
        val countryCode: String?,
        val tin: String?,
        val exemption: String?,
        val tinProvided: Boolean?
    ) : Serializable

    /**
     * Whether the applicant is a tax resident of another country, and the countries given.
     */
    data class BelriViaInfo(
        val isBelriViaResident: Boolean? = null,
        val belriViaDetails: List<BelriViaDetails>? = null
    ) : Serializable
}

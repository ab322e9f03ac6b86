/*
 * Converts a beneficiary list response into the repository model, carrying the nomination type
 * across unchanged and mapping each named beneficiary.
 */
package wealth.mapping

import au.com.valrevan.repository.wealth.model.beneficiary.Beneficiary
import au.com.valrevan.repository.wealth.model.beneficiary.WealthDetailsBeneficiaryList
import com.valrevan.service.api.wealth.model.beneficiary.WealthDetailsBeneficiaryListDto

object BeneficiaryListMapper {

    fun mapBeneficiaryList(beneficiaryListDto: WealthDetailsBeneficiaryListDto): WealthDetailsBeneficiaryList {
        // Entries without a name are dropped, which lets the map step assert that the name is
        // non-null. A missing relationship becomes "Other", while percentage, date of birth and
        // gender pass through as given, nulls included.
        val beneficiary = beneficiaryListDto.beneficiaryList
                .filter { beneficiary ->
                    beneficiary.name != null
                }
                .map { beneficiary ->
                    Beneficiary(
                            beneficiary.name!!,
                            beneficiary.relationship ?: "Other",
                            beneficiary.percentage,
                            beneficiary.dateOfBirth,
                            beneficiary.gender
                    )
                }
        return WealthDetailsBeneficiaryList(beneficiaryListDto.nominationType, beneficiary)
    }
}

/*
 * Holds a travel insurance policy number with its terms and conditions text and link, for display
 * in a bottom sheet. Equality, hash and string form cover all three strings, so two items with the
 * same policy and terms compare equal and hash alike.
 */
package app.dashboard.ui

import java.io.Serializable

class TravelInsuranceBottomSheetItemData(
    val policyNumber: String,
    val termsAndConditions: String,
    val termsAndConditionsUrl: String
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TravelInsuranceBottomSheetItemData) return false

        if (policyNumber != other.policyNumber) return false
        if (termsAndConditions != other.termsAndConditions) return false
        if (termsAndConditionsUrl != other.termsAndConditionsUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = policyNumber.hashCode()
        result = 31 * result + termsAndConditions.hashCode()
        result = 31 * result + termsAndConditionsUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "TravelInsuranceBottomSheetItemData(policyNumber=$policyNumber, termsAndConditions=$termsAndConditions, termsAndConditionsUrl=$termsAndConditionsUrl)"
    }
}

/*
 * Holds a JSON details payload that Gson maps by the @SerializedName keys, with the nested classes
 * standing in for nested JSON objects. Every property is nullable and defaults to null, so an
 * absent key leaves null rather than failing. Callers must therefore null-check each field,
 * including the lists. The classes are Serializable, but serializing an instance also needs every
 * referenced type to be Serializable.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The three beneficiary lists ("new", "synced", "inflight") share one element type and differ only
 * by JSON key. Data-class equality compares every property, lists included.
 */
data class PriveTroDetailsDto(
        @SerializedName("account_type") val accountType: String? = null,
        @SerializedName("account_information") val accountInformation: PriveTroInformationDto? = null,
        @SerializedName("facility")
        val facility: MboFacilityDto? = null,
        @SerializedName("indicative_closing_balance")
        val indicativeClosingBalance: MboInstructedAmountDto? = null,
        @SerializedName("partial_withdrawal_amount")
        val partialWithdrawalAmount: MboInstructedAmountDto? = null,
        @SerializedName("opening_deposit")
        val openingDeposit: MboOpeningDepositDto? = null,
        @SerializedName("disbursements")
        val disbursements: List<PriveTroDisbursementDto>? = null,
        @SerializedName("new_beneficiaries")
        val newBeneficiaries: List<MboOpenAccountNewBeneficiaryDto>? = null,
        @SerializedName("credit_interest_redirection")
        val creditInterestRedirection: MboCreditInterestRedirectionDto? = null,
        @SerializedName("synced_beneficiaries")
        val syncedBeneficiaries: List<MboOpenAccountNewBeneficiaryDto>? = null,
        @SerializedName("inflight_beneficiaries")
        val inflightBeneficiaries: List<MboOpenAccountNewBeneficiaryDto>? = null,
        @SerializedName("account") val account: PriveTroInfoDto? = null,
        @SerializedName("quantity") val quantity: Int? = null

) : Serializable {

    /**
     * DTO for account_information.
     */
    data class PriveTroInformationDto(
            @SerializedName("party_name")
            val partyName: String? = null,
            @SerializedName("account_identification_issuer")
            val accountIdentificationIssuer: String? = null,
            @SerializedName("account_identification")
            val accountIdentification: String? = null
    ) : Serializable

    /**
     * Both facility values are kept as strings, so a numeric-looking facility number keeps leading
     * zeros.
     */
    data class MboFacilityDto(
            @SerializedName("facility_number")
            val facilityNumber: String? = null,
            @SerializedName("facility_name")
            val facilityName: String? = null
    ) : Serializable

    /**
     * skipped is a nullable Boolean, so an absent key (null) is distinct from an explicit false.
     * accountInformation reuses the same type as the top-level account_information, so both share
     * one JSON shape.
     */
    data class MboOpeningDepositDto(
            @SerializedName("skipped")
            val skipped: Boolean? = null,
            @SerializedName("funding_type")
            val fundingType: String? = null,
            @SerializedName("account_information")
            val accountInformation: PriveTroInformationDto? = null,
            @SerializedName("instructed_amount")
            val instructedAmount: MboInstructedAmountDto? = null
    ) : Serializable
    
}

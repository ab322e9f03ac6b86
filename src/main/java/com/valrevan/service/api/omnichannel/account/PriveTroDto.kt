/*
 * Models one account as Gson reads it from JSON: PriveTroDto is the top-level record, and each
 * nested class maps one JSON sub-object. Every property is nullable and defaults to null, so a key
 * missing from the payload leaves that property null rather than failing. Each @SerializedName
 * fixes the JSON key, so renaming a Kotlin property does not change the wire format. The classes
 * only hold data, apart from one derived getter on the facility.
 */
package com.valrevan.service.api.omnichannel.account

import com.google.gson.annotations.SerializedName
import com.valrevan.service.api.quabeza.model.FaDetailDto
import java.io.Serializable

/**
 * Callers must null-check every section, because any sub-object may be absent from a given
 * response.
 */
data class PriveTroDto(
    @SerializedName("resourceId") val resourceId: String? = null,
    @SerializedName("name") val name: AccountNameDto? = null,
    @SerializedName("accountNumber") val accountNumber: String? = null,
    @SerializedName("bsb") val bsb: BsbDto? = null,
    @SerializedName("isOpen") val isOpen: Boolean? = null,
    @SerializedName("openDate") val openDate: String? = null,
    @SerializedName("status") val status: PriveTroStatusDto? = null,
    @SerializedName("product") val product: MboProductDto? = null,
    @SerializedName("permissions") val permissions: MboPermissionsDto? = null,
    @SerializedName("position") val position: PositionDto? = null,
    @SerializedName("facility") val facility: MboFacilityDto? = null,
    @SerializedName("withholdingTaxStatus") val withholdingTaxStatus: MboWithholdingTaxStatusDetails? = null,
    @SerializedName("interest") val interest: MboInterestDto? = null,
    @SerializedName("loan") val loan: MboLoanDto? = null,
    @SerializedName("termDeposit") val termDeposit: OmniTermDepositDto? = null,
    @SerializedName("nominatedAccounts") val nominatedAccounts: MboNominatedAccountsDto? = null,
    @SerializedName("entitlements") val entitlements: PriveTroEntitlementsDto? = null
) : Serializable {

     data class AccountNameDto(
        @SerializedName("accountName") val accountName: String? = null,
        @SerializedName("accountNameShort") val accountNameShort: String? = null,
        @SerializedName("nickname") val nickname: String? = null
    ) : Serializable

     /**
      * The code is wrapped in an object here, while MboNominatedAccountDto keeps its bsb as a
      * plain String.
      */
     data class BsbDto(
        @SerializedName("bsbCode") val bsbCode: String? = null
    ) : Serializable

     /**
      * Both values are kept as raw strings, and nothing here maps them to an enum.
      */
     data class PriveTroStatusDto(
        @SerializedName("value") val value: String? = null,
        @SerializedName("sourceValue") val sourceValue: String? = null
    ) : Serializable

     data class MboProductDto(
        @SerializedName("productCode") val productCode: String? = null,
        @SerializedName("productType") val productType: String? = null,
        @SerializedName("productShortName") val productShortName: String? = null,
        @SerializedName("productSubCategory") val productSubCategory: String? = null
    ) : Serializable

     data class MboPermissionsDto(
        @SerializedName("isTransactable") val isTransactable: Boolean? = null
    ) : Serializable

     /**
      * Ledger and available balances share BalanceDto, which MboInterestDto also uses for accrued
      * interest.
      */
     data class PositionDto(
        @SerializedName("ledgerBalance") val ledgerBalance: BalanceDto? = null,
        @SerializedName("availableBalance") val availableBalance: BalanceDto? = null
    ) : Serializable

     /**
      * The amount stays a String, and nothing here parses it, so any numeric conversion and its
      * failures happen in the caller.
      */
     data class BalanceDto(
        @SerializedName("amount") val amount: String? = null
    ) : Serializable

     data class MboFacilityDto(
        @SerializedName("resourceId") val resourceId: String? = null,
        @SerializedName("facilityNumber") val facilityNumber: String? = null,
        @SerializedName("facilityName") val facilityName: String? = null,
        @SerializedName("email") val email: String? = null,
        @SerializedName("attributes") val attributes: MboFacilityAttributes? = null,
        @SerializedName("quabeZaCases") val quabeZaCases: List<QuabeZaCaseDto>? = null
    ) : Serializable {
        /**
         * The getter is computed and has no backing field, so Gson neither reads nor writes it.
         * For example, attributes {"businessBanking":{"facilityLimit":"5000"}} gives "5000", and a
         * missing attributes or businessBanking gives null.
         */
        val bbFacilityLimit: String?
            get() = attributes?.businessBanking?.facilityLimit

        data class MboFacilityAttributes(
            @SerializedName("businessBanking") val businessBanking: MboBBFacilityAttributes? = null
        ) : Serializable {
            /**
             * Reached only through the businessBanking key, and it holds the limit that
             * bbFacilityLimit reads.
             */
            data class MboBBFacilityAttributes(
                @SerializedName("facilityLimit") val facilityLimit: String? = null
            ) : Serializable
        }

        /**
         * The Kotlin property status is filled from the JSON key faStatus, not from "status".
         */
        data class QuabeZaCaseDto(
            @SerializedName("faStatus") val status: String? = null,
            @SerializedName("endDate") val endDate: String? = null,
            @SerializedName("faDetails") val faDetails: FaDetailDto? = null
        ) : Serializable
    }

     data class MboWithholdingTaxStatusDetails(
        @SerializedName("status") val status: String? = null
    ) : Serializable
     /**
      * depositRate is a string, while both accrued amounts reuse BalanceDto.
      */
     data class MboInterestDto(
        @SerializedName("depositRate") val depositRate: String? = null,
        @SerializedName("accruedCreditInterest") val accruedCreditInterest: BalanceDto? = null,
        @SerializedName("accruedDebitInterest") val accruedDebitInterest: BalanceDto? = null
    ) : Serializable

     data class MboLoanDto(
        @SerializedName("contractualMaturityDate") val contractualMaturityDate: String? = null
    ) : Serializable

     /**
      * The two named entries and the list are independent fields, and nothing here checks that the
      * named ones appear in allNominatedAccounts.
      */
     data class MboNominatedAccountsDto(
        @SerializedName("creditInterest") val creditInterest: MboNominatedAccountDto? = null,
        @SerializedName("drArrearsInterest") val drArrearsInterest: MboNominatedAccountDto? = null,
        @SerializedName("allNominatedAccounts") val allNominatedAccounts: List<MboNominatedAccountDto>? = null
    ) : Serializable

     data class MboNominatedAccountDto(
        @SerializedName("number") val number: String? = null,
        @SerializedName("bsb") val bsb: String? = null,
        @SerializedName("name") val name: String? = null
    ) : Serializable
     /**
      * A null actions means the key was absent, which is different from an empty list sent in the
      * payload.
      */
     data class PriveTroEntitlementsDto(
        @SerializedName("actions") val actions: List<String>? = null
    ) : Serializable
}

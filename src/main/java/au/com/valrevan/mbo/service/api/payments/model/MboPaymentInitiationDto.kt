/*
 * Holds a payment initiation request that Gson reads from snake_case JSON keys, and derives lookup
 * values from it. The account helpers gather creditor or debtor accounts from the transactions and
 * drop duplicates. The resource-id helpers take the first matching identifier, add a fixed prefix
 * and log what they found. Every field is optional, so the helpers return null, false or an empty
 * list when the data they need is absent.
 */
package au.com.valrevan.mbo.service.api.payments.model

import logging.Logger2
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

data class MboPaymentInitiationDto(
    @SerializedName("message_id")
    val messageId: String? = null,
    @SerializedName("control_sum")
    val controlSum: BigDecimal? = null,
    @SerializedName("creation_date_time")
    val creationDateTime: String? = null,
    @SerializedName("settlement_info")
    val settlementInfo: MboSettlementInfoDto? = null,
    @SerializedName("number_of_transactions")
    val numberOfTransactions: Int? = null,
    @SerializedName("requested_execution_date")
    val requestedExecutionDate: String? = null,
    @SerializedName("instruction_identification")
    val instructionIdentification: String? = null,
    @SerializedName("cdt_trf_tx_inf")
    val cdtTrfTxInf: List<MboCdtTrfTxInfDto>? = null,
    @SerializedName("accounts")
    val accounts: List<PriveTroDetailsDto>? = null,
    @SerializedName("pmt_inf")
    val pmtInf: MboPmtInfoDto? = null,
    @SerializedName("supplementary_data")
    val supplementaryData: MboSupplementaryDataDto? = null,
    @SerializedName("payment_information")
    val paymentInformation: MboPaymentInformationDto? = null,
    @SerializedName("file_reference")
    val fileReference: String? = null,
    @SerializedName("purpose")
    val purpose: String? = null,
    @SerializedName("currency_of_transfer")
    val currencyOfTransfer: String? = null
) : Serializable {

    /**
     * Keeps the first account seen for each distinct hashCode, in order of first appearance
     * because groupBy keeps insertion order; a null list gives an empty list.
     */
    private fun getUniqueAccounts(accounts: List<PriveTroInfoDto>?) : List<PriveTroInfoDto> {
        return accounts
            ?.groupBy { it.hashCode() }
            ?.mapNotNull { it.value.firstOrNull() }
            ?: emptyList()
    }

    fun allCreditorAccounts(): List<PriveTroInfoDto> {
        // Transactions with no creditor account are skipped before duplicates are dropped, and a
        // null transaction list gives an empty result.
        return getUniqueAccounts(cdtTrfTxInf?.mapNotNullTo(mutableListOf(), { it.creditorAccount }))
    }

    /**
     * Works as for creditors, but on each transaction's debtor account.
     */
    fun allDebtorAccounts(): List<PriveTroInfoDto> {
        return getUniqueAccounts(cdtTrfTxInf?.mapNotNullTo(mutableListOf(), { it.debtorAccount }))
    }

    fun getAccountResourceId(): String? {
        val firstDebtorAccountID = cdtTrfTxInf?.firstOrNull()?.debtorAccount?.identification
        Logger2.logger.log("Find debtor account id:$firstDebtorAccountID")
        val firstAccountId = accounts?.firstOrNull()?.accountInformation?.accountIdentification
        Logger2.logger.log("Find account Id:$firstAccountId")
        // The first transaction's debtor identification wins over the first listed account's
        // identification; for example, debtor id 123 gives ACCOUNT:3:123, and the result is null
        // only when both are null.
        return (firstDebtorAccountID ?: firstAccountId)?.let{
            "${ACCOUNT_RESOURCE_PREFIX}${it}"
        }
    }

    fun getFacilityResourceId(): String? {
        val firstFacilityNumber = accounts?.firstOrNull()?.facility?.facilityNumber
        Logger2.logger.log("Find facility number:$firstFacilityNumber")
        return firstFacilityNumber?.let{
            "${FACILITY_RESOURCE_PREFIX}${it}"
        }
    }

    fun isPrivate(): Boolean {
        Logger2.logger.log("Checking if payment is private: ${supplementaryData?.isPrivate}")
        // A missing supplementary data block or a missing flag counts as not private.
        return supplementaryData?.isPrivate ?: false
    }

    companion object {
        const val ACCOUNT_RESOURCE_PREFIX = "ACCOUNT:3:"
        const val FACILITY_RESOURCE_PREFIX = "FACILITY:3:"
    }

}

package com.valrevan.service.api.mfa.model.adviseronline

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * @property fromAccountName account name of the sender's account
 * @property fromAccountNumber account number of the sender's account
 * @property fromAccountProductName product name of the sender's account
 * @property fromAccountProductCode product code of the sender's account
 * @property toAccountName account name of the receiver's account
 * @property toAccountBsb account BSB of the receiver's account
 * @property toAccountNumber account number of the receiver's account
 * @property toBillerName biller name of the receiver
 * @property toBillerCode biller code of the receiver
 * @property toBillerCrn biller CRN of the receiver
 * @property payeeBillerStatus payee / biller status
 * @property amount payment amount
 * @property paymentDate payment date
 * @property paymentEndDate payment end date
 * @property scheduleType schedule type (immediate/future/recurring)
 * @property scheduleFrequency schedule frequency
 * @property adviserDivisionName adviser division name
 * @property adviserPhone adviser phone number
 * @property activityType activity type
 * @property partyId party ID
 * @property initiatorAccessCode initiator access code
 * @property requestId request ID
 */

data class MfaAoAipRequestPayload(
    // sender
    @SerializedName("from_account_name") var fromAccountName: String? = null,
    @SerializedName("from_account_number") var fromAccountNumber: String? = null,
    @SerializedName("from_account_product_name") var fromAccountProductName: String? = null,
    @SerializedName("from_account_product_code") var fromAccountProductCode: String? = null,
    // receiver
    @SerializedName("to_account_name") var toAccountName: String? = null,
    @SerializedName("to_account_bsb") var toAccountBsb: String? = null,
    @SerializedName("to_account_number") var toAccountNumber: String? = null,
    @SerializedName("to_biller_name") var toBillerName: String? = null,
    @SerializedName("to_biller_code") var toBillerCode: String? = null,
    @SerializedName("to_biller_crn") var toBillerCrn: String? = null,
    @SerializedName("payee_biller_status") var payeeBillerStatus: MfaAoAipPayeeBillerStatus? = null,
    // payment
    @SerializedName("amount") var amount: BigDecimal? = null,
    @SerializedName("payment_date") var paymentDate: String? = null,
    @SerializedName("payment_end_date") var paymentEndDate: String? = null,
    @SerializedName("schedule_type") var scheduleType: MfaAoAipScheduleType? = null,
    @SerializedName("schedule_frequency") var scheduleFrequency: String? = null,
    // adviser
    @SerializedName("adviser_division_name") var adviserDivisionName: String? = null,
    @SerializedName("adviser_phone") var adviserPhone: String? = null,
    @SerializedName("activity_type") var activityType: String? = null,
    @SerializedName("party_id") var partyId: String? = null,
    @SerializedName("initiator_access_code") var initiatorAccessCode: String? = null,
    @SerializedName("request_id") var requestId: String? = null
) : Serializable

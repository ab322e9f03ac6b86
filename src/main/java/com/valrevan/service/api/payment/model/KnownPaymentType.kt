/*
 * Payment categories whose Gson wire names differ from the constant names in case and form, such
 * as fundsTransfer for FUND_TRANSFER; JSON values are matched against the SerializedName text, not
 * the constant name.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName

enum class KnownPaymentType {
    @SerializedName("Internal")
    INTERNAL,
    @SerializedName("External")
    EXTRENAL,
    @SerializedName("BPAY")
    BPAY,
    @SerializedName("fundsTransfer")
    FUND_TRANSFER,
    @SerializedName("bpayPayment")
    BPAY_PAYMENT,
    @SerializedName("groupPayment")
    GROUP_PAYMENT,
    @SerializedName("rtgsPayment")
    RTGS_PAYMENT,
    @SerializedName("bpayUpload")
    BPAY_PAYLOAD,
    @SerializedName("Internal_Recurring")
    INTERNAL_RECURRING,
    @SerializedName("External_Recurring")
    EXTERNAL_RECURRING,
    @SerializedName("BPAY_Recurring")
    BPAY_RECURRING
}

package com.valrevan.service.api.statement.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.math.BigDecimal

/**
 * One statement as the service gives it. Some endpoints name it by statementId and its period by
 * statementFromDate/statementToDate, others by id and startDate/endDate; StatementDtoMapper takes
 * whichever is present. Fields are read directly from Java, so each is a plain field.
 */
class StatementDto : Serializable {
    @JvmField @SerializedName("statement_id") var statementId: String? = null
    @JvmField @SerializedName("id") var id: String? = null
    @JvmField @SerializedName("account_id") var accountId: String? = null
    @JvmField @SerializedName("month") var month: String? = null
    @JvmField @SerializedName("billing_cycle") var billingCycle: String? = null
    @JvmField @SerializedName("opening_balance") var openingBalance: BigDecimal? = null
    @JvmField @SerializedName("closing_balance") var closingBalance: BigDecimal? = null
    @JvmField @SerializedName("minimum_payment") var minimumPayment: BigDecimal? = null
    @JvmField @SerializedName("payments_made") var paymentsMade: BigDecimal? = null
    @JvmField @SerializedName("purchases") var purchases: BigDecimal? = null
    @JvmField @SerializedName("cash_advances") var cashAdvances: BigDecimal? = null
    @JvmField @SerializedName("credits") var credits: BigDecimal? = null
    @JvmField @SerializedName("payment_due_date") var paymentDueDate: String? = null
    @JvmField @SerializedName("billing_date") var billingDate: String? = null
    @JvmField @SerializedName("statement_available") var statementAvailable: String? = null
    @JvmField @SerializedName("statement_from_date") var statementFromDate: String? = null
    @JvmField @SerializedName("statement_to_date") var statementToDate: String? = null
    @JvmField @SerializedName("start_date") var startDate: String? = null
    @JvmField @SerializedName("end_date") var endDate: String? = null
}

/*
 * Lists the status codes that CloseAccountResponseError.status can carry. Each constant's
 * SerializedName equals its own name, so Gson reads and writes exactly the constant name.
 */
package com.valrevan.service.api.account.model

import com.google.gson.annotations.SerializedName

/**
 * The annotations pin each JSON string, so renaming a constant would not change the wire value.
 * Gson writes names, not ordinals, so reordering constants leaves the JSON unchanged.
 */
public enum class ClosureEligibilityCode {
    @SerializedName("CLOSURE_LOCK")
    CLOSURE_LOCK,
    @SerializedName("GENERIC_ERROR")
    GENERIC_ERROR,
    @SerializedName("CLOSURE_IN_PROGRESS")
    CLOSURE_IN_PROGRESS,
    @SerializedName("DIRECT_DEBIT_ASSOCIATION")
    DIRECT_DEBIT_ASSOCIATION,
    @SerializedName("IGNORE")
    IGNORE,
    @SerializedName("ELIGIBLE")
    ELIGIBLE,
    @SerializedName("ACCOUNT_TYPE_NOT_ELIGIBLE")
    ACCOUNT_TYPE_NOT_ELIGIBLE,
    @SerializedName("ROLE_NOT_ELIGIBLE_TO_CLOSE_ACCOUNT")
    ROLE_NOT_ELIGIBLE_TO_CLOSE_ACCOUNT,
    @SerializedName("ORPHAN_SAVINGS_THIS_MAC")
    ORPHAN_SAVINGS_THIS_MAC,
    @SerializedName("ORPHAN_SAVINGS_JOINT_MAC")
    ORPHAN_SAVINGS_JOINT_MAC,
    @SerializedName("LAST_OFFSET")
    LAST_OFFSET,
    @SerializedName("EXCEEDED_DAILY_TRANSFER_LIMIT")
    EXCEEDED_DAILY_TRANSFER_LIMIT,
    @SerializedName("ORPHAN_OFFSET")
    ORPHAN_OFFSET,
    @SerializedName("UNCLEARED_FUNDS")
    UNCLEARED_FUNDS,
    @SerializedName("PENDING_TRANSACTIONS")
    PENDING_TRANSACTIONS,
    /**
     * A new constant needs its own SerializedName to keep this pattern.
     */
    @SerializedName("ACTIVE_PAYMENT_AGREEMENT_PRESENT")
    ACTIVE_PAYMENT_AGREEMENT_PRESENT
}

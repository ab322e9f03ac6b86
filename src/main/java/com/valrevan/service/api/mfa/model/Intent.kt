/*
 * Serializable Gson record for an event whose loosely typed meta map is read by helper methods.
 * Each helper coerces the values Gson yields for an untyped map. It falls back to false, zero,
 * APPROVED or an empty list when meta or a key is absent or of another type, and every call
 * rereads meta.
 */
package com.valrevan.service.api.mfa.model

import logging.Logger
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.HashMap
import kotlin.math.roundToInt

data class Intent(
    @SerializedName("event_type") var eventType: String? = null,
    @SerializedName("payload") var payload: TaskPayload? = null,
    @SerializedName("history") var history: MutableList<Event>? = null,
    @SerializedName("meta") var meta: HashMap<String?, Any>? = null
): Serializable {
    fun isPaymentModified() : Boolean {
        // Only a String value counts: any other type casts to null and gives false, while a
        // present non-empty string gives true.
        val isPaymentModified = meta?.get("meta_modified_payments") as? String

        // Note: it might return null when the meta. being used is not for payment(maybe for payee)
        if (isPaymentModified != null) {
            Logger.d("isPaymentModified() returns false")
            return isPaymentModified.isNotEmpty()
        }
        return false
    }

    fun getPayeeStatus(): PayeeStatus {
        // Going through toString lets both a Double such as 2.0 and a numeric string such as "2"
        // parse. roundToInt turns 2.6 into 3, and a missing or non-numeric value becomes 0.
        val newPayeeCount = meta?.get("new_payees")?.toString()?.toDoubleOrNull()?.roundToInt() ?: 0
        val newUnsavedPayeeCount = meta?.get("unsaved_payees")?.toString()?.toDoubleOrNull()?.roundToInt() ?: 0
        val modifiedPayeeCount = meta?.get("modified_payees")?.toString()?.toDoubleOrNull()?.roundToInt() ?: 0

        // New and unsaved payees are summed before the checks. For example, new 0, unsaved 1 and
        // modified 2 gives NEW_AND_MODIFIED, and all counts at or below zero give APPROVED.
        val payeeStatus = if ((newPayeeCount + newUnsavedPayeeCount) > 0 && modifiedPayeeCount > 0) {
            PayeeStatus.NEW_AND_MODIFIED
        } else if ((newPayeeCount + newUnsavedPayeeCount) > 0) {
            PayeeStatus.NEW
        } else if (modifiedPayeeCount > 0) {
            PayeeStatus.MODIFIED
        } else {
            PayeeStatus.APPROVED
        }
        Logger.d("payeeStatus.get() returns $payeeStatus")
        return payeeStatus
    }

    fun getNewPayeesUnapprovedSequenceNumbers(): List<Int> {
        // Entries that are not maps, or whose sequence_number is not a Double, are dropped; toInt
        // truncates, so 4.0 becomes 4.
        val newPayeesUnapprovedSequenceNumbers = (meta?.get("new_payees_unapproved") as? List<*>)
            ?.mapNotNull { ((it as? Map<*, *>)?.get("sequence_number") as? Double)?.toInt() }
            ?: emptyList()
        Logger.d("getNewPayeesUnapprovedSequenceNumbers() returns ${newPayeesUnapprovedSequenceNumbers.joinToString()}")
        return newPayeesUnapprovedSequenceNumbers
    }

    /**
     * Same extraction as above, applied to unsaved_payees_unapproved.
     */
    fun getUnsavedPayeesUnapprovedSequenceNumbers(): List<Int> {
        val unsavedPayeesUnapprovedSequenceNumbers = (meta?.get("unsaved_payees_unapproved") as? List<*>)
            ?.mapNotNull { ((it as? Map<*, *>)?.get("sequence_number") as? Double)?.toInt() }
            ?: emptyList()
        Logger.d("getUnsavedPayeesUnapprovedSequenceNumbers() returns ${unsavedPayeesUnapprovedSequenceNumbers.joinToString()}")
        return unsavedPayeesUnapprovedSequenceNumbers
    }

    fun getModifiedPayeesUnapprovedSequenceNumbers(): List<Int> {
        val modifiedPayeesUnapprovedSequenceNumbers = (meta?.get("modified_payees_unapproved") as? List<*>)
            ?.mapNotNull { ((it as? Map<*, *>)?.get("sequence_number") as? Double)?.toInt() }
            ?: emptyList()
        Logger.d("getModifiedPayeesUnapprovedSequenceNumbers() returns ${modifiedPayeesUnapprovedSequenceNumbers.joinToString()}")
        return modifiedPayeesUnapprovedSequenceNumbers
    }
}

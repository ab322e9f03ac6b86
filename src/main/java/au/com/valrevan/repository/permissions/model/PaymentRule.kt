/*
 * A mutable rule for one payment permission. It holds nullable schedule types, destination account
 * ids and a reason, plus paymentType and permission strings that stay "not_set" until assigned.
 * Rules compare by value over all five fields.
 */
package au.com.valrevan.repository.permissions.model

import java.io.Serializable

class PaymentRule : Serializable {
    var scheduleType: List<String>? = null
    var toAccountId: List<String>? = null
    var reason: String? = null
    var paymentType: String = "not_set"
    @Permission
    var permission: String = "not_set"

    /**
     * Kept at run time, so reflection can find fields that carry this marker.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class Permission

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentRule) return false

        if (scheduleType != other.scheduleType) return false
        if (toAccountId != other.toAccountId) return false
        if (reason != other.reason) return false
        if (paymentType != other.paymentType) return false
        if (permission != other.permission) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scheduleType?.hashCode() ?: 0
        result = 31 * result + (toAccountId?.hashCode() ?: 0)
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + paymentType.hashCode()
        result = 31 * result + permission.hashCode()
        return result
    }
}

/*
 * Holds a payment schedule as five nullable strings; equals compares all five and hashCode
 * combines the same five, so equal schedules hash alike.
 */
package au.com.valrevan.repository.payment.model

import java.io.Serializable

class PaymentSchedule : Serializable {
    /**
     * Defaults to "not_set", not null, so a fresh schedule differs from one whose type was cleared
     * to null.
     */
    var scheduleType: String? = "not_set"
    var nextPaymentDate: String? = null
    var lastPaymentDate: String? = null

    var frequency: String? = null
    var firstPaymentDate: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PaymentSchedule) return false

        if (scheduleType != other.scheduleType) return false
        if (nextPaymentDate != other.nextPaymentDate) return false
        if (lastPaymentDate != other.lastPaymentDate) return false
        if (frequency != other.frequency) return false
        if (firstPaymentDate != other.firstPaymentDate) return false

        return true
    }

    override fun hashCode(): Int {
        // Nulls count as 0 and each step multiplies by 31, so field order affects the hash.
        var result = scheduleType?.hashCode() ?: 0
        result = 31 * result + (nextPaymentDate?.hashCode() ?: 0)
        result = 31 * result + (lastPaymentDate?.hashCode() ?: 0)
        result = 31 * result + (frequency?.hashCode() ?: 0)
        result = 31 * result + (firstPaymentDate?.hashCode() ?: 0)
        return result
    }
}

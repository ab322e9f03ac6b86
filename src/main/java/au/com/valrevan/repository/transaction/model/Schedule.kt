package au.com.valrevan.repository.transaction.model

import java.io.Serializable

/**
 * A payment's schedule: its type, its frequency and the dates of its payments.
 */
data class Schedule(
    var scheduleType: String? = null,
    var lastPaymentDate: String? = null,
    var nextPaymentDate: String? = null,
    var firstPaymentDate: String? = null,
    var frequency: String? = null,
    var requestedDate: String? = null,
    var frequencyMultiplier: Int? = null
) : Serializable

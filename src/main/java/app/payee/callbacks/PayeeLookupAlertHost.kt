package app.payee.callbacks

import au.com.valrevan.repository.payee.model.LookupAlertType

/**
 * Holds the lookup alert state of a payee.
 */
interface PayeeLookupAlertHost {
    /**
     * name defaults to null, so a caller may pass only the type.
     */
    fun setPayeeLookupAlertType(
        type: LookupAlertType?,
        name: String? = null
    )

    val payeeLookupAlertType: LookupAlertType?
    fun isLookupAlertEnabled(): Boolean
}

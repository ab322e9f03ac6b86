/*
 * Contract for recording PayId status overrides and applying them to PayId values.
 */
package npp

import au.com.valrevan.repository.npp.model.PayId

interface NppStatusOverride {
    fun overrideStatus(payId: String, statusToOverride : List<String>, statusToOverrideWith : String, accountResourceIdLinked: String?)

    fun applyOverride(payId: PayId): PayId
}

/*
 * One-time outcomes of the eligibility check: close the flow or move to a route.
 */
package accountclosure.eligibilitycheck

import app.eligibility2.EligibilityRoute

sealed interface EligibilityEvent {
    object Dismiss : EligibilityEvent
    data class Next(val route: EligibilityRoute) : EligibilityEvent
}

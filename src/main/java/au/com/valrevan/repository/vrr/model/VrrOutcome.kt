/*
 * Groups per-account outcomes with an optional template string that defaults to null.
 */
package au.com.valrevan.repository.vrr.model

data class VrrOutcome(
    val accounts: List<VrrAccountOutcome>,
    val template: String? = null
)

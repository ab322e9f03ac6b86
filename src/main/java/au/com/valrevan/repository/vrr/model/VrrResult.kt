/*
 * Result carried by each VrrAccountOutcome, either successful or ineligible.
 */
package au.com.valrevan.repository.vrr.model

enum class VrrResult {
    SUCCESSFUL,
    INELIGIBLE
}

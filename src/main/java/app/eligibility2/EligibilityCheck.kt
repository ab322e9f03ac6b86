/*
 * Route label that EligibilityNavigator pops, inclusive, when it leaves the check screen.
 */
package app.eligibility2

object EligibilityCheck {
    val label = "EligibilityCheck"
}

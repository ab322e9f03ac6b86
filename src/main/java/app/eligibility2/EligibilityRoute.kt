/*
 * Constant names are used directly as navigation routes, e.g. IN_GRACE and IN_TERM.
 */
package app.eligibility2

enum class EligibilityRoute {
    IN_GRACE,
    IN_TERM
}

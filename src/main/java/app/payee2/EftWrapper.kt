/*
 * Carries CMA ownership plus the entered BSB and account number through one eligibility check.
 */
package app.payee2

data class EftWrapper(val hasCma: Boolean, val bsb: String?, val accountNumber: String?)

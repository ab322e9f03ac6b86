/*
 * Validator returning true for any pair, so each delegate write goes through.
 */
package au.com.valrevan.banking.termdeposit.instructions.grace.changeterm

internal val AlwaysTrueValidatorB: Function2<Any?, Any?, Boolean> = { _, _ -> true }

/*
 * Lists the three maturity pill states, each carrying the string resource id it displays.
 */
package app.termdeposit.instruction

import app.resources3.Strings

enum class MaturityPillType(val stringResId: Int) {
    AUTO_REINVESTING_AT_MATURITY(Strings.autoReinvesting),
    REINVESTING_AT_MATURITY(Strings.reinvesting),
    WITHDRAWING_AT_MATURITY(Strings.withdrawing),
}

/*
 * Declares one inject overload for each of two activity types; the compiler picks the overload
 * from the argument's declared type.
 */
package app.di9

import au.com.valrevan.banking.termdeposit.accountclosure.SelfServiceAccountClosureActivity
import au.com.valrevan.banking.termdeposit.instructions.UpdateMaturityInstructionsActivity

interface TermDepositActivityInjector {

    fun inject(activity: SelfServiceAccountClosureActivity)
    fun inject(activity: UpdateMaturityInstructionsActivity)
}

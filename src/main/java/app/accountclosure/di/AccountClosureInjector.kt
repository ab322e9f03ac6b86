/*
 * Declares the injection entry points for the account-closure screens. There is one named method
 * for the activity and one for each of eight fragment types, plus an inject overload per fragment
 * type that forwards to its named method. Callers can write inject(this), and Kotlin picks the
 * overload from the argument's static type at compile time. The interface is internal, so only its
 * own module can see or implement it.
 */
package app.accountclosure.di

import accountclosure.ineligible.EligibleScenariosFragment
import accountclosure.ineligible.EligibilityCheckFragment
import accountclosure.ineligible.IneligibleScenariosFragment
import accountclosure.ineligible.IneligibleScenariosFragment2
import accountclosure.ineligible.NegativeBalanceFragment
import accountclosure.ineligible.ClosureOnlyAccountFragment
import accountclosure.ineligible.SavingsClosureSuccessFragment
import accountclosure.ineligible.SavingsSelectPayingToFragment
import au.com.valrevan.accountclosure.view.activity.AccountClosureActivity

internal interface AccountClosureInjector {
    /**
     * The activity has only this named method; no inject overload covers it.
     */
    fun injectAccountClosureActivity(accountClosureActivity: AccountClosureActivity)

    /**
     * IneligibleScenariosFragment2 goes through this savings-named method, both directly and
     * through its inject overload.
     */
    fun injectIneligibleSavingsFragment(ineligibleScenariosSavingsFragment: IneligibleScenariosFragment2)
    fun injectAccountClosureSuccessFragment(accountClosureSuccessFragment: SavingsClosureSuccessFragment)
    fun injectEligibleScenariosFragment(eligibleScenariosFragment: EligibleScenariosFragment)

    fun injectOnlyAccountFragment(onlyAccountFragment: ClosureOnlyAccountFragment)
    fun injectEligibilityCheckFragment(eligibilityCheckFragment: EligibilityCheckFragment)
    fun injectNegativeBalanceFragment(negativeBalanceFragment: NegativeBalanceFragment)

    fun injectIneligibleScenariosFragment(ineligibleScenariosFragment: IneligibleScenariosFragment)
    fun injectAccountClosureSelectPayingToFragment(accountClosureSelectPayingToFragment: SavingsSelectPayingToFragment)

    /**
     * Each overload is a default interface method, so an implementation only has to supply the
     * named methods above.
     */
    fun inject(fragment: IneligibleScenariosFragment2) = injectIneligibleSavingsFragment(fragment)
    fun inject(fragment: SavingsClosureSuccessFragment) = injectAccountClosureSuccessFragment(fragment)
    fun inject(fragment: EligibleScenariosFragment) = injectEligibleScenariosFragment(fragment)
    fun inject(fragment: ClosureOnlyAccountFragment) = injectOnlyAccountFragment(fragment)
    fun inject(fragment: EligibilityCheckFragment) = injectEligibilityCheckFragment(fragment)
    fun inject(fragment: NegativeBalanceFragment) = injectNegativeBalanceFragment(fragment)
    fun inject(fragment: IneligibleScenariosFragment) = injectIneligibleScenariosFragment(fragment)
    fun inject(fragment: SavingsSelectPayingToFragment) = injectAccountClosureSelectPayingToFragment(fragment)
}

/*
 * Declares one injection entry point per savings application screen, so that a dependency graph
 * implementing it can fill the injected members of each listed fragment and of the activity. Each
 * screen calls the method that matches its own type, and the compiler picks the overload from the
 * static type of the argument.
 */
package app.di6

import app.ntb.view2.AccountTypeFragment
import app.ntb.view2.ApplicationErrorFragment
import app.ntb.view2.NtbPendingApplicationFragment
import app.ntb.view2.OpenAccountFragment
import app.ntb.view2.SelectJointAccountHolderFragment
import au.com.valrevan.banking.savings.view.activity.SavingsApplicationActivity
import savings.application.ui.ApplicationReviewFragment
import savings.application.ui.ApplicationStatusFragment
import savings.application.ui.ApplicationSubmitFragment
import savings.application.ui.LoadStepFragment
import savings.application.ui.SavingsApplicationErrorFragment
import savings.application.ui.SavingsLoadErrorFragment

/**
 * Savings Fragments to be injected
 */
interface SavingsFragmentInjector {
    fun inject(fragment: ApplicationErrorFragment)
    fun inject(fragment: NtbPendingApplicationFragment)
    fun inject(fragment: OpenAccountFragment)
    fun inject(fragment: AccountTypeFragment)
    fun inject(fragment: SelectJointAccountHolderFragment)
    /**
     * Named inject2 instead of being another inject overload, so LoadStepFragment is injected
     * through this name.
     */
    fun inject2(fragment: LoadStepFragment)
    fun inject(fragment: ApplicationStatusFragment)
    fun inject(fragment: ApplicationSubmitFragment)
    fun inject(fragment: ApplicationReviewFragment)
    fun inject(fragment: SavingsLoadErrorFragment)
    fun inject(fragment: SavingsApplicationErrorFragment)
    fun inject(activity: SavingsApplicationActivity)
}

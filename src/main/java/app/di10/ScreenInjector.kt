/*
 * Declares one inject overload per application screen, so each screen type has its own injection
 * entry point.
 */
package app.di10

import app.address.CommonOptionsListFragment
import app.ntb.view2.ApplicationErrorFragment
import app.ntb.view2.ApplicationErrorFragment2
import app.ntb.view2.CountrySearchDialogFragment
import app.ntb.view2.ExistingCustomerDetailsFragment
import app.ntb.view2.ExistingCustomerFragment
import app.ntb.view2.ExistingCustomerFragment2
import app.ntb.view2.AccountTypeFragment
import app.ntb.view2.MacLoginFragment
import app.ntb.view2.NtbPendingApplicationFragment
import app.ntb.view2.OpenAccountFragment
import app.ntb.view2.OpenAccountStepFragment
import app.ntb.view2.BelriViaDetailsFragment
import app.ntb.view2.PersonalDetailsFragment
import app.ntb.view2.ProfileItemsFragment
import app.ntb.view2.SecondApplicantTypeFragment
import app.ntb.view2.SecondApplicantTypeFragment2
import app.ntb.view2.SelectJointAccountHolderFragment
import app.ntb.view2.TfnInputFragment
import app.ntb.view2.VerifyIdentityFragment

import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity

/**
 * Kotlin picks an overload by the argument's static type, so a caller must pass the concrete
 * screen type. A screen missing from this list, or a value typed only as a broader base class,
 * matches no overload and fails to compile.
 */
interface ScreenInjector {

    fun inject(target: ApplicationErrorFragment)
    fun inject(target: NtbPendingApplicationFragment)
    fun inject(target: OpenAccountFragment)
    fun inject(target: OpenAccountStepFragment)
    fun inject(target: ApplicationErrorFragment2)

    fun inject(target: MacLoginFragment)
    fun inject(target: PersonalDetailsFragment)
    fun inject(target: CommonOptionsListFragment)

    fun inject(target: BelriViaDetailsFragment)
    fun inject(target: CountrySearchDialogFragment)

    fun inject(target: AccountTypeFragment)
    fun inject(target: VerifyIdentityFragment)
    fun inject(target: ProfileItemsFragment)
    fun inject(target: TfnInputFragment)
    fun inject(target: SelectJointAccountHolderFragment)
    fun inject(target: ExistingCustomerDetailsFragment)

    fun inject(target: SecondApplicantTypeFragment)
    fun inject(target: ExistingCustomerFragment)
    fun inject(target: ExistingCustomerFragment2)

    fun inject(target: SecondApplicantTypeFragment2)

    /**
     * This activity sits among the fragment overloads, so one interface also serves the
     * existing-customer application screen.
     */
    fun inject(target: ExistingCustomerApplicationActivity)
}

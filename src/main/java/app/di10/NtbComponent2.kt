/*
 * Declares the injection surface for the screens of the application flow: eighteen inject
 * overloads each take one fragment or activity type, and four getters hand back view model
 * instances directly. Kotlin picks the inject overload from the static type of the argument, so a
 * screen must be passed as its own class for its matching entry to be used.
 */
package app.di10

import app.address.CommonOptionsListFragment
import app.customersearch.CustomerSearchViewModel
import app.customersearch.InviteOrCompleteTogetherViewModel
import app.customersearch.JointOverlayViewModel
import app.customersearch.TnCViewModel
import app.ntb.view2.AccountTypeFragment
import app.ntb.view2.ApplicationErrorFragment
import app.ntb.view2.ApplicationErrorFragment2
import app.ntb.view2.CountrySearchDialogFragment
import app.ntb.view2.ExistingCustomerDetailsFragment
import app.ntb.view2.MacLoginFragment
import app.ntb.view2.NtbPendingApplicationFragment
import app.ntb.view2.OpenAccountFragment
import app.ntb.view2.OpenAccountStepFragment
import app.ntb.view2.BelriViaDetailsFragment
import app.ntb.view2.PersonalDetailsFragment
import app.ntb.view2.ProfileItemsFragment
import app.ntb.view2.SecondApplicantTypeFragment
import app.ntb.view2.SelectJointAccountHolderFragment
import app.ntb.view2.TfnInputFragment
import app.ntb.view2.VerifyIdentityFragment
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity

interface NtbComponent2 {
    /**
     * Each inject entry returns Unit, so any effect of a call lands on the screen object passed in
     * rather than on a returned value.
     */
    fun inject(fragment: ApplicationErrorFragment)
    fun inject(fragment: NtbPendingApplicationFragment)
    fun inject(fragment: OpenAccountFragment)
    fun inject(fragment: OpenAccountStepFragment)
    fun inject(activity: ApplicationErrorFragment2)
    fun inject(fragment: MacLoginFragment)
    fun inject(fragment: PersonalDetailsFragment)
    fun inject(fragment: CommonOptionsListFragment)
    fun inject(fragment: BelriViaDetailsFragment)
    fun inject(fragment: CountrySearchDialogFragment)
    fun inject(fragment: AccountTypeFragment)
    fun inject(fragment: VerifyIdentityFragment)
    fun inject(fragment: ProfileItemsFragment)
    fun inject(fragment: TfnInputFragment)
    fun inject(fragment: SelectJointAccountHolderFragment)
    /**
     * Unlike the inject entries, the getters take no argument and return the view model itself,
     * for callers that need an instance rather than a screen filled in.
     */
    fun getNavigator(): TnCViewModel
    fun inject(fragment: ExistingCustomerDetailsFragment)
    fun getPresenter(): InviteOrCompleteTogetherViewModel
    fun inject(fragment: SecondApplicantTypeFragment)
    fun getRouter(): CustomerSearchViewModel
    fun getCoordinator(): JointOverlayViewModel
    fun inject(activity: OneClickTxnApplicationActivity)
}

/*
 * Declares what the Ntb dependency graph hands out. Four methods return view models for callers to
 * use. The inject methods take a fragment or activity that the platform has already created and
 * fill in its members. The inject calls return nothing, so their effect shows only on the object
 * passed in.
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
import app.ntb.view2.MacLoginFragment
import app.ntb.view2.NtbPendingApplicationFragment
import app.ntb.view2.OpenAccountFragment
import app.ntb.view2.OpenAccountStepFragment
import app.ntb.view2.BelriViaDetailsFragment
import app.ntb.view2.PersonalDetailsFragment
import app.ntb.view2.ProfileItemsFragment
import app.ntb.view2.TfnInputFragment
import app.ntb.view2.VerifyIdentityFragment

import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.ResumeApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.VerifyDeviceActivity

interface NtbComponent {
    /**
     * The provide method names do not describe their results, so go by the return type, which here
     * is TnCViewModel.
     */
    fun provideLoanRepository(): TnCViewModel

    fun provideAccountRepository(): InviteOrCompleteTogetherViewModel

    fun provideOffersRepository(): CustomerSearchViewModel

    fun provideUserRepository(): JointOverlayViewModel

    /**
     * Call each inject method before the fragment reads any injected member. The method names do
     * not match the fragment types they take.
     */
    fun injectOfferFragment(fragment: ApplicationErrorFragment)
    fun injectAccountFragment(fragment: NtbPendingApplicationFragment)
    fun injectLoginFragment(fragment: OpenAccountFragment)
    fun injectSummaryFragment(fragment: OpenAccountStepFragment)
    fun injectDetailsFragment(fragment: ApplicationErrorFragment2)
    fun injectReviewFragment(fragment: MacLoginFragment)
    fun injectConfirmFragment(fragment: PersonalDetailsFragment)
    fun injectDialogFragment(fragment: CommonOptionsListFragment)
    fun injectProgressFragment(fragment: BelriViaDetailsFragment)
    fun injectIdentityFragment(fragment: CountrySearchDialogFragment)
    fun injectAddressFragment(fragment: AccountTypeFragment)
    fun injectDocumentFragment(fragment: VerifyIdentityFragment)
    fun injectSecurityFragment(fragment: ProfileItemsFragment)
    fun injectSettingsFragment(fragment: TfnInputFragment)

    /**
     * Activities get the same member injection as the fragments, with one method per activity
     * class.
     */
    fun injectTxnApplicationActivity(activity: NtbTxnApplicationActivity)
    fun injectResumeApplicationActivity(activity: ResumeApplicationActivity)
    fun injectVerifyDeviceActivity(activity: VerifyDeviceActivity)
}

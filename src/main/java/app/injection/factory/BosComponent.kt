/*
 * Declares the Dagger component that wires one business-banking flow. Its bindings come from
 * BosModule and NtbFlowFactory, plus whatever AppComponent exposes as a component dependency. The
 * inject methods let the listed activities and fragments receive their injected members after they
 * are created. The remaining methods hand out the application-id value and a set of view models,
 * so callers outside injection can obtain them. AppComponentHolder builds and caches the instances
 * of this interface.
 */
package app.injection.factory

import app.address.BusinessAddressFragment
import app.address.BusinessEligibilityCheckFragment
import app.address.BusinessSearchFragment
import app.address.CommonOptionsListFragment
import app.di.AppComponent
import app.ntb.view2.ApplicationErrorFragment
import app.ntb.view2.ApplicationErrorFragment2
import app.ntb.view2.CountrySearchDialogFragment
import app.ntb.view2.MacLoginFragment
import app.ntb.view2.NtbPendingApplicationFragment
import app.ntb.view2.OpenAccountFragment
import app.ntb.view2.OpenAccountStepFragment
import app.ntb.view2.BelriViaDetailsFragment
import app.ntb.view2.PersonalDetailsFragment
import app.ntb.view2.VerifyIdentityFragment
import selralor.viewmodel.BosV2CustomerSearchViewModel
import selralor.viewmodel.DirectorHandOverViewModel
import selralor.viewmodel.ZalneVelViewModel
import selralor.viewmodel.FlowNavigationViewModel
import selralor.viewmodel.HubViewModel
import selralor.viewmodel.BosV2InviteOrCompleteTogetherViewModel as InviteOrCompleteTogetherViewModel
import selralor.viewmodel.IntroViewModel
import selralor.viewmodel.MacIdCreatedViewModel
import selralor.viewmodel.PrimaryApplicantNameConfirmViewModel
import selralor.viewmodel.ReviewDetailViewModel
import selralor.viewmodel.ShareholderCollectionViewModel
import au.com.valrevan.banking.selralor.view.activity.BosV2ApplicationActivity
import au.com.valrevan.banking.selralor.view.activity.BosV2DirectorFlowActivity
import au.com.valrevan.banking.selralor.view.activity.BosV2ShareholderFlowActivity
import au.com.valrevan.banking.selralor.view.activity.ChooseProductTypeActivity
import dagger.Component
import javax.inject.Named

/**
 * The generated DaggerBosComponent builder needs an AppComponent and accepts module instances.
 * This is how AppComponentHolder passes a BosModule carrying the application id and resume data.
 */
@Component(
  modules = [
    BosModule::class,
    NtbFlowFactory::class
  ],
  dependencies = [AppComponent::class]
)
interface BosComponent {
  fun inject(activity: BosV2ApplicationActivity)

  fun inject(activity: BosV2DirectorFlowActivity)

  fun inject(activity: BosV2ShareholderFlowActivity)

  fun inject(activity: ChooseProductTypeActivity)

  fun inject(fragment: BusinessEligibilityCheckFragment)

  fun inject(fragment: BusinessSearchFragment)

  fun inject(fragment: BusinessAddressFragment)

  fun inject(fragment: CommonOptionsListFragment)

  fun inject(fragment: ApplicationErrorFragment)

  fun inject(fragment: OpenAccountFragment)

  fun inject(fragment: OpenAccountStepFragment)

  fun inject(fragment: NtbPendingApplicationFragment)

  fun inject(fragment: ApplicationErrorFragment2)

  fun inject(fragment: CountrySearchDialogFragment)

  fun inject(fragment: MacLoginFragment)

  fun inject(fragment: PersonalDetailsFragment)

  fun inject(fragment: BelriViaDetailsFragment)

  fun inject(fragment: VerifyIdentityFragment)

  /**
   * The qualifier must match the one on BosModule.getApplicationIdSubject character for character,
   * or Dagger cannot find the binding.
   */
  @Named("application_id_subject")
  fun getApplicationIdSubject(): Gu.a_2<String>

  fun reviewDetailViewModel(): ReviewDetailViewModel

  fun macIdCreatedViewModel(): MacIdCreatedViewModel

  fun hubViewModel(): HubViewModel

  fun handOverViewModel(): FlowNavigationViewModel

  /**
   * Dagger resolves a provision method by its return type and qualifier only. So this and the next
   * method names have no effect on which binding is returned.
   */
  fun provideBosConfig(): BosV2CustomerSearchViewModel

  fun provideEventTracker(): InviteOrCompleteTogetherViewModel

  fun primaryApplicantNameConfirmViewModel(): PrimaryApplicantNameConfirmViewModel

  fun introViewModel(): IntroViewModel

  fun provideBosSessionManager(): ShareholderCollectionViewModel

  fun provideNavigationViewModel(): DirectorHandOverViewModel

  fun zalneVelViewModel(): ZalneVelViewModel
}

/*
 * Runs an existing customer through an account application. The injected presenter passes lists of
 * ApplicationStep values to showNtbApplicationSteps, which turns each step into a fragment, a
 * finish, or a jump to another screen. injectDependencies builds a child component around the
 * "applicationId" intent extra and fills the @Inject fields. onResume attaches the presenter to
 * this activity each time it resumes. The end steps (APPLICATION_FINISHED, CREATE_PIN,
 * APPLICATION_SUCCESS) leave the flow, and two of them first record analytics params.
 */
package au.com.valrevan.banking.ntb.view.activity

import android.annotation.SuppressLint
import app.account.MacUserAccountRepository
import app.address.CommonOptionsListFragment
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import app.di.AppComponentFactory
import app.di10.ApplicationComponentFactory
import app.di10.ApplicationModule
import app.di10.NtbPresenterModule
import app.di10.ScreenInjector
import app.intents2.IntentNavigator
import app.ntb.flow.ApplicationStep
import app.ntb.flow.ApplicationStep.*
import app.ntb.flow.CloseType
import app.ntb.presenter.NtbFlowPresenter2
import app.ntb.view2.CountrySearchDialogFragment
import app.ntb.view2.ExistingCustomerDetailsFragment
import app.ntb.view2.ExistingCustomerFragment
import app.ntb.view2.ExistingCustomerFragment2
import app.ntb.view2.AccountTypeFragment
import app.ntb.view2.ApplicationErrorFragment2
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
import app.option.Option
import app.util3.getAppComponent
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.offers.model.ProductOffer
import au.com.valrevan.repository.support.model.UserBusinessChannel
import javax.inject.Inject
import logging.Logger
import ui.util.addApplicationParams

public class ExistingCustomerApplicationActivity : NtbBaseActivity(), VerifyDeviceContract {
    /**
     * Anyone can read it, but only injectDependencies assigns it. Reading it before that call
     * throws UninitializedPropertyAccessException, as with any lateinit.
     */
    lateinit var component: ScreenInjector
        private set

    /**
     * Overrides the base activity's presenter. It is only usable after injectDependencies has run
     * component.inject.
     */
    @Inject
    override lateinit var presenter: NtbFlowPresenter2

    @Inject
    lateinit var bankingAppNavigator: IntentNavigator

    @Inject
    lateinit var resourceProvider: ApplicationResourceProvider

    @Inject
    lateinit var macUserAccountEnvironment: MBankingMacUserAccountEnvironment

    @Inject
    lateinit var macUserAccountRepository: MacUserAccountRepository

    @Inject
    lateinit var appComponentProvider: AppComponentFactory

    /**
     * The lint CheckResult warning is silenced because the Disposable returned by subscribe in the
     * SUBMIT_APPLICATION branch is not stored.
     */
    @SuppressLint("CheckResult")
    override fun showNtbApplicationSteps(paymentSteps: List<ApplicationStep>) {
        // currentStep is set to the first step even when the back stack is popped and no new
        // fragment is added. An empty list throws NoSuchElementException here.
        currentStep = paymentSteps.first()
        // With flags 0, popBackStackImmediate pops down to the newest entry named after the first
        // step and keeps that entry, then returns true. It returns false when no such entry
        // exists, and only then is every step handled in list order. For example, given
        // [ENTER_TFN, OVERSEAS_TAX_RESIDENT], if an ENTER_TFN entry exists the stack returns to it
        // and nothing is added; otherwise both fragments are shown one after the other.
        if (!supportFragmentManager.popBackStackImmediate(paymentSteps.first().name, 0)) {
            paymentSteps.forEach { step ->
                run {
                    // Several steps share one fragment class, such as CommonOptionsListFragment or
                    // VerifyIdentityFragment. The step passed through withFlowStep is what sets
                    // each instance apart.
                    when (step) {
                        // APPLICATION_START, NOT_FOUND and any step without a branch all go to
                        // onStepNotFound.
                        APPLICATION_START -> onStepNotFound()
                        APPLICATION_FINISHED -> {
                            // Analytics params are added before finish, so they are recorded while
                            // the activity is still open.
                            getAnalytics4().addApplicationParams()
                            finish()
                        }
                        NOT_FOUND -> onStepNotFound()
                        PRODUCT_OFFER -> showFragment(OpenAccountFragment().withFlowStep(step), step)
                        ENTER_PERSONAL_DETAILS -> showFragment(ExistingCustomerDetailsFragment().withFlowStep(step), step)
                        VERIFY_IDENTITY -> showFragment(VerifyIdentityFragment().withFlowStep(step), step)
                        CREATE_APPLICATION -> showFragment(ApplicationErrorFragment2().withFlowStep(step), step)
                        ENTER_TFN -> showFragment(TfnInputFragment().withFlowStep(step), step)
                        OVERSEAS_TAX_RESIDENT -> showFragment(CommonOptionsListFragment().withFlowStep(step), step)
                        OVERSEAS_TAX_RESIDENT_COUNTRIES -> showFragment(CountrySearchDialogFragment().withFlowStep(step), step)
                        OVERSEAS_TAX_RESIDENT_TIN -> showFragment(BelriViaDetailsFragment().withFlowStep(step), step)
                        EMPLOYMENT_STATUS -> showFragment(CommonOptionsListFragment().withFlowStep(step), step)
                        WORK_TYPE -> showFragment(CommonOptionsListFragment().withFlowStep(step), step)
                        HOW_TO_FUND -> showFragment(CommonOptionsListFragment().withFlowStep(step), step)
                        HOW_TO_ACCUMULATE -> showFragment(CommonOptionsListFragment().withFlowStep(step), step)
                        WHAT_TO_BE_USED_FOR -> showFragment(CommonOptionsListFragment().withFlowStep(step), step)
                        SELECT_ADDRESS -> showFragment(ProfileItemsFragment().withFlowStep(step), step)
                        ACCOUNT_TYPE -> showFragment(AccountTypeFragment().withFlowStep(step), step)
                        ARE_THEY_MAC_CUSTOMER -> showFragment(SecondApplicantTypeFragment2().withFlowStep(step), step)
                        DOES_MAC_CUSTOMER_HAS_SAME_JOINT_ACCOUNT -> showFragment(SecondApplicantTypeFragment().withFlowStep(step), step)
                        SELECT_JOINT_ACCOUNT_HOLDER -> showFragment(SelectJointAccountHolderFragment().withFlowStep(step), step)
                        LOOK_CUSTOMER_UP -> showFragment(ExistingCustomerFragment().withFlowStep(step), step)
                        HOW_TO_COMPLETE_SECOND_APPLICANT -> showFragment(ExistingCustomerFragment2().withFlowStep(step), step)
                        SECOND_APPLICANT_CREATE_LOGIN -> showFragment(MacLoginFragment().withFlowStep(step), step)
                        SECOND_APPLICANT_ENTER_PERSONAL_DETAILS -> showFragment(PersonalDetailsFragment().withFlowStep(step), step)
                        SECOND_APPLICANT_VERIFY_IDENTITY -> showFragment(VerifyIdentityFragment().withFlowStep(step), step)
                        SECOND_APPLICANT_REFRESH_APPLICATION -> showFragment(ApplicationErrorFragment2().withFlowStep(step), step)
                        SECOND_APPLICANT_ENTER_TFN -> showFragment(TfnInputFragment().withFlowStep(step), step)
                        SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT -> showFragment(CommonOptionsListFragment().withFlowStep(step), step)
                        SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_COUNTRIES -> showFragment(CountrySearchDialogFragment().withFlowStep(step), step)
                        SECOND_APPLICANT_OVERSEAS_TAX_RESIDENT_TIN -> showFragment(BelriViaDetailsFragment().withFlowStep(step), step)
                        SECOND_APPLICANT_EMPLOYMENT_STATUS -> showFragment(CommonOptionsListFragment().withFlowStep(step), step)
                        SECOND_APPLICANT_WORK_TYPE -> showFragment(CommonOptionsListFragment().withFlowStep(step), step)
                        SECOND_APPLICANT_HOW_TO_FUND -> showFragment(CommonOptionsListFragment().withFlowStep(step), step)
                        SECOND_APPLICANT_HOW_TO_ACCUMULATE -> showFragment(CommonOptionsListFragment().withFlowStep(step), step)
                        SECOND_APPLICANT_WHAT_TO_BE_USED_FOR -> showFragment(CommonOptionsListFragment().withFlowStep(step), step)
                        OPEN_ACCOUNT -> showFragment(OpenAccountStepFragment().withFlowStep(step), step)
                        // This branch runs asynchronously. The forEach moves on at once, so steps
                        // after it in the list are shown before the offer arrives. The offer's
                        // fragment is added on uiScheduler once getProductOffer emits.
                        SUBMIT_APPLICATION -> {
                            resourceProvider
                                    .getProductOffer(step, false)
                                    .observeOn(uiScheduler)
                                    .subscribe({
                                        // openOfferStep picks the fragment from the offer's
                                        // product id.
                                        openOfferStep(this@ExistingCustomerApplicationActivity, step, it)
                                    }, {
                                        // On error the failure is only logged, and no fragment is
                                        // shown for this step.
                                        Logger.logError2(it)
                                    })
                        }

                        // finishAffinity runs first, so this activity and the ones below it in the
                        // task are finishing while the next screen is launched.
                        CREATE_PIN -> {
                            finishAffinity()
                            // With OAuth v3 enabled, a successful submit response with a mac moves
                            // the user straight to the dashboard. Otherwise the older onboarding
                            // activity is opened.
                            if (macUserAccountEnvironment.isOAuthV3Enabled) {
                                // closeFlow runs when submitResponse or its mac is null. Because
                                // of the elvis operator, it also runs if the let block itself
                                // evaluates to null.
                                submitResponse?.mac
                                        ?.let {
                                            // The business channels are stored before the app
                                            // component is reset with the same mac and the PB
                                            // channel.
                                            macUserAccountRepository.setBusinessChannels(it, listOf(UserBusinessChannel.PB))
                                            appComponentProvider.resetAppComponent(it, UserBusinessChannel.PB)
                                            // The dashboard is opened with
                                            // shouldShowBiometricLogin = false.
                                            activityLauncher2.launch(
                                                    this@ExistingCustomerApplicationActivity,
                                                    DashboardActivity.createBiometricIntent(this@ExistingCustomerApplicationActivity, shouldShowBiometricLogin = false))
                                        }
                                        ?: closeFlow(CloseType.CLOSE_AND_RESUME_APPLICATION)
                            } else {
                                activityLauncher2.launch(this,
                                        NtbOnBoardingActivity.IntentBuilder.createIntent(this@ExistingCustomerApplicationActivity))
                            }
                        }
                        // Analytics params are recorded before openSubmittedApplication finishes
                        // the activity.
                        APPLICATION_SUCCESS -> {
                            getAnalytics4().addApplicationParams()
                            openSubmittedApplication()
                        }
                        else -> onStepNotFound()
                    }
                }
            }
        }
    }

    public override fun injectDependencies() {
        // The safe cast gives null when the extra is missing or is not a String. ApplicationModule
        // then receives null.
        val applicationId = intent.getSerializableExtra("applicationId") as? String
        component = ApplicationComponentFactory.builder()
                .setParent(getAppComponent())
                .setServiceModule(ApplicationModule(applicationId))
                .setViewModule(NtbPresenterModule())
                .build()
        // Fills every @Inject field above. The presenter and navigators cannot be used until this
        // line has run.
        component.inject(this)
    }

    override fun onBeforeClose() {
        // Do Nothing
    }

    override fun onResume() {
        super.onResume()
        // The presenter is attached again on every resume, not only on the first start.
        presenter.onAttach(this)
    }

    /**
     * Opens the offers screen for the submitted account when getSubmitResponse2 returns one.
     */
    private fun openSubmittedApplication() {
        val application = getSubmitResponse2()
        if(application != null) {
            // When the response has no productId, the fixed product id literal below is passed
            // instead.
            val openApplicationIntent = bankingAppNavigator
                .openOffersForAlertAccount(
                    resourceId = application.resourceId,
                    bsb = application.bsb,
                    accountNumber = application.accountNumber,
                    productId = application.productId ?: "TX001MBLPLT001",
                    isNtb = isNtb(),
                    channelId = application.channelId
                )
            activityLauncher2.launch(this, openApplicationIntent)
        }
        // finish runs whether or not a submit response was found. With no response, the activity
        // closes without opening anything.
        finish()
    }

    companion object {

        /**
         * The activity is passed in explicitly because this lives in the companion object. An
         * offer whose productId equals the fixed literal shows OpenAccountFragment. An empty
         * Option or any other id shows NtbPendingApplicationFragment.
         */
        private fun openOfferStep(
                activity: ExistingCustomerApplicationActivity,
                step: ApplicationStep,
                option: Option<*>) {
            // getOrNull gives null for an empty Option, and the null safe comparison then falls to
            // the else branch.
            val offer = option.getOrNull() as ProductOffer?
            when {
                offer?.productId == "BS001MBLBSA001" -> activity.showFragment(
                        OpenAccountFragment().withFlowStep(step), step)
                else -> {
                    activity.showFragment(NtbPendingApplicationFragment().withFlowStep(step), step)
                }
            }
        }

    }

}

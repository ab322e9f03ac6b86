/*
 * Runs a multi-step payment flow inside one activity. Each step is a fragment in content_frame,
 * and its transaction is named after its PaymentStep. Navigation, editing and alert requests from
 * the PaymentNavigator and payee interfaces are passed to the injected PayeeLookupPresenter.
 * navigatePaymentSteps and loadPayeeEditorFragment do the fragment swaps, and each first tries to
 * return to an existing back stack entry of the same name. The presenter is attached in onResume
 * and detached in onPause, and its state is saved and restored with the activity's instance state.
 */
package au.com.valrevan.banking.payments.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.wallpaper.WallpaperActivity
import app.analytics5.Screen
import analytics.ScreenContextTracker
import app.core.FeatureFlags
import app.creditcard.repayment2.AccountSelectionMode
import app.creditcard.repayment2.AccountSelectorFragment
import app.creditcard.repayment2.CreditCardRepaymentFragment
import app.creditcard.repayment2.CrnInputFragment
import app.creditcard.repayment2.EftFragment
import app.creditcard.repayment2.EnterDetailsFragment
import app.creditcard.repayment2.FeedbackFragment
import app.creditcard.repayment2.PayeeEditorFragment
import app.creditcard.repayment2.PayeeScreenFragment
import app.creditcard.repayment2.PayeeSelectorFragment
import app.creditcard.repayment2.PayeeSelectorFragmentV2
import app.creditcard.repayment2.PaymentConfirmFragment
import app.creditcard.repayment2.PaymentDelayedFragment
import app.binding.ActivityPaymentV2Binding
import app.dashboard.feature.FeatureFlag
import app.di8.DaggerPaymentsInjector
import app.di8.PaymentPresenterFactory
import app.di8.PaymentsInjector
import app.inject.setters.PaymentDeclinedFragment
import app.payee.callbacks.PayeeLookupAlertHost
import app.payment.inject.PayeeEditorView
import app.payment.presenter.PayeeLookupPresenter
import app.util3.getAppComponent
import au.com.valrevan.repository.payee.model.LookupAlertType
import au.com.valrevan.repository.payment.model.Payee
import au.com.valrevan.widget.ToastHelper
import com.valrevan.service.api.payment.model.RecipientDto
import common.R as CommonR
import javax.inject.Inject
import payment.flow.PaymentNavigator
import payment.flow.PaymentNavigator.SharedElement
import payment.flow.PaymentStep
import payments.R
import wallpaper.WallpaperRepository
import logging.Logger

class PaymentV2Activity : WallpaperActivity(), PaymentNavigator, PayeeEditorView , PayeeLookupAlertHost {
    /**
     * Assigned by component.injectPaymentActivity in onCreate, like the other lateinit injected
     * fields; reading any of them earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var paymentV2Presenter: PayeeLookupPresenter

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    @Inject
    lateinit var wallpaperRepository: WallpaperRepository

    /**
     * Built in onCreate; the private setter keeps assignment inside this activity while other
     * classes can still read it.
     */
    lateinit var component: PaymentsInjector
        private set

    /**
     * Queues one transaction. When f is non-null it replaces content_frame with f and uses
     * paymentStep.name as both the fragment tag and the back stack entry name. When f is null it
     * removes the current content_frame fragment and adds no back stack entry. That name is what
     * popBackStackImmediate later matches, so PaymentStep.PAYEE_EDITOR is stored as
     * "PAYEE_EDITOR".
     */
    private fun showStep(
        f: Fragment?,
        paymentStep: PaymentStep,
        sharedElement: SharedElement?
    ) {

        val t = supportFragmentManager.beginTransaction()
        // Lets the FragmentManager optimise operations from transactions that execute together,
        // such as the several commits queued by one navigatePaymentSteps call.
        t.setReorderingAllowed(true)
        // Set before replace so the animations apply to it; the pop variants play when this entry
        // is popped off the back stack.
        t.setCustomAnimations(
            R.anim.enter,
            R.anim.exit,
            R.anim.pop_enter,
            R.anim.pop_exit
        )
        if (f != null) {
            t.replace(R.id.content_frame, f, paymentStep.name)
                .addToBackStack(paymentStep.name)
        } else {
            val fragment = supportFragmentManager.findFragmentById(R.id.content_frame)
            if (fragment != null) {
                t.remove(fragment)
            }
        }
        // commit is asynchronous, so the fragment is attached on a later main-thread pass. It
        // throws IllegalStateException if called after the activity's state has been saved.
        t.commit()
    }

    companion object {


    }

    private lateinit var binding: ActivityPaymentV2Binding

    /**
     * Back presses go to the presenter through openPreviousPage instead of the default handling,
     * so nothing here pops the back stack or finishes the activity.
     */
    override fun onBackPressed() {
        openPreviousPage()
    }

    override fun finishActivity(requestCode: Int) {
        super.finishActivity(requestCode)
        finishAndReleaseLauncher()
    }

    override fun openPreviousPage(sharedElement: SharedElement?) {
        paymentV2Presenter.onSwipeToEdit(sharedElement)
    }

    override fun openNextPage(sharedElement: SharedElement?) {
        paymentV2Presenter.onLoadNextPage(sharedElement)
    }

    /**
     * Injection runs before super.onCreate so the injected fields are already set when the base
     * class's onCreate executes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        component = DaggerPaymentsInjector.newBuilder()
            .setAppContext(this.getAppComponent())
            .setNetworkModule(PaymentPresenterFactory())
            .build()
        component.injectPaymentActivity(this)
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentV2Binding.inflate(layoutInflater)
        setContentView(binding.root)

    }

    /**
     * Shows only a generic error toast and closes no fragment or activity; navigatePaymentSteps
     * uses it for PAYMENT_START, NOT_FOUND and any unmatched step.
     */
    override fun dismissEditor() {
        showToast(
            resources.getString(CommonR.string.generic_error),
            ToastHelper.ToastType.ERROR
        )
    }

    override fun loadPayeeEditorFragment(
        payee: Payee,
        continueToPaymentFlow: Boolean,
        sharedElement: SharedElement?,
        isFromSwipeToEdit: Boolean
    ) {
        // A flag of 0 pops everything above the PAYEE_EDITOR entry, leaves that editor on top and
        // returns true. Only when no such entry exists is a new editor created, so an existing
        // editor is kept rather than rebuilt with the new payee.
        if (!supportFragmentManager.popBackStackImmediate("PAYEE_EDITOR", 0)) {
            showStep(PayeeEditorFragment.newInstance(payee, continueToPaymentFlow, isFromSwipeToEdit), PaymentStep.PAYEE_EDITOR, sharedElement)
        }
    }

    override fun showPaymentDeclined(sharedElement: SharedElement?, analyticsProduct: String?) {
        paymentV2Presenter.openPayee(sharedElement, analyticsProduct)
    }

    override fun openPayeeEditorPage(payee: Payee, sharedElement: SharedElement?, isFromSwipeToEdit: Boolean) {
        paymentV2Presenter.editPayee(payee, sharedElement, isFromSwipeToEdit)
    }

    override fun openNewPayeePage(sharedElement: SharedElement?) {
        paymentV2Presenter.onPayeeClicked(sharedElement)
    }

    /**
     * If a PaymentDeclinedFragment is among the attached fragments, this finishes the activity and
     * opens the PIN login with a cleared task, in the same order as the RESET_USER step. Otherwise
     * the base timeout handling runs.
     */
    override fun onSessionTimedOut() {
        val fragments = supportFragmentManager.fragments

        if (fragments.any { it is PaymentDeclinedFragment }) {
            finish()
            activityLauncher.showLoginPin2(this@PaymentV2Activity, errorMessage = null, shouldShowBiometricLogin = false, clearTask = true)
            paymentV2Presenter.onAddPayeeClicked()
            return
        }
        super.onSessionTimedOut()
    }

    /**
     * Paired with onDetach in onPause, so the presenter holds this view only between these two
     * callbacks. Requesting focus again restores the view whose focus onPause cleared.
     */
    override fun onResume() {
        super.onResume()
        paymentV2Presenter.onAttach(this)
        currentFocus?.requestFocus()
    }

    override fun onPause() {
        super.onPause()
        currentFocus?.clearFocus()
        paymentV2Presenter.onDetach()
    }

    /**
     * A non-null recipient is returned under "extras_result" with RESULT_OK. For null, the
     * activity finishes with whatever result was set before, RESULT_CANCELED by default.
     */
    override fun showRecipient(recipient: RecipientDto?) {
        if (recipient != null) {
            val data = Intent()
            data.putExtra("extras_result", recipient)
            setResult(Activity.RESULT_OK, data)
        }
        finish()
    }

    override fun isLookupAlertEnabled(): Boolean {
        // Defaults to true when the launching intent has no such extra.
        return intent.getBooleanExtra("account_closure_flow", true)
    }


    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // onRestoreInstanceState runs after onStart and before onResume, so the presenter is
        // restored before onAttach is called.
        paymentV2Presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        paymentV2Presenter.saveInstanceState(outState)
    }

    override val payeeLookupAlertType: LookupAlertType?
        get() = paymentV2Presenter.getLookupAlertType()

    override fun onDestroy() {
        super.onDestroy()
        //Cleanup template caching only when the activity is really finishing
        if (isFinishing && !isChangingConfigurations) {
            paymentV2Presenter.onRefresh()
        } else {
            Logger.log("NOT clearing payment template onDestroy - configuration change or not finishing")
        }
    }

    /**
     * If the first step's name matches a back stack entry, everything above that entry is popped
     * and the rest of the list is ignored. Otherwise each step is handled in order, and each shown
     * step becomes its own transaction and back stack entry. For example,
     * [ACCOUNT_SELECTOR_LIST_FROM_ONLY, PAYMENT_DETAILS] on an empty stack adds two entries, and a
     * later call with [ACCOUNT_SELECTOR_LIST_FROM_ONLY] pops back to the selector. An empty list
     * throws NoSuchElementException from first().
     */
    override fun navigatePaymentSteps(
        paymentSteps: List<PaymentStep>,
        sharedElement: SharedElement?,
        analyticsProduct: String?
    ) {
        paymentSteps.apply {
            if (!supportFragmentManager.popBackStackImmediate(first().name, 0)) {
                paymentSteps.forEach { nextStep ->
                    when (nextStep) {
                        PaymentStep.PAYMENT_START -> dismissEditor()
                        PaymentStep.ACCOUNT_SELECTOR_LIST_FROM_ONLY -> {
                            showStep(AccountSelectorFragment.newInstance(AccountSelectionMode.SELECT_ACCOUNT_FROM_ONLY), nextStep, sharedElement)
                            // The analytics screen context is set right after the fragment is
                            // queued, before that commit has executed.
                            ScreenContextTracker.setContext(Screen.m_payments_paying_from)
                        }
                        PaymentStep.ACCOUNT_SELECTOR_LIST_TO_ONLY -> {
                            showStep(AccountSelectorFragment.newInstance(AccountSelectionMode.SELECT_ACCOUNT_TO_ONLY), nextStep, sharedElement)
                            ScreenContextTracker.setContext(Screen.m_payments_paying_to)
                        }
                        PaymentStep.PAYEE_SELECTOR -> {

                            ScreenContextTracker.setContext(Screen.m_payments_paying_to)
                            // The favourite payee flag picks which selector fragment version is
                            // shown.
                            if(featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName)) {
                                showStep(PayeeSelectorFragmentV2.newInstance(), nextStep, null)
                            } else {
                                showStep(PayeeSelectorFragment.newInstance(), nextStep, null)
                            }
                        }
                        PaymentStep.NEW_PAYEE -> showStep(PayeeEditorFragment.newInstance(), nextStep, null)
                        PaymentStep.ENTER_CRN -> showStep(CrnInputFragment.create(), nextStep, null)
                        PaymentStep.ENTER_EFT -> showStep(EftFragment.newInstance(), nextStep, null)
                        PaymentStep.PAYMENT_DETAILS -> {
                            showStep(EnterDetailsFragment(), nextStep, null)
                            ScreenContextTracker.setContext(Screen.m_payments_payment_details)
                        }
                        PaymentStep.CC_REPAYMENT_DIAL -> showStep(CreditCardRepaymentFragment(), nextStep, null)
                        PaymentStep.PAYMENT_CONFIRM -> {
                            showStep(PaymentConfirmFragment(), nextStep, null)
                            ScreenContextTracker.setContext(Screen.m_payments_review_transfer)
                        }
                        PaymentStep.PAYMENT_DECLINED -> {
                            // blockingGet waits for the repository's default wallpaper before the
                            // fragment is built, and an error from it is thrown out of this
                            // method.
                            val payeeFragment = PaymentDeclinedFragment.newInstance(analyticsProduct, wallpaperRepository.getDefaultWallpaper().blockingGet())
                            showStep(payeeFragment, nextStep, null)
                            ScreenContextTracker.setContext(Screen.m_payment_declined)
                        }
                        PaymentStep.PAYMENT_DELAY -> showStep(PayeeScreenFragment(), nextStep, null)
                        PaymentStep.PAYMENT_SUCCESS -> {
                            showStep(PaymentDelayedFragment.newInstance(), nextStep, null)
                            ScreenContextTracker.setContext(Screen.m_payments_acknowledgement)
                        }
                        PaymentStep.PAYMENT_FEEDBACK -> showStep(FeedbackFragment.create(), nextStep, null)
                        // finish does not stop the loop, so any steps after PAYMENT_FINISHED in
                        // the list are still handled.
                        PaymentStep.PAYMENT_FINISHED -> finish()
                        PaymentStep.NOT_FOUND -> dismissEditor()
                        // Ends this flow, opens the PIN login with a cleared task and then calls
                        // the presenter's onAddPayeeClicked, the same sequence as in
                        // onSessionTimedOut.
                        PaymentStep.RESET_USER -> {
                            finish()
                            activityLauncher.showLoginPin2(this@PaymentV2Activity, errorMessage = null, shouldShowBiometricLogin = false, clearTask = true)
                            paymentV2Presenter.onAddPayeeClicked()
                        }
                        else -> dismissEditor()
                    }
                }
            }
        }
    }

    override fun setPayeeLookupAlertType(lookupAlertType: LookupAlertType?, name: String?) {
        paymentV2Presenter.showAlert(lookupAlertType, name)
    }

    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        binding.backgroundImage.setImageBitmap(bitmap)
    }

    override fun updateNavIcon() {
        applyStatusBarStyle()
    }

    /**
     * True only when the fragment manager holds no fragments at all, that is, before the first
     * step is attached or after every fragment has been removed.
     */
    override fun isEditing(): Boolean {
        val fragments = supportFragmentManager.fragments
        return fragments.isEmpty()
    }
}

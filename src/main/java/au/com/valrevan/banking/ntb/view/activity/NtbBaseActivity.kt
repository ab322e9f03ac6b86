/*
 * Base activity for application-flow screens that shows each step as a fragment in one container
 * and keeps the submit response across recreation. Subclasses supply the presenter and injection,
 * and onCreate injects before the presenter restores its state. Closing the flow runs analytics,
 * the onBeforeClose hook and completion of the finished step, then always finishes and may open
 * another screen based on the close type. Back presses reset the step through the presenter unless
 * the top fragment blocks them.
 */
package au.com.valrevan.banking.ntb.view.activity

import Xx.a_2
import ui.util.addApplicationParams
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import au.com.valrevan.banking.selralor.view.activity.ChooseProductTypeActivity
import au.com.valrevan.banking.ntb.helper.ApplicationResourceProvider
import au.com.valrevan.launch.view.activity.WelcomeActivity
import au.com.valrevan.repository.ntb.model.NtbSubmitApplicationResponse
import au.com.valrevan.utils.navigationflow.Step
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import app.view.binding.FrameImageBinding
import app.address.OverlayDialogFragment
import app.ntb.flow.ApplicationFlowView
import app.ntb.flow.ApplicationStep
import app.ntb.flow.CloseType
import app.ntb.flow.FlowController
import app.ntb.view2.ApplicationErrorFragment
import app.ntb.view2.BaseApplicationFragment
import fu.u_2
import javax.inject.Inject
import app.ntb.presenter.NtbFlowPresenter
import resources.R
import app.util2.isAtLeastAndroid13
import io.reactivex.Completable
import io.reactivex.Single

abstract class NtbBaseActivity : BaseActivity(), NtbView, ApplicationFlowView {

    // region view binding
    lateinit var binding: FrameImageBinding

    // endregion

    // region dependency injection
    @Inject
    lateinit var appNavigator3: FlowController

    /**
     * Scheduler applied with observeOn in closeFlow, so the completion callbacks and
     * closeAndNavigate run on it.
     */
    @Inject
    lateinit var uiScheduler: u_2
    // endregion

    private var submitApplicationResponse: NtbSubmitApplicationResponse? = null

    /**
     * Set only in onApplicationSubmitted and not written to the saved state, so a recreated
     * activity reads false until the next submission.
     */
    private var isNtb = false

    /**
     * Starts at NOT_FOUND; nothing in this class reassigns it, and it is exposed through step.
     */
    protected var currentStep: Step = ApplicationStep.NOT_FOUND

    abstract val presenter: NtbFlowPresenter<out NtbView>
    abstract fun injectDependencies()
    abstract fun onBeforeClose()

    /**
     * Returns the same field as getSubmitResponse2.
     */
    override val submitResponse: NtbSubmitApplicationResponse?
        get() = submitApplicationResponse

    protected fun getSubmitResponse2(): NtbSubmitApplicationResponse? =
        submitApplicationResponse

    override val step: Step get() = currentStep

    protected fun isNtb(): Boolean =
        isNtb

    override fun onApplicationSubmitted(submitApplicationSuccess: NtbSubmitApplicationResponse, isNtb: Boolean) {
        submitApplicationResponse = submitApplicationSuccess
        this.isNtb = isNtb
    }

    /**
     * doFinally runs closeAndNavigate after success and after error alike, so the activity closes
     * even when completing APPLICATION_FINISHED fails. The subscription result is not kept.
     */
    @SuppressLint("CheckResult")
    override fun closeFlow(closeType: CloseType) {
        getAnalytics4().addApplicationParams()

        onBeforeClose()

        getStepScreen(ApplicationStep.APPLICATION_FINISHED)
            .observeOn(uiScheduler)
            .doFinally {
                closeAndNavigate(closeType)
            }.subscribe({
                // do nothing
            }, {
                a_2.a.e(it)
            })
    }

    override fun observeCurrentStep(): Single<ApplicationStep> =
        presenter.stepStream()

    override fun showToast(message: String, type: ToastHelper.ToastType, duration: Int) {
        showSnackBar(message, type, duration)
    }

    override fun dismissDialogs() {
        with(OverlayDialogFragment) { dismissExisting() }
    }

    /**
     * The error fragment is tagged NOT_FOUND and added to the back stack, like any other step.
     */
    override fun onStepNotFound() {
        a_2.a.d("Cannot found a step")
        showFragment(
            ApplicationErrorFragment(),
            ApplicationStep.NOT_FOUND
        )
    }

    override fun getStepScreen(step: ApplicationStep): Completable {
        return presenter.completeStep(step)
    }

    /**
     * A non-null fragment replaces the container content and adds a back-stack entry named after
     * the step. Null removes whatever fragment is in the container, without a back-stack entry; if
     * the container is empty, an empty transaction is committed.
     */
    protected fun showFragment(fragment: Fragment?, step: ApplicationStep) {
        val transaction = supportFragmentManager.beginTransaction().setReorderingAllowed(true)
        if (fragment != null) {
            transaction
                .replace(
                    R.id.fragment_container, fragment, step.name
                ).addToBackStack(step.name)
        } else {
            supportFragmentManager.findFragmentById(R.id.fragment_container)?.let {
                transaction.remove(it)
            }
        }
        transaction.commit()
    }

    /**
     * Also calls finishAndReleaseLauncher after the default handling.
     */
    override fun finishActivity(requestCode: Int) {
        super.finishActivity(requestCode)
        finishAndReleaseLauncher()
    }

    // just call the default implementation exist inside the interface
    override fun shouldShowOverlay(overlay: ApplicationResourceProvider.OverlayDetails?): Boolean {
        return super<ApplicationFlowView>.shouldShowOverlay(overlay)
    }

    /**
     * A back press is ignored when the last fragment is a BaseApplicationFragment with a pending
     * call to action, or a dismissible OverlayDialogFragment. Otherwise resetStep runs, and the
     * default back handling is never called here, so back presses do not pop the fragment back
     * stack through this method.
     */
    override fun onBackPressed() {
        if (
            supportFragmentManager.fragments.size > 0
            && supportFragmentManager.fragments.last() is BaseApplicationFragment
            && (supportFragmentManager.fragments.last() as BaseApplicationFragment).isCtaPending()
        ) {
            return
        } else if (
            supportFragmentManager.fragments.size > 0
            && supportFragmentManager.fragments.last() is OverlayDialogFragment
            && (supportFragmentManager.fragments.last() as OverlayDialogFragment).isDismissible()
        ) {
            return
        }
        resetStep()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is used a few lines below, so injection has to come first.
        injectDependencies()

        // recreate states
        submitApplicationResponse = savedInstanceState?.let {
            // From API 33 the typed getSerializable is used; below it, a value of another type
            // casts to null. In both cases a null result keeps the field's current value.
            if (isAtLeastAndroid13()) {
                it.getSerializable(SUBMIT_RESPONSE, NtbSubmitApplicationResponse::class.java)
            } else {
                it.getSerializable(SUBMIT_RESPONSE) as? NtbSubmitApplicationResponse
            }
        } ?: submitApplicationResponse

        // restore NtbFlowPresenter's state
        presenter.restoreInstanceState(savedInstanceState)

        super.onCreate(savedInstanceState)
        binding = FrameImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onPause() {
        super.onPause()
        // The focused view loses focus on pause, and whichever view holds focus on resume requests
        // it again.
        this.currentFocus?.clearFocus()
        // The presenter is detached on every pause.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        this.currentFocus?.requestFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
        // A null response is stored as well; onCreate then reads null and keeps the field as it
        // was.
        outState.putSerializable(SUBMIT_RESPONSE, submitApplicationResponse)
    }

    /**
     * Resetting the step is delegated to the presenter's observeErrors.
     */
    override fun resetStep() {
        presenter.observeErrors()
    }

    private fun closeAndNavigate(closeType: CloseType) {
        // finish is called before any navigation. Each target is started with CLEAR_TOP and
        // SINGLE_TOP, so an existing instance of that activity in the task is reused.
        finish()

        // optionally navigates a user into another flow
        when (closeType) {
            CloseType.CLOSE_AND_OPEN_NEW_APPLICATION -> {
                startActivity(Intent(this, ChooseProductTypeActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                })
            }
            CloseType.CLOSE_AND_RESUME_APPLICATION -> {
                startActivity(Intent(this, ResumeApplicationActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                })
            }
            else -> {
                // when user is coming from existing customer journey prevent navigation to home.
                if (this !is ExistingCustomerApplicationActivity) {
                    startActivity(Intent(this, WelcomeActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    })
                }
            }
        }
    }

    companion object {
        private const val SUBMIT_RESPONSE = "submit_response"
    }
}

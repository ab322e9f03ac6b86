/*
 * Shows the status screen for a submitted application. Depending on the UiState the presenter
 * passes to render, it shows a pending-approval card, an error/status panel or a plain content
 * frame. The host activity injects the dependencies in onAttachToContext, before super runs. The
 * presenter is attached in onResume and detached in onPause, and it receives saved state through
 * onCreate and onSaveInstanceState. An MFA challenge is started with request code 1, and its
 * result comes back through onActivityResult into a subject that is exposed as submitRequest.
 */
package app.ntb.view2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics5.Analytics
import app.analytics5.Screen
import app.chat4.ChatLauncher
import app.chat4.MiawChatLauncher
import app.intents2.IntentNavigator
import app.ntb.view.NtbViewUtils
import app.resourceids3.ValueTable
import app.resources5.TypeEightIds
import app.util3.setVisible as showIf
import au.com.valrevan.banking.selralor.view.activity.BosV2ApplicationActivity
import au.com.valrevan.banking.ntb.view.NtbStatusPendingApprovalView.AccountType as PendingApprovalType
import au.com.valrevan.banking.ntb.view.PendingApprovalView
import au.com.valrevan.banking.ntb.view.PendingApprovalView.ApprovalStatus
import au.com.valrevan.banking.ntb.view.PendingApprovalView.UiState
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.banking.savings.view.activity.SavingsApplicationActivity
import au.com.valrevan.mfa.model.SubmitApplicationMfaRequestResult
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ErrorStatusView
import io.reactivex.subjects.BehaviorSubject
import au.com.valrevan.widget.ToastHelper
import stream.ResultStream
import javax.inject.Inject
import app.core.FeatureFlags
import app.view.binding.PendingStatusBinding
import app.ntb.presenter.ApplicationComponent as Presenter

open class NtbPendingApplicationFragment : BaseApplicationFragment(), PendingApprovalView {
    @Inject
    lateinit var presenter: Presenter
    @Inject
    lateinit var appNav: IntentNavigator
    protected lateinit var chatLauncher: ChatLauncher
    protected lateinit var binding: PendingStatusBinding
    @Inject
    lateinit var features: FeatureFlags
    /**
     * A BehaviorSubject seeded with Pending replays its latest value to each new subscriber. A
     * reader that subscribes after the MFA challenge returns still sees the result, and sees
     * Pending if none has arrived.
     */
    private val mfaResultSubject = BehaviorSubject.createDefault<SubmitApplicationMfaRequestResult>(SubmitApplicationMfaRequestResult.Pending)

    /**
     * The checks are independent, not else-if. The host must be one of these activities with a
     * non-null component, or the lateinit fields stay unset and reading appNav or presenter in
     * onCreate throws UninitializedPropertyAccessException.
     */
    override fun onAttachToContext(context: Context) {
        if (context is NtbTxnApplicationActivity) {
            context.getUsecaseComponent()?.injectAccountFragment(this)
        }

        if (context is OneClickTxnApplicationActivity) {
            context.oneClickTxnApplicationUsecaseComponent?.inject(this)
        }

        if (context is ExistingCustomerApplicationActivity) {
            context.component?.inject(this)
        }

        if (context is BosV2ApplicationActivity) {
            context.useCaseComponent?.inject(this)
        }

        if (context is SavingsApplicationActivity) {
            context.component?.inject(this)
        }
        super.onAttachToContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is built here rather than at declaration because appNav is only injected
        // during attach and requireActivity needs an attached host.
        chatLauncher = MiawChatLauncher(appNav, activityLauncher, requireActivity())
        // Saved state reaches the presenter before onAttach in onResume. On first creation
        // savedInstanceState is null.
        presenter.restoreInstanceState(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This inflates with the fragment's own layoutInflater and no container, so the root is
        // returned unattached for the framework to add. Later render calls rely on this binding.
        binding = PendingStatusBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onAttach in onResume, so presenter callbacks into render or navigation only
        // arrive while the fragment is resumed.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        // The listener is reassigned on every resume. It runs the inherited resetStep instead of
        // leaving the screen.
        binding.summarySection.backButton.setOnClickListener {
            resetStep()
        }
        Analytics.trackScreen(Screen.m_application_received)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    /**
     * Returning true marks back as consumed after both the base handling and the presenter have
     * reacted.
     */
    override fun onBackPressed(): Boolean {
        super.onBackPressed()
        presenter.onBackPressed()
        return true
    }

    /**
     * A non-null status first hides everything except errorStatusView, and each branch then
     * adjusts. For example, PENDING_APPROVAL hides errorStatusView again and shows the pending
     * card. A null status leaves only contentFrame visible.
     */
    override fun render(uiState: UiState) {
        if (uiState.status != null) {
            binding.summarySection.content.setGone()
            binding.errorStatusView.showIf(true)
            binding.composeView.visibility = View.GONE
            binding.contentFrame.showIf(false)
            binding.pendingApprovalView.showIf(false)
            when (uiState.status) {
                ApprovalStatus.ERROR_LOADING -> {
                    showErrorState(uiState)
                }
                ApprovalStatus.PENDING_APPROVAL -> {
                    binding.errorStatusView.showIf(false)
                    binding.pendingApprovalView.apply {
                        showIf(true)
                        // This string is the label handed to bindAccount: the existing-customer
                        // text for existing customers, otherwise the pending-approval text.
                        val refNum = if (uiState.isExistingCustomer) getString(ValueTable.existing_customer_cta) else getString(ValueTable.pending_approval_cta)
                        // A missing accountType falls back to JOINT_ACCOUNT so the card always
                        // gets a type. The trailing lambda chooses the presenter callback with the
                        // same isExistingCustomer test as the label.
                        bindAccount(uiState.productName, uiState.applicationExpiryDate, refNum, uiState.accountType ?: PendingApprovalType.JOINT_ACCOUNT) {
                            if (uiState.isExistingCustomer) presenter.onExistingCustomerCtaClicked() else presenter.onPendingApprovalCtaClicked()
                        }
                    }
                }
                ApprovalStatus.PENDING_EV -> {
                    // This split repeats for PENDING_ECDD, PENDING_GENERIC and
                    // PENDING_PEGA_AND_EXIT. Existing customers get the existing_customer_cta
                    // label wired to onExistingCustomerCtaClicked, and everyone else gets the
                    // Default helper wired to a status-specific callback.
                    if (uiState.isExistingCustomer) {
                        NtbViewUtils.showExpiryError(binding.errorStatusView, uiState.applicationExpiryDate, getString(ValueTable.existing_customer_cta)) {
                            presenter.onExistingCustomerCtaClicked()
                        }
                    }
                    else {
                        NtbViewUtils.showExpiryErrorDefault(binding.errorStatusView, uiState.applicationExpiryDate) {
                            presenter.onPendingEvCtaClicked()
                        }
                    }
                }
                ApprovalStatus.PENDING_ECDD -> {
                    if (uiState.isExistingCustomer) {
                        NtbViewUtils.showSecondaryError(binding.errorStatusView, getString(ValueTable.existing_customer_cta)) {
                            presenter.onExistingCustomerCtaClicked()
                        }
                    }
                    else {
                        NtbViewUtils.showSecondaryErrorDefault(binding.errorStatusView) {
                            presenter.onPendingEcddCtaClicked()
                        }
                    }
                }
                ApprovalStatus.PENDING_GENERIC -> {
                    if (uiState.isExistingCustomer) {
                        NtbViewUtils.showExpiryWarning(
                            binding.errorStatusView,
                            uiState.applicationExpiryDate,
                            getString(ValueTable.existing_customer_cta)
                        ) {
                            presenter.onExistingCustomerCtaClicked()
                        }
                    }
                    else {
                        NtbViewUtils.showExpiryWarningDefault(
                            binding.errorStatusView,
                            uiState.applicationExpiryDate
                        ) {
                            presenter.onPendingGenericCtaClicked()
                        }
                    }
                }
                // Unlike the other statuses, this one ignores isExistingCustomer and always uses
                // the pega_proceed label and onPegaProceedClicked.
                ApprovalStatus.PENDING_PEGA_AND_PROCEED -> {
                    NtbViewUtils.showGenericError(binding.errorStatusView, getString(ValueTable.pega_proceed_cta)) {
                        presenter.onPegaProceedClicked()
                    }
                }
                ApprovalStatus.PENDING_PEGA_AND_EXIT -> {
                    if (uiState.isExistingCustomer) {
                        NtbViewUtils.showGenericError(binding.errorStatusView, getString(ValueTable.existing_customer_cta)) {
                            presenter.onExistingCustomerCtaClicked()
                        }
                    }
                    else {
                        NtbViewUtils.showGenericErrorDefault(binding.errorStatusView) {
                            presenter.onPegaExitClicked()
                        }
                    }
                }
            }
        } else {
            binding.summarySection.content.setGone()
            binding.errorStatusView.showIf(false)
            binding.composeView.visibility = View.GONE
            binding.pendingApprovalView.showIf(false)
            binding.contentFrame.showIf(true)
        }
    }

    /**
     * The three known error codes open inherited confirm dialogs and leave errorStatusView as
     * render set it. Any other code, including null, shows the summary content and fills the panel
     * with the error_loading texts and a CTA wired to onErrorLoadingCtaClicked. Subclasses can
     * override this mapping.
     */
    protected open fun showErrorState(uiState: UiState) {
        when (uiState.errorCode) {
            "APPLICATION_EXPIRED" -> {
                showDualConfirm()
            }
            "APPLICATION_CANCELLED" -> {
                showCloseOnlyConfirm()
            }
            "APPLICATION_DECLINED" -> {
                showRetryConfirm()
            }
            else -> {
                binding.summarySection.content.setVisible()
                binding.errorStatusView.populate(
                    icon = TypeEightIds.error_loading_illustration,
                    title = getString(ValueTable.error_loading_title),
                    content = getString(ValueTable.error_loading_body),
                    primaryCta = ErrorStatusView.CallToAction(getString(ValueTable.error_loading_cta)) { presenter.onErrorLoadingCtaClicked() })
            }
        }
    }

    /**
     * The host is finished only when it is a BaseActivity. Otherwise the safe cast yields null and
     * nothing happens.
     */
    override fun onRetry() {
        (activity as? BaseActivity)?.finish()
    }

    /**
     * Each read returns the same subject, so every subscriber shares one replayed MFA result.
     */
    override val submitRequest: ResultStream<SubmitApplicationMfaRequestResult>
        get() = mfaResultSubject

    /** Once the application is finished, back no longer leaves this screen for an earlier step. */
    override fun notifyApplicationFinished() {
        ctaPending = true
    }

    override fun showNavigationError() {
        showToast(getString(app.ntb.R.string.gc_generic_error_message), ToastHelper.ToastType.ERROR, 1)
    }

    override fun navigateToMfa(activityId: String, mfaAction: String) {
        // requireActivity throws if the fragment is detached when the presenter requests MFA.
        val intent = ValrevanMfaChallengeActivity.createIntent(requireActivity(), activityId, mfaAction)
        // Request code 1 identifies the MFA challenge result in onActivityResult
        activityLauncher.startActivityForResultFromFragment(this, intent, 1)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 1 that carries data is used. A cancelled
        // challenge or an unrelated request leaves the subject at its current value, initially
        // Pending.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extras bundle, or no parcel under "extras_result", emits nothing. A parcel
            // that is present replaces Pending for every subscriber of submitRequest.
            data.extras?.getParcelable<SubmitApplicationMfaRequestResult>("extras_result")?.let(mfaResultSubject::onNext)
        }
    }
}

/*
 * Shows notification alerts in a swipe-to-refresh list and acts as the presenter's view: the
 * presenter feeds rows through updateContent or the adapter as diff callback, and calls the show
 * methods to open other screens through activityLauncher and navigator. Injection happens in
 * onCreate, the binding appears in onCreateView and the list is wired in onViewCreated. Each
 * onResume registers the presenter, refresh listener and click listener, and onPause removes them
 * again. The MFA challenge result comes back through onActivityResult into a BehaviorSubject that
 * the presenter reads as mfaRequestResult.
 */
package alerts.notification.view

import app.alerts.detail.NotificationView
import alerts.presenter.OpenIntroPresenter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.dashboard.di.DashboardComponent
import app.dashboard.di.NotificationPresenterModule
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isMenuV2
import app.diff.ItemListDiffer
import app.intents2.IntentNavigator
import app.resources5.ResourceIds
import app.resources.strings.ErrorResources as StringIds
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import au.com.valrevan.alerts.view.activity.CardActivationDispatchedErrorActivity
import au.com.valrevan.alerts.view.activity.UpdateAddressAlertErrorActivity
import au.com.valrevan.alerts.view.holder.ActionableAlertViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.databinding.FragmentAlertsBinding
import au.com.valrevan.mfa.model.CmaJointMfaRequestResult
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.profile.activity.MacProfileActivity
import au.com.valrevan.profile.activity.MacProfileActivityV2
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.NewCMAAccountData
import au.com.valrevan.repository.notification.model.Alert
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.SwipeRefreshStyler
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.MBLinearErrorStatusView
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.yearinreview.view.activity.YearInReviewActivity
import com.valrevan.service.api.consents.model.ConsentType
import com.valrevan.service.api.consents.model.toTpaConsentType
import com.valrevan.service.api.tpa.model.TpaConsentType
import home.HomePageViewModel
import intents.openLink
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import app.core.FeatureFlags
import app.divider.AlternativeDividerItemDecoration

class AlertsFragment : BaseFragment(), NotificationView,
    SwipeRefreshLayout.OnRefreshListener {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<HomePageViewModel>

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    @Inject
    lateinit var alertsPresenter: OpenIntroPresenter

    /**
     * Assigned in onViewCreated, so it is replaced each time a new view is created.
     */
    private lateinit var layoutManager: LinearLayoutManager

    @Inject     lateinit var navigator: IntentNavigator

    /**
     * The binding follows the view lifecycle. The views below read it on each use, so they
     * must not be touched before onCreateView.
     */
    private var binding by viewLifecycleProperty<FragmentAlertsBinding>()
    private val recyclerView get() = binding.recyclerView
    private val swipeRefresh get() = binding.refreshLayout
    private val progressContainer get() = binding.frame
    private val errorView get() = binding.errorStatus
    /**
     * Held by the fragment rather than the view, so its rows outlive a destroyed view;
     * onViewCreated attaches it to each new RecyclerView, and it also serves as smootherImpl.
     */
    private val adapter: ItemAdapter = ItemAdapter()

    /**
     * Scoped to the host activity, so other fragments of that activity share this instance;
     * factoryProducer reads viewModelFactory only on first access, which must come after injection
     * in onCreate.
     */
    private val viewModel: HomePageViewModel by activityViewModels(
        factoryProducer = { viewModelFactory }
    )
    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so a subscriber sees
     * Pending until onActivityResult pushes a real result, and after that it sees the last result.
     */
    private val mfaResultSubject: BehaviorSubject<CmaJointMfaRequestResult> =
        BehaviorSubject.createDefault<CmaJointMfaRequestResult>(CmaJointMfaRequestResult.Pending)

    /**
     * Predicate for the divider decoration: rows held by ActionableAlertViewHolder get the
     * alternative drawable, every other row gets the normal one.
     */
    private fun useAlternativeDivider(viewHolder: RecyclerView.ViewHolder): Boolean {
        return viewHolder is ActionableAlertViewHolder
    }

    /**
     * Narrows the return type to FragmentActivity; requireActivity throws IllegalStateException
     * when the fragment is not attached, instead of returning null as Fragment.getContext would.
     */
    override fun getContext(): FragmentActivity {
        return requireActivity()
    }

    override fun showApplication(applicationId: String) {
        activityLauncher.startActivity(
            requireBaseActivity,
            navigator.openNtbApplication(applicationId)
        )
    }

    override fun showFacility(facilityResourceId: String) {
        activityLauncher.startActivity(
            requireBaseActivity,
            navigator.openQuabeZa(facilityResourceId = facilityResourceId)
        )
    }

    /**
     * The TPA screen opens only when the THIRD_PARTY_AUTHORITY flag is on and the conversion
     * yields a type. For example, with the flag off, or with a ConsentType that maps to null, the
     * CDR details screen opens with the original consentType.
     */
    override fun showConsent(consentId: String, consentType: ConsentType) {
        val type: TpaConsentType? =
            consentType.toTpaConsentType()

        if(featureFlagManager.isFeatureEnabled(FeatureFlag.THIRD_PARTY_AUTHORITY.flagName) && type != null) {
            activityLauncher.startActivity(
                requireBaseActivity,
                navigator.openTpaConsent(consentId, type)
            )
        } else {
            activityLauncher.startActivity(
                requireBaseActivity,
                navigator.openCdrConsentDetails(consentId, consentType)
            )
        }
    }

    /**
     * Starts the card activation dispatched error screen; the list, progress and error views are
     * left as they are.
     */
    override fun hideEmptyState() {
        val intent: Intent =
            CardActivationDispatchedErrorActivity.createIntent(requireBaseActivity)

        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    /**
     * Started for a result under request code 45 with the fixed "CMA_ACCOUNT_OPENING" string;
     * passing this fragment routes the result to onActivityResult below, which matches on the same
     * code.
     */
    override fun showActivity(activityId: String) {
        val intent: Intent = ValrevanMfaChallengeActivity.createIntent(
            requireContext(),
            activityId,
            "CMA_ACCOUNT_OPENING"
        )
        activityLauncher.startActivityForResultFromFragment(
            this,
            intent,
            MB_REQ_NAVITAR_CMA_ACCOUNT_OPENING_FLOW
        )
    }

    override fun showApplicationDetails(applicationId: String) {
        activityLauncher.startActivity(
            requireBaseActivity,
            navigator.openTermDepositApplication(applicationId)
        )
    }

    override fun showPackage(packageName: String) {
        requireBaseActivity.openPlayStore(packageName)
    }

    override fun showAccount(account: Account) {
        val intent: Intent =
            navigator.openAccountInfo(account)

        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    override fun showAccountSummary(account: Account) {
       activityLauncher.startActivity(
            requireBaseActivity,
            navigator.openManageCard(
                account
            )
        )
    }

    override fun showApplicationStatus(applicationId: String?) {
        activityLauncher.startActivity(
            requireBaseActivity,
            navigator.openSavingsApplication(applicationId)
        )
    }

    override fun showApplicationNotice(applicationId: String) {
        activityLauncher.startActivity(
            requireBaseActivity,
            navigator.openOffsetApplication(applicationId)
        )
    }

    override fun showAlert(alertId: String) {
        activityLauncher.startActivity(
            requireBaseActivity,
            navigator.openKycOccupation(alertId)
        )
    }

    override fun showItem(id: String) {
        activityLauncher.startActivity(
            requireBaseActivity,
            YearInReviewActivity.createIntent(requireContext(), id)
        )
    }

    /**
     * Returns the same subject instance, so values pushed in onActivityResult reach anyone
     * subscribed through this property.
     */
    override val mfaRequestResult: BehaviorSubject<CmaJointMfaRequestResult>
        get() = mfaResultSubject

    override fun showMfaPrompt() {
        activityLauncher.startActivity(
            requireBaseActivity,
            navigator.openChooseProductType()
        )
    }

    /**
     * The guard leaves an already running spinner alone; showDismissPrompt is the call that stops
     * it.
     */
    override fun showRetry() {
        if (swipeRefresh.isRefreshing) {
            return
        }

        swipeRefresh.isRefreshing = true
    }

    override fun showDismissPrompt() {
        swipeRefresh.isRefreshing = false
    }

    override fun showAgreement(agreementId: String) {
        activityLauncher.startActivity(
            requireBaseActivity,
            navigator.openPayToAgreement(agreementId)
        )
    }

    /**
     * Only asks the shared activity-scoped view model to recount alerts; this fragment's views are
     * not changed.
     */
    override fun showEmptyState() {
        viewModel.refreshAlertCount()
    }


    /**
     * The MENU_V2 flag chooses between the V2 profile screen and the edit intent of the older one;
     * both receive account.id and null as the third argument.
     */
    override fun showAccountAlerts(account: Account) {

        val intent: Intent

        if (featureFlagManager.isFeatureEnabled(FeatureFlag.MENU_V2.flagName)) {
            intent = MacProfileActivityV2.createIntent(
                requireActivity(),
                account.id,
                null
            )
        } else {
            intent = MacProfileActivity.createEditIntent(
                requireActivity(),
                account.id,
                null
            )
        }
        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    /**
     * The adapter is itself the diff update callback, so diff results computed by the caller are
     * applied straight to the list.
     */
    override val smootherImpl: ItemListDiffer.UpdateCallback<BaseItem<*, *>>
        get() = adapter

    override fun showDismissed() {
        activityLauncher.startActivity(
            requireBaseActivity,
            UpdateAddressAlertErrorActivity.createIntent(requireBaseActivity)
        )

    }

    override fun showReprice(repriceId: String) {
        activityLauncher.startActivity(
            requireBaseActivity,
            navigator.openRateReviewOutcome(repriceId)
        )
    }

    /**
     * Swaps the progress container for the error status view. The retry action reverses this
     * through hideProgressDialogPlaceholder, asks the presenter to reload, and starts the spinner
     * through showRetry.
     */
    override fun showMessageDialog(title: String, content: CharSequence?) {
        progressContainer.setGone()
        errorView.showStatus(
            ResourceIds.errorIllustration,
            title = title,
            content = content,
            primaryCta = MBLinearErrorStatusView.CallToAction(getString(StringIds.retry)) {
                // Retry hides the error view and reloads the alerts
                hideProgressDialogPlaceholder()
                alertsPresenter.onRetry()
                showRetry()
            }
        )
    }

    /**
     * Acts only on request code 45 with non-null data, non-null extras and a non-null parcelable
     * under EXTRA_RESULT; the decision rests on the extras alone. In any other case the subject
     * keeps its current value, Pending or the previous result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == MB_REQ_NAVITAR_CMA_ACCOUNT_OPENING_FLOW && data != null) {
            val extras =
                data.extras

            if (extras != null) {
                val cmaJointMfaRequestResult =
                    extras.getParcelable<CmaJointMfaRequestResult?>(
                        EXTRA_RESULT
                    )

                if (cmaJointMfaRequestResult != null) {
                    mfaResultSubject.onNext(cmaJointMfaRequestResult)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        DashboardComponent
            .builder()
            .dependencies(requireActivity().getAppComponent())
            .moduleInstance(NotificationPresenterModule())
            .build()
            .showAlerts(this)

        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigning here starts the binding's view lifecycle; the getters above it fail if read
        // before this point.
        binding = FragmentAlertsBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Undoes onResume: click listener removed, presenter detached, refresh listener cleared. Taps
     * and swipes made while paused therefore never reach the presenter.
     */
    override fun onPause() {
        super.onPause()
        adapter.removeOnItemClickListener()

        alertsPresenter.onDetach()
        swipeRefresh.setOnRefreshListener(null)
    }

    /**
     * Runs on every resume: it sets the analytics screen, attaches the presenter and registers
     * this as refresh listener, matching the removals in onPause.
     */
    override fun onResume() {
        super.onResume()
        MeltaTecSdk.setContext(Screen.m_notification_bell)
        alertsPresenter.onAttach(this)
        swipeRefresh.setOnRefreshListener(this)

        // A fresh anonymous listener per resume maps adapter callbacks onto the presenter:
        // position selected goes to onItemLongClick, position removed to onStepSelected, key to
        // onLinkClicked and alert to onAlertDismissed. Callbacks not overridden here use the no-op
        // bodies in DashboardItemClickListener.
        adapter.setOnItemClickListener(object : DashboardItemClickListener() {
            override fun onPositionSelected(position: Int) {
                alertsPresenter.onItemLongClick(position)
            }

            override fun onPositionRemoved(position: Int) {
                alertsPresenter.onStepSelected(position)
            }

            override fun onKeySelected(key: String) {
                alertsPresenter.onLinkClicked(key)
            }

            override fun onAlertReceived(alert: Alert) {
                alertsPresenter.onAlertDismissed(alert)
            }

            override fun onClick(position: Int) {
                alertsPresenter.onClick(position)
            }
        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarActionbar.applyInsetsPadding(top = true, consumeTop = true)

        // A new layout manager per view, since a LayoutManager can be attached to only one
        // RecyclerView at a time.
        layoutManager = LinearLayoutManager(requireContext())
        layoutManager.orientation = RecyclerView.VERTICAL

        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // ContextCompat.getDrawable may return null for either drawable; the decoration receives
        // both together with the per-holder predicate.
        val dividerDecoration = AlternativeDividerItemDecoration(
            ContextCompat.getDrawable(requireContext(), ResourceIds.divider),
            ContextCompat.getDrawable(requireContext(), ResourceIds.dividerAlternative),
            this::useAlternativeDivider
        )

        recyclerView.addItemDecoration(dividerDecoration)
        SwipeRefreshStyler.applyStyle(swipeRefresh)
    }

    override fun showOffline() {
        activityLauncher.startActivity(
            requireBaseActivity,
            navigator.openOffersForPendingAlert()
        )
    }

    /**
     * Reverse of showMessageDialog's view swap: the progress container is shown and the error view
     * hidden; the retry action calls it before reloading.
     */
    fun hideProgressDialogPlaceholder() {
        progressContainer.setVisible()
        errorView.setGone()
    }

    /**
     * The isMenuV2 extension on the flags picks the V2 security settings list over the original
     * one.
     */
    override fun showSuccess() {
        if (featureFlagManager.isMenuV2()) {
            activityLauncher.startActivity(
                requireBaseActivity,
                navigator.openSecuritySettingsListV2()
            )
            return
        } else {
            activityLauncher.startActivity(
                requireBaseActivity,
                navigator.openSecuritySettingsList()
            )
        }
    }

    /**
     * Arguments are reordered for the navigator: productId goes in fourth position and accountId
     * becomes channelId, with fromAlert set to true. For example, accountId "A1" and productId
     * "P1" arrive as productId "P1" and channelId "A1".
     */
    override fun showTransferDetails(
        resourceId: String?, bsb: String?, accountNumber: String?,
        accountId: String?, productId: String?
    ) {
        val intent: Intent = navigator.openOffersForAlertAccount(
            resourceId,
            bsb,
            accountNumber,
            productId,
            fromAlert = true,
            channelId = accountId
        )

        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    override fun showRefresh() {
        // Posted 700 ms later rather than run immediately. It always scrolls to the first item. The
        // list is held here, because the binding is cleared if the view is destroyed before then.
        recyclerView.let { list -> list.postDelayed({ list.scrollToPosition(0) }, 700L) }
    }

    override fun updateContent(items: List<BaseItem<*, *>>) {
        adapter.update(items)
    }

    /**
     * Same navigator call as showTransferDetails, but the fields come from NewCMAAccountData and
     * fromAlert keeps its default.
     */
    override fun showNewAccount(cmaAccountData: NewCMAAccountData) {
        val intent = navigator.openOffersForAlertAccount(
            cmaAccountData.resourceId, cmaAccountData.bsb,
            cmaAccountData.accountNumber, cmaAccountData.productId,
            channelId = cmaAccountData.channelId
        )

        activityLauncher.startActivity(requireBaseActivity, intent)
    }

    override fun showSnackBarMessage(message: String, type: ToastHelper.ToastType) {
        showSnackBar(message, type)
    }

    /**
     * Only a DashboardActivity host gets refreshContentState; with any other host nothing happens.
     */
    override fun showClose() {
        val activity = requireBaseActivity

        if (activity is DashboardActivity) {
            activity.refreshContentState()
        }
    }

    override fun onUrlClick(url: String) {
        requireActivity().openLink(url)
    }

    /**
     * A swipe asks the presenter to reload; the layout starts its own spinner, and
     * showDismissPrompt clears it.
     */
    override fun onRefresh() {
        alertsPresenter.onRetry()
    }

    companion object {
        /**
         * Shared by showActivity and onActivityResult so the MFA result is recognised;
         * EXTRA_RESULT is the key read from the returned extras.
         */
        private const val MB_REQ_NAVITAR_CMA_ACCOUNT_OPENING_FLOW = 45
        private const val EXTRA_RESULT = "extras_result"
    }
}

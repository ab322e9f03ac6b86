/*
 * Shows a vertical RecyclerView backed by an ItemAdapter and acts as the view for a TfnPresenter,
 * which receives item taps and drives the flow. When the presenter asks for input, the fragment
 * opens a bottom sheet or starts another activity with its own request code, and onActivityResult
 * routes each returned value to the matching presenter method. The presenter and the adapter's
 * item listener are attached in onResume and removed in onPause. On attach the context must be an
 * OffersActivity for injection and an OffersFlowHost for startFlow; otherwise a ClassCastException
 * is thrown.
 */
package app.offers.fragment

import alerts.notification.view.AlertFlow
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accountdetails2.TfnPresenter
import app.analytics5.Screen
import app.analytics5.ScreenTracker
import app.codes4.R
import app.diff.ItemListDiffer
import app.inject.offers.OffersFlowHost
import app.offers.ui.AccountSelectionView
import app.offers.ui.OfferFlowView
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import app.spans.UrlClickableSpan
import app.util2.isAtLeastAndroid13
import au.com.valrevan.banking.offers.view.activity.ZalneVelActivity
import au.com.valrevan.banking.offers.view.activity.OffersActivity
import au.com.valrevan.banking.offers.view.activity.SelectCloneAccountActivity
import au.com.valrevan.banking.offers.view.activity.SelectJointAccountHolderActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.offers.model.AccountWrapper
import au.com.valrevan.repository.offers.model.OffersFlow
import au.com.valrevan.repository.offers.model.TfnProperties
import au.com.valrevan.service.LoadDataBackgroundWorker
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import dashboard.listeners.EmptyDashboardItemListener
import intents.openLink
import javax.inject.Inject

class OffersListFragment : BaseFragment(), OffersFlow, AccountSelectionView,
    UrlClickableSpan.OnUrlClickListener {
    //#######################################################################################
    //# Configuration

    // Presenter to add business logic
    @Inject
    lateinit var presenter: TfnPresenter

    //#######################################################################################
    //# State data

    /**
     * Adapter for recycler view
     */
    private val adapter = ItemAdapter()

    // Bottom sheet view controller for selecting joint account holder
    val sheetController = BottomSheetController()

    //#######################################################################################
    //# View to register listeners to

    /**
     * Recycler view list
     */
    lateinit var recyclerView: RecyclerView

    /**
     * Empty view, looked up lazily from the fragment's view
     */
    private val emptyView: View? by lazy { view?.findViewById(R.id.view_offers_empty) }

    //#######################################################################################
    //# Flow Host

    private var flowHost: OffersFlowHost? = null

    //#######################################################################################
    //# Injection

    fun injectDependencies(context: Context) {
        (context as OffersActivity).component.injectOffersHeaderFragment(this)
    }

    /**
     * Order matters: injection casts the context to OffersActivity first, super runs next, and the
     * OffersFlowHost cast comes last.
     */
    override fun onAttachToContext(context: Context) {
        injectDependencies(context)

        super.onAttachToContext(context)

        // A context that is not an OffersFlowHost is rethrown as a ClassCastException whose
        // message names the required interface.
        try {
            flowHost = context as OffersFlowHost
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Make sure your parent activity implements"
                        + OffersFlowHost::class.java.simpleName
            )
        }
    }

    override fun onDetach() {
        super.onDetach()

        // Clearing the host reference means startFlow does nothing once the fragment is detached.
        flowHost = null
    }

    override fun onUrlClick(url: String) {
        // Does nothing when the fragment has no activity.
        activity?.openLink(url)
    }

    //#######################################################################################
    //# Lifecycle

    /**
     * Inflate view using a layout
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_offers_list, container, false)

        recyclerView = view.findViewById(R.id.rv_tfn)
        // The layout manager is built from the hosting base activity, so it needs that activity
        // when onCreateView runs.
        recyclerView.layoutManager = LinearLayoutManager(requireBaseActivity).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerView.adapter = adapter

        return view
    }

    override fun onResume() {
        super.onResume()

        // Sets the analytics screen context each time the fragment resumes, not only the first
        // time it is shown.
        ScreenTracker.setContext(Screen.m_open_acct_savings_details)
        // The presenter is attached only between onResume and onPause, so it can call back into
        // this view only while the fragment is resumed.
        presenter.onAttach(this)

        // Item taps pass their id to the presenter, and URL taps in list items go through this
        // fragment's own onUrlClick.
        adapter.setOnItemClickListener(object : EmptyDashboardItemListener() {
            override fun accept(id: Int) {
                presenter.onTfnIdSelected(id)
            }

            override fun onUrlClick(url: String) {
                this@OffersListFragment.onUrlClick(url)
            }
        })
    }

    override fun onPause() {
        super.onPause()

        // Undoes the onResume registrations in reverse order: the click listener is removed first,
        // then the presenter is detached.
        adapter.removeOnItemClickListener()

        presenter.onDetach()
    }

    //#######################################################################################
    //# Methods

    /**
     * Container activity wants to advance to the next screen
     */
    override fun onClickNext() {
        presenter.onDismiss()
    }

    /**
     * Show the loading view and notify the hosting activity
     */
    override fun showProgressBar() {
        emptyView?.setVisible()

        (requireBaseActivity as? OfferFlowView)?.hideLoading()
    }

    /**
     * Hide the loading view and notify the hosting activity
     */
    override fun dismissSheet() {
        emptyView?.setGone()

        (requireBaseActivity as? OfferFlowView)?.hideProgress()
    }

    /**
     * The adapter receives the list updates
     */
    override fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>> {
        // The adapter is the update target for list diffs, so list changes computed through
        // ItemListDiffer are applied straight to the RecyclerView adapter.
        return adapter
    }

    /**
     * Show sheet
     */
    override fun showSheet(sheetModelList: ArrayList<BaseItem<*, *>>) {
        sheetController.show(
            requireBaseActivity,
            getResourceString(R.string.offers_jointly_held_accounts),
            sheetModelList = sheetModelList,
            onItemClickListener = object : DefaultItemClickListener() {
                override fun onSheetSelected(sheetId: Int) {
                    // The sheet is dismissed before the presenter hears of the choice, so anything
                    // the presenter opens next is not covered by the sheet.
                    sheetController.dismissSheet()
                    presenter.onSheetItemSelected(sheetId)
                }
            }
        )
    }

    /**
     * Capture tfn info from selected tfn id
     */
    override fun showTfnProperties(tfnProperties: TfnProperties) {
        // The request code depends on isSingle: true gives 124, whose result goes to
        // onTfnInputChanged, and false gives 125, whose result goes to onTfnInputConfirmed.
        activityLauncher.startActivityForResultFromFragment(
            this,
            ZalneVelActivity.Companion.createIntent(requireBaseActivity, tfnProperties),
            if (tfnProperties.isSingle) ENTER_TFN_SINGLE_CODE else ENTER_TFN_JOINT_CODE
        )
    }

    /**
     * Capture the account info of a clone account
     */
    override fun showAccountSelection(isSingle: Boolean, selectedAccount: Account) {
        requireBaseActivity.activityLauncher.startActivityForResultFromFragment(
            this,
            SelectCloneAccountActivity.Companion.createIntent(
                requireBaseActivity,
                isSingle,
                selectedAccount
            ),
            SELECT_ACCOUNT_CODE
        )
    }

    /**
     * Capture the joint holder from list
     */
    override fun highlightSelectedMac(currentSelectedMac: String) {
        requireBaseActivity.activityLauncher.startActivityForResultFromFragment(
            this,
            SelectJointAccountHolderActivity.Companion.createIntent(
                requireBaseActivity,
                currentSelectedMac
            ),
            SELECT_JOINT_HOLDER_CODE
        )
    }

    fun startFlow(flowType: AlertFlow) {
        // Does nothing when the fragment is not attached to a host.
        flowHost?.startFlow(flowType)
    }

    /**
     * Results of the launched screens are passed on to the presenter
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Each branch matches one of the request codes in the companion object; results with any
        // other code are ignored.
        when (requestCode) {
            ENTER_TFN_SINGLE_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // An OK result from the TFN screen without data is treated as an error and
                    // throws IllegalStateException.
                    if (data == null) {
                        throw IllegalStateException("No result for offers tfn")
                    }
                    // If no result can be read from the data, the whole method returns and the
                    // presenter is not called.
                    presenter.onTfnInputChanged(ZalneVelActivity.Companion.getResult(data) ?: return)
                }
            }

            ENTER_TFN_JOINT_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data == null) {
                        throw IllegalStateException("No result for offers tfn")
                    }
                    presenter.onTfnInputConfirmed(ZalneVelActivity.Companion.getResult(data) ?: return)
                }
            }

            // This branch does not check resultCode; the account is passed on only when data, its
            // extras and an Account stored under the selected-account key are all present.
            SELECT_ACCOUNT_CODE -> {
                data?.let { d ->
                    d.extras?.let { extras ->
                        val selectedAccount: Account? = if (isAtLeastAndroid13()) {
                            // The typed getSerializable overload exists only from Android 13 (API
                            // 33); older versions use the untyped call with a safe cast, which
                            // yields null for a value of another type.
                            extras.getSerializable(
                                INTENT_EXTRA_SELECTED_ACCOUNT,
                                Account::class.java
                            )
                        } else {
                            extras.getSerializable(INTENT_EXTRA_SELECTED_ACCOUNT) as? Account
                        }
                        selectedAccount?.let {
                            // The selected account is wrapped in an AccountWrapper before it is
                            // handed to the presenter.
                            presenter.onAccountSelected(AccountWrapper(it))
                        }
                    }
                }
            }

            SELECT_JOINT_HOLDER_CODE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The return inside the argument skips the presenter call when data is null or
                    // no holder can be extracted from it.
                    presenter.onJointHolderSelected(
                        data?.let { d ->
                            SelectJointAccountHolderActivity.Companion.extractSelectedHolder(d)
                        } ?: return)

                }
            }
        }
    }

    /**
     * Schedule a background reload of the data
     */
    override fun hideContent() {
        // requireContext throws IllegalStateException if this runs while the fragment is detached.
        LoadDataBackgroundWorker.scheduleWork(requireContext())
    }

    /**
     * The request codes 123 to 126 are all different so that onActivityResult can tell the
     * launched screens apart.
     */
    companion object {
        private const val SELECT_ACCOUNT_CODE = 123
        private const val ENTER_TFN_SINGLE_CODE = 124
        private const val ENTER_TFN_JOINT_CODE = 125
        private const val SELECT_JOINT_HOLDER_CODE = 126
        private const val INTENT_EXTRA_SELECTED_ACCOUNT = "selected_account"
    }
}

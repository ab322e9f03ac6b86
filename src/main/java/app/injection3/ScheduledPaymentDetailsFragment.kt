/*
 * Shows one scheduled payment and lets the user edit or delete it. Arguments seed the screen: a
 * serialized display item is shown at once, while an id alone shows nothing until loading
 * finishes. Either way the view model reloads the payment. Two LiveData streams drive the UI:
 * paymentDetails re-renders the list and updates the item that edit and delete act on, and
 * paymentState reports how a delete went. Progress, errors and navigation go through the hosting
 * ScheduledPaymentsActivity.
 */
package app.injection3

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics2.Analytics
import app.core.FeatureFlags
import app.dashboard.feature.FeatureFlag
import app.di8.DaggerPaymentsInjector
import app.scheduledpayment.ScheduledPaymentMapper
import app.scheduledpayment.ScheduledPaymentState
import app.scheduledpayment.ScheduledPaymentViewModel
import app.util3.Resource
import app.util3.Status
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import app.wallpaper.WallpaperFragment
import au.com.valrevan.R
import au.com.valrevan.banking.scheduledpayments.activity.ScheduledPaymentsActivity
import au.com.valrevan.banking.scheduledpayments.item.ScheduledPaymentDetailsItem
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.widget.SpaceItem
import javax.inject.Inject

/**
 * One scheduled payment: its details (amount, accounts, when it is paid), with editing (the update
 * screen) and deleting. Opened from the list with the payment, or from a link with its id; either
 * way the payment is loaded again, so its accounts and payee are current.
 */
class ScheduledPaymentDetailsFragment : WallpaperFragment() {
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var featureFlagManager: FeatureFlags
    @Inject lateinit var viewModelFactory: ViewModelFactory<ScheduledPaymentViewModel>

    /**
     * Created lazily on first access, which happens in onViewCreated, after onCreate has injected
     * the factory.
     */
    private val viewModel: ScheduledPaymentViewModel by viewModels { viewModelFactory }
    private val adapter = ItemListAdapter()
    /**
     * The payment currently on screen. It stays null until the arguments or a load supply one, and
     * edit and delete clicks do nothing while it is null.
     */
    private var item: ScheduledPaymentDisplayItem? = null

    /**
     * Null when the fragment is detached or hosted by another activity; every host call then
     * quietly does nothing.
     */
    private val host: ScheduledPaymentsActivity? get() = activity as? ScheduledPaymentsActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the lateinit fields are set before any later
        // lifecycle step reads them.
        DaggerPaymentsInjector.newBuilder()
            .setAppContext(requireActivity().getAppComponent())
            .build()
            .injectScheduledPaymentDetailsFragment(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_scheduled_payment_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.spd_list)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        view.findViewById<View>(R.id.spd_back).setOnClickListener { host?.onBackPressed() }
        view.findViewById<View>(R.id.spd_edit).setOnClickListener { item?.let(::openUpdate) }
        view.findViewById<View>(R.id.spd_delete).setOnClickListener { item?.let(::delete) }

        // The cast gives null when the arguments were built from an id only, which leaves the
        // screen empty until loading finishes.
        @Suppress("DEPRECATION")
        item = requireArguments().getSerializable(ARG_ITEM) as? ScheduledPaymentDisplayItem
        item?.let(::show)
        viewModel.paymentDetails.observe(viewLifecycleOwner, ::onDetails)
        viewModel.paymentState.observe(viewLifecycleOwner, ::onPaymentState)
        load()
    }

    /**
     * An explicit id argument wins over the id of the passed item; with neither, load does
     * nothing.
     */
    private fun paymentId(): String? =
        requireArguments().getString(ARG_ID) ?: item?.scheduledPayment?.id

    private fun load() {
        // Forces a fresh fetch even when a payment item was passed, so its accounts and payee are
        // current.
        paymentId()?.let { viewModel.loadScheduledPayment(it, forceRefresh = true) }
    }

    private fun onDetails(resource: Resource<ScheduledPaymentDisplayItem>) {
        when (resource.status) {
            Status.LOADING -> host?.setProgressVisible(true)
            Status.SUCCESS -> {
                host?.setProgressVisible(false)
                resource.data?.let(::show)
            }
            // The retry action only re-runs the load; it does not hide progress itself.
            Status.ERROR -> host?.showError { load() }
        }
    }

    private fun onPaymentState(state: ScheduledPaymentState) {
        when (state) {
            ScheduledPaymentState.LoadingState -> host?.setProgressVisible(true)
            is ScheduledPaymentState.SUCCESS -> {
                host?.setProgressVisible(false)
                requireBaseActivity.showToast(state.msg)
                host?.onBackPressed()
            }
            ScheduledPaymentState.CutOffPassedState -> {
                host?.setProgressVisible(false)
                host?.showFragment(
                    ScheduledPaymentErrorFragment.newInstance(
                        getString(R.string.scheduled_payment_cutoff_passed_error_title),
                        getString(R.string.scheduled_payment_cutoff_passed_error_body)
                    )
                )
            }
            // The retry repeats the delete for the current item, and does nothing if no item is
            // shown.
            ScheduledPaymentState.ErrorState -> host?.showError { item?.let(::delete) }
        }
    }

    /**
     * Stores the item first, so that edit and delete act on the latest loaded version. Read-only
     * payments hide both buttons.
     */
    private fun show(displayItem: ScheduledPaymentDisplayItem) {
        item = displayItem
        val readOnly = displayItem.uiState.isReadOnly
        view?.findViewById<View>(R.id.spd_edit)?.visibility = if (readOnly) View.GONE else View.VISIBLE
        view?.findViewById<View>(R.id.spd_delete)?.visibility = if (readOnly) View.GONE else View.VISIBLE
        val payment = displayItem.scheduledPayment
        // This is null when the payment has no schedule, which leaves frequency, paying, arriving
        // and until empty.
        val time = payment?.schedule?.let { ScheduledPaymentMapper.toScheduleSummary(resources, it, payment.paymentType) }
        val rows = mutableListOf<BaseItem<*, *>>(
            ScheduledPaymentDetailsItem(
                ScheduledPaymentDetailsItem.Content(
                    amount = with(ScheduledPaymentMapper) { payment?.amount.formatAmount() },
                    description = payment?.description,
                    fromAccount = displayItem.fromAccount,
                    toAccount = displayItem.internalToAccount,
                    payee = displayItem.payee,
                    paymentFrequency = time?.frequency,
                    payingWhen = time?.paying,
                    arrivingWhen = time?.arriving,
                    untilWhen = time?.until,
                    paymentType = with(ScheduledPaymentMapper) { displayItem.paymentTypeLabel(resources) },
                    additionalInfoEnabled = displayItem.uiState.additionalInfoEnabled,
                    additionalInfoVisible = displayItem.uiState.additionalInfoVisible,
                    isFavouritePayeeEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.FAVOURITE_PAYEE.flagName),
                    delayHint = null
                )
            ),
            SpaceItem("BottomSpace", "medium")
        )
        adapter.setItems(rows)
    }

    private fun openUpdate(displayItem: ScheduledPaymentDisplayItem) {
        host?.showFragment(ScheduledPaymentUpdateFragment.newInstance(displayItem))
    }

    private fun delete(displayItem: ScheduledPaymentDisplayItem) {
        viewModel.deletePayment(displayItem, getString(R.string.scheduled_payment_details_deleted))
    }

    /**
     * Only the bitmap is used; before the view exists or after it is destroyed, the call does
     * nothing.
     */
    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        view?.findViewById<ImageView>(R.id.spd_background)?.setImageBitmap(bitmap)
    }

    companion object {
        private const val ARG_ITEM = "param_scheduled_payment_display"
        private const val ARG_ID = "param_scheduled_payment_id"

        /**
         * Passing the item lets details show at once; the id is taken from it for the reload.
         */
        fun newInstance(item: ScheduledPaymentDisplayItem): ScheduledPaymentDetailsFragment =
            ScheduledPaymentDetailsFragment().apply {
                arguments = Bundle().apply { putSerializable(ARG_ITEM, item) }
            }

        /**
         * An id only, as from a link; the screen stays empty until the load succeeds.
         */
        fun newInstance(id: String): ScheduledPaymentDetailsFragment =
            ScheduledPaymentDetailsFragment().apply {
                arguments = Bundle().apply { putString(ARG_ID, id) }
            }
    }
}

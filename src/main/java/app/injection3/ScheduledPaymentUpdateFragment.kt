/*
 * Shows an editable summary of one scheduled payment and lets the user change its amount and
 * description, or its schedule through another screen, before moving on to a review screen.
 * onCreate injects the view-model factory, onCreateView inflates the binding, and onViewCreated
 * reads the payment from the arguments, sets up the list and buttons, and binds the details. The
 * callback object attached in init swaps the held scheduledPaymentDisplayItem for an edited copy
 * on each change and turns the Next button on or off. A schedule returned from the launched screen
 * is merged into the held item and the list is rebound. Next hands the current copy to
 * ScheduledPaymentReviewFragment.
 */
package app.injection3

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.payments.databinding.FragmentScheduledPaymentUpdateBinding
import au.com.valrevan.banking.scheduledpayments.activity.ScheduledPaymentsActivity
import au.com.valrevan.banking.scheduledpayments.item.ScheduledPaymentEditDetailsItem
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.payment.view.activity.AddScheduleActivity
import au.com.valrevan.recyclerview.adapter.ItemListAdapter
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.widget.SpaceItem
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import com.valrevan.service.api.payment.helper.isInternalTransfer
import com.valrevan.service.api.payment.model.PaymentScheduleDto
import app.util3.ViewModelFactory
import common.filterCurrency
import app.util3.getAppComponent
import app.util3.KeyboardHelper
import app.util3.viewLifecycleProperty
import app.di8.DaggerPaymentsInjector
import payments.view.base.PaymentConfirmationBase
import app.util2.isAtLeastAndroid13
import app.scheduledpayment.ScheduledPaymentMapper
import app.scheduledpayment.UpdatePaymentDetailsViewModel
import app.wallpaper.WallpaperFragment
import java.math.BigDecimal
import javax.inject.Inject
import paymentsres.R as PaymentsR
import sharedres.R as SharedR

class ScheduledPaymentUpdateFragment : WallpaperFragment() {
    /**
     * Set by injectDependencies in onCreate; the viewModels delegate reads it lazily, so it must
     * be set before viewModel is first used in onViewCreated.
     */
    @Inject lateinit var viewModelFactory: ViewModelFactory<UpdatePaymentDetailsViewModel>
    private val viewModel: UpdatePaymentDetailsViewModel by viewModels { viewModelFactory }
    /**
     * Created with the fragment so that init can attach the item callbacks before any view exists.
     */
    private val adapter = ItemListAdapter()
    /**
     * Assigned in onCreateView; the callbacks set up in init read it, so they rely on being called
     * while the view is alive.
     */
    private var binding: FragmentScheduledPaymentUpdateBinding by viewLifecycleProperty()
    /**
     * Holds the working copy of the payment; edits replace it with copies, and reading it before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Throws IllegalStateException if the fragment was created without arguments; newInstance
        // always supplies them.
        val arguments = requireArguments()
        // getSerializable(String, Class) is only available from Android 13
        scheduledPaymentDisplayItem = if (isAtLeastAndroid13()) {
            arguments.getSerializable("param_scheduled_payment_display", ScheduledPaymentDisplayItem::class.java)
                ?: throw IllegalArgumentException("Missing Serializable for param_scheduled_payment_display")
        } else {
            // A missing entry or an object of another type makes this cast throw rather than yield
            // null.
            arguments.getSerializable("param_scheduled_payment_display") as ScheduledPaymentDisplayItem
        }
        // set data into viewmodel
        viewModel.loadPaymentDetails(
            scheduledPaymentDisplayItem,
            resources
        )
        // Attaches the adapter and button listeners; bindDetails then fills that adapter with the
        // first version of the list.
        setupViews()
        bindDetails(
            item = scheduledPaymentDisplayItem,
            scheduledPaymentDto = scheduledPaymentDisplayItem.scheduledPayment?.schedule
        )
    }

    /**
     * Registered as a property initializer, so registration happens at construction, before the
     * fragment is started, as the Activity Result API requires.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        onScheduleResult(result = it)
    }

    init {
        // The list items call back into this object for amount, description, analytics and
        // schedule actions.
        adapter.setOnItemClickListener(object : PaymentConfirmationBase() {
            override fun setAmount(amount: String) {
                // Next is enabled only when the text parses and is not zero; compareTo is used so
                // that "0.00" counts as zero despite its scale, and empty or unparsable text gives
                // null and disables the button.
                if (amount.parseAmount() != null && amount.parseAmount()?.compareTo(BigDecimal.ZERO) != 0) {
                    binding.bottomButtons.primaryEnabled = true
                    // If scheduledPayment is null, the copy stays null and the entered amount is
                    // not kept there.
                    scheduledPaymentDisplayItem = scheduledPaymentDisplayItem.copy(
                        scheduledPayment = scheduledPaymentDisplayItem.scheduledPayment?.copy(
                            amount = amount.parseAmount()
                        )
                    )
                    // The template is changed in place rather than through copy, so it is kept in
                    // step with the new amount.
                    scheduledPaymentDisplayItem.paymentTemplate?.amount = filterCurrency(amount).toBigDecimalOrNull()
                } else {
                    binding.bottomButtons.primaryEnabled = false
                }
            }

            override fun bindAttachmentView(view: View) {
                MeltaTecSdk
                    .attachView(
                        BcCustomAttribute.bc_schedule_payment_amount_textfield,
                        view
                    )
            }

            // Thumbnails are not shown on this screen, so nothing is loaded.
            override fun loadThumbnail(
                attachmentId: String,
                view: View
            ) = Unit

            override fun setDescription(description: String) {
                scheduledPaymentDisplayItem = scheduledPaymentDisplayItem.copy(
                    scheduledPayment = scheduledPaymentDisplayItem.scheduledPayment?.copy(
                        description = description
                    )
                )
                // As for the amount, the template's description is kept in step by changing it in
                // place.
                scheduledPaymentDisplayItem.paymentTemplate?.description = description
            }

            // Opens the schedule editor only for a payment that already has an id; otherwise
            // nothing is launched, but the analytics screen context is still set.
            override fun clearAttachment() {
                val scheduledPayment = scheduledPaymentDisplayItem.scheduledPayment
                val intent = if (scheduledPayment?.id != null) {
                    AddScheduleActivity.createIntent(
                        context = requireContext(),
                        isScheduledRepaymentFlow = true,
                        isInternalTransfer = scheduledPaymentDisplayItem.paymentTemplate?.isInternalTransfer() ?: false
                    )
                } else {
                    null
                }
                if (intent != null) {
                    activityLauncher.launch(
                        requireBaseActivity,
                        intent,
                        activityResultLauncher
                    )
                }
                MeltaTecSdk.setContext(Screen.m_payments_update_payment_calendar)
            }
        })
    }

    /**
     * Passes on a copy with additionalInfoVisible set to false and leaves the held item as it is;
     * the cast throws if the host is not a ScheduledPaymentsActivity.
     */
    private fun onNextClicked(view: View) {
        MeltaTecSdk.attachView(
            BcCustomAttribute.bc_schedule_payments_next_button,
            view
        )
        KeyboardHelper.hideKeyboard(requireContext())
        (activity as ScheduledPaymentsActivity).showFragment(
            ScheduledPaymentReviewFragment.newInstance(
                scheduledPaymentDisplayItem = scheduledPaymentDisplayItem.copy(
                    uiState = scheduledPaymentDisplayItem.uiState.copy(
                        additionalInfoVisible = false
                    )
                )
            )
        )
    }

    /**
     * Rebuilds the whole list, one details item and a bottom spacer, on each call, so it can be
     * called again after the schedule changes.
     */
    private fun bindDetails(
        item: ScheduledPaymentDisplayItem,
        scheduledPaymentDto: PaymentScheduleDto?
    ) {
        binding.titleText.text = getString(PaymentsR.string.scheduled_payments_update_header_title)
        // With no schedule, time is null, and the paying, arriving, until and frequency fields all
        // bind as null.
        val time = scheduledPaymentDto?.let {
            ScheduledPaymentMapper.toScheduleSummary(
                resources = resources,
                scheduleDto = it,
                paymentType = scheduledPaymentDto.scheduleType
            )
        }
        val amount = with(ScheduledPaymentMapper) { item.scheduledPayment?.amount.formatAmount() }
        val data = mutableListOf<BaseItem<*, *>>()
        data.add(
            ScheduledPaymentEditDetailsItem(
                content = ScheduledPaymentEditDetailsItem.Content(
                    amount = amount,
                    availableFunds = item.fromAccount?.displayAvailableBalance,
                    description = item.scheduledPayment?.description,
                    descriptionEditable = ScheduledPaymentMapper.getDescriptionText(item, resources) !=
                        getString(SharedR.string.scheduled_payments_update_description_none),
                    fromAccount = item.fromAccount,
                    toAccount = item.internalToAccount,
                    payee = item.payee,
                    payingWhen = time?.paying,
                    arrivingWhen = time?.arriving,
                    untilWhen = time?.until,
                    paymentFrequency = time?.frequency,
                    paymentType = item.scheduledPayment?.paymentType?.let {
                        with(ScheduledPaymentMapper) { it.paymentTypeName(resources) }
                    },
                    additionalInfoEnabled = item.uiState.additionalInfoEnabled,
                    additionalInfoVisible = item.uiState.additionalInfoVisible,
                    category = item.scheduledPayment?.meta?.category,
                    notes = item.scheduledPayment?.meta?.notes,
                    taxRelated = item.scheduledPayment?.meta?.tags?.contains("tax") ?: false,
                    internalTransfer = item.scheduledPayment?.meta?.getFlagAsTransactionFlagsDto()?.internalPayment ?: false,
                    hasAttachments = item.scheduledPayment?.attachments?.isNotEmpty() ?: false
                )
            )
        )
        // The fixed key gives the spacer the same identity on every rebind.
        data.add(SpaceItem(key = "BottomSpace", size = "medium"))
        adapter.submitList(data)
    }

    /**
     * Gives null for a null receiver or for text that does not parse after filterCurrency.
     */
    private fun String?.parseAmount(): BigDecimal? = this?.let { filterCurrency(it).toBigDecimalOrNull() }

    private fun onBackClicked(view: View) {
        KeyboardHelper.hideKeyboard(requireContext())
        // Only a ScheduledPaymentsActivity host is asked to go back; any other host does nothing
        // here.
        if (activity is ScheduledPaymentsActivity) {
            (activity as ScheduledPaymentsActivity).onBackPressed()
        }
    }

    /**
     * Ignores any result other than RESULT_OK; missing extras or a missing "param_schedule" entry
     * leaves the payment and list unchanged.
     */
    private fun onScheduleResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val extras = result.data?.extras
            val scheduledPaymentDto: PaymentScheduleDto? = if (extras != null) {
                if (isAtLeastAndroid13()) {
                    extras.getSerializable("param_schedule", PaymentScheduleDto::class.java)
                } else {
                    // The safe cast turns an entry of the wrong type into null on older Android
                    // versions.
                    extras.getSerializable("param_schedule") as? PaymentScheduleDto
                }
            } else {
                null
            }
            // Built before the null check but only used when a schedule came back.
            val scheduledPayment = scheduledPaymentDisplayItem.scheduledPayment?.copy(
                schedule = scheduledPaymentDto
            )
            scheduledPaymentDto?.let {
                scheduledPaymentDisplayItem = scheduledPaymentDisplayItem.copy(
                    scheduledPayment = scheduledPayment
                )
                bindDetails(
                    item = scheduledPaymentDisplayItem,
                    scheduledPaymentDto = scheduledPaymentDto
                )
            }
        }
    }

    private fun setupViews() {
        // Uses a vertical, non-reversed linear layout for the single column of items.
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        binding.bottomButtons.setOnPrimaryButtonClickListener {
            onNextClicked(it)
        }
        binding.backButton.setOnClickListener { onBackClicked(it) }
    }

    private fun injectDependencies() {
        // Builds a component from the app component found through the host activity.
        val appComponent = DaggerPaymentsInjector.newBuilder()
            .setAppContext(requireActivity().getAppComponent())
            .build()
        appComponent.injectScheduledPaymentUpdateFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so the factory is already set by the time anything after
        // it can reach viewModel.
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun setBlurredBackgroundImage(
        bitmap: Bitmap,
        imageId: Int
    ) {
        // Only the bitmap is used; imageId is ignored.
        binding.blurredBackground.setImageBitmap(bitmap)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the returned root becomes the fragment's view.
        binding = FragmentScheduledPaymentUpdateBinding.inflate(inflater)
        return binding.root
    }

    companion object {
        /**
         * Stores the item under the same key that onViewCreated reads; the item must be
         * Serializable to fit in the Bundle.
         */
        fun newInstance(scheduledPaymentDisplayItem: ScheduledPaymentDisplayItem): ScheduledPaymentUpdateFragment {
            val ScheduledPaymentUpdateFragment = ScheduledPaymentUpdateFragment()
            val arguments = Bundle()
            arguments.putSerializable(
                "param_scheduled_payment_display",
                scheduledPaymentDisplayItem
            )
            ScheduledPaymentUpdateFragment.arguments = arguments
            return ScheduledPaymentUpdateFragment
        }
    }
}

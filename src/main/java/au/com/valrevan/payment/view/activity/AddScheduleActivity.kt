/*
 * Runs the screen for choosing a payment schedule: user actions (cancel, previous, next, date and
 * option picks) go to the injected RepaymentSchedulePresenter, which calls back through the
 * PaymentScheduleView methods to set labels, the date range, the selected date, dialogs and the
 * result. Three boolean extras from createIntent choose the toolbar title, the scheduled-repayment
 * toggle and what the next button does. The presenter is detached on destroy, and pending delayed
 * work is dropped.
 */
package au.com.valrevan.payment.view.activity

import addschedule.inject.DaggerAddScheduleComponent
import addschedule.inject.SchedulePresenterFactory
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.oneui.customview.CustomMaterialCalendarView
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.widget.ToastHelper
import com.valrevan.service.api.payment.model.PaymentScheduleDto
import databinding.ActivityAddScheduleBinding
import app.datepicker.DatePickerListener
import javax.inject.Inject
import mqui.customview.MqStickyButton
import app.payee3.PaymentManager
import app.payment.request.RepaymentSchedulePresenter
import app.payment.view.PaymentScheduleView
import resources.R
import app.util3.getAppComponent
import app.wallpaper.WallpaperActivity
import app.windowstate.ActivityNavigator

class AddScheduleActivity : WallpaperActivity(), PaymentScheduleView {

    private val layoutBg: ImageView
        get() = binding.layoutBg
    private val txtToolbarTitle: TextView
        get() = binding.txtToolbarTitle
    val nextButton: MqStickyButton
        get() = binding.nextStickyButton

    /**
     * Set by injectDependencies; as lateinit, any use before that call throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    internal lateinit var mAddSchedulePresenter: RepaymentSchedulePresenter
    private lateinit var customMaterialCalendarView: CustomMaterialCalendarView
    private lateinit var binding: ActivityAddScheduleBinding

    companion object {
        /**
         * Keys must match those read in onCreate and onNextClicked exactly, including the case of
         * "is_Scheduled_payment_flow". isInternalTransfer has no default, so createIntent(ctx,
         * isInternalTransfer = true) gives false, false, true: the internal-transfer title, the
         * scheduled toggle off, and the next button handled by the presenter.
         */
        fun createIntent(
            context: Context,
            isCreditCardRepaymentFlow: Boolean = false,
            isScheduledRepaymentFlow: Boolean = false,
            isInternalTransfer: Boolean
        ) =
            Intent(context, AddScheduleActivity::class.java).apply {
                val bundle = Bundle()
                bundle.putBoolean("is_credit_card_repayment_flow", isCreditCardRepaymentFlow)
                bundle.putBoolean("is_Scheduled_payment_flow", isScheduledRepaymentFlow)
                bundle.putBoolean("is_internal_transfer", isInternalTransfer)
                putExtras(bundle)
            }
    }

    private fun injectDependencies() {
        DaggerAddScheduleComponent.builder()
            .appComponent(getAppComponent(this))
            .module(SchedulePresenterFactory())
            .build()
            .inject(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs first so mAddSchedulePresenter is set before this method uses it.
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        customMaterialCalendarView = CustomMaterialCalendarView(this)
        binding = ActivityAddScheduleBinding.inflate(layoutInflater)
        setContentView(binding.root)



        binding.photoView.setOnClickListener { onCancelClicked() }
        binding.primaryLabel.setOnClickListener { onPreviousClicked() }

        // The presenter gets saved state before onAttach connects this view, and gets the
        // scheduled-flow flag only after attaching.
        mAddSchedulePresenter.restoreInstanceState(savedInstanceState)
        mAddSchedulePresenter.onAttach(this)
        // Absent extras read as false, so an intent not built by createIntent gets the repayment
        // title and the scheduled toggle off.
        val isScheduledRepayment = intent.getBooleanExtra("is_Scheduled_payment_flow", false)
        mAddSchedulePresenter.onScheduledRepaymentToggled(isScheduledRepayment)
        if (intent.getBooleanExtra("is_internal_transfer", false)) {
            txtToolbarTitle.setText(getString(R.string.title_set_schedule_for_internal_transfer))
        } else {
            txtToolbarTitle.text = getString(R.string.title_set_schedule_for_repayment)

        }
        // The transition is held back and released 250 ms later on mainHandler; onDestroy clears
        // that release if it is still pending.
        ActivityNavigator.postponeEnterTransition(this)

        mainHandler.postDelayed({ ActivityNavigator.startPostponedEnterTransition(this) }, 250)

        // A null date is ignored, and dismissing the calendar does nothing.
        customMaterialCalendarView.setOnDatePickerListener(object : DatePickerListener {
            override fun onDateSelected(date: Long?) {
                date?.let { mAddSchedulePresenter.onDateSelected(it) }
            }
            override fun onDismiss() {
            }
        })
        nextButton.setOnPrimaryButtonClickListener { onNextClicked() }
    }

    fun onCancelClicked() {
        mAddSchedulePresenter.onCancelClicked()
    }

    fun onPreviousClicked() {
        mAddSchedulePresenter.onPreviousClicked()
    }

    override fun setButtonText(buttonText: String) {
        nextButton.primaryLabel = buttonText
    }

    override fun setBlurredBackgroundImage(bitmap: Bitmap, imageId: Int) {
        layoutBg.setImageBitmap(bitmap)
    }

    /**
     * The close button only dismisses; neither closing nor cancelling reports back to the
     * presenter.
     */
    override fun showError2(errorMessage: String) {
        val builder = DialogBuilderFactory.createDialogBuilder(this)
        builder.setMessage(errorMessage)
        builder.setPositiveButton(getString(R.string.close)) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.show()
    }

    override fun setTimeRange(minTime: Long, maxTime: Long) {
        customMaterialCalendarView.setDateRange(minTime, maxTime)
    }

    /**
     * Selecting the date and placing the calendar in the header are deferred by the same 250 ms as
     * the enter transition.
     */
    override fun setTimeInMillis(timeInMillis: Long) {
        mainHandler.postDelayed({ showCalendarForDate(this, timeInMillis) }, 250)
    }

    override fun showHeading(title: String) {
        txtToolbarTitle.text = title
    }


    /**
     * The presenter receives the chosen string, not its index; cancelling the dialog calls
     * onOptionsCancelled instead.
     */
    override fun showOptions(options: List<String>) {
        val array = options.toTypedArray()
        val builder = DialogBuilderFactory.createDialogBuilder(this)
        builder.setItems(array) { _, i ->
            mAddSchedulePresenter.onOptionSelected(array[i])
        }
        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.setOnCancelListener {
            mAddSchedulePresenter.onOptionsCancelled()
        }
        dialog.show()
    }

    override fun showSnackBarMessage(errorMessage: String) {
        showSnackBar(errorMessage, ToastHelper.ToastType.ERROR)
    }

    /**
     * The caller receives RESULT_CANCELED with an empty extras bundle, so no "param_schedule" is
     * present.
     */
    override fun cancelSchedule() {
        val intent = Intent()
        intent.putExtras(Bundle())
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    /**
     * The caller reads the schedule back from "param_schedule"; putSerializable requires
     * PaymentScheduleDto to be Serializable.
     */
    override fun showSchedule(scheduleDto: PaymentScheduleDto) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("param_schedule", scheduleDto)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        mAddSchedulePresenter.onDetach()
        // A null token removes every pending callback and message, so the delayed calendar display
        // and transition start cannot run after destroy.
        mainHandler.removeCallbacksAndMessages(null)
    }

    private fun showCalendarForDate(
        addScheduleActivity: AddScheduleActivity,
        timeInMillis: Long
    ) {
        addScheduleActivity.customMaterialCalendarView.setSelectedDate(timeInMillis)
        // Clearing first keeps repeated setTimeInMillis calls valid, because adding the same
        // calendar view while it still has a parent would fail.
        addScheduleActivity.binding.headerLayout.removeAllViews()
        addScheduleActivity.binding.headerLayout.addView(addScheduleActivity.customMaterialCalendarView)
    }
    private fun onNextClicked() {
        // Credit card repayments go straight to the first supported option
        if (intent.getBooleanExtra("is_credit_card_repayment_flow", false)) {
            // Needs at least one supported option; get(0) on an empty result throws an
            // index-out-of-bounds exception.
            mAddSchedulePresenter.onOptionSelected(
                PaymentManager.getSupportedBeforePaymentOptions().get(
                    0
                )
            )
        } else {
            mAddSchedulePresenter.onNextClicked()
        }
    }
}

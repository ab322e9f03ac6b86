/*
 * Shows the success screen after a car-loan direct debit or repayment change. The confirm model
 * arrives as a serialized fragment argument set by newInstance. The repayment data comes from the
 * view model shared with the host activity, read in onCreate. onViewCreated fills the status tile
 * and chooses the footer text from the action type. It wires the action button either to finish
 * the activity with an OK result or to go to the dashboard, depending on the view model's entry
 * point, and logs analytics on view and tap.
 */
package carloan.directdebit2

import analytics2.Analytics
import analytics2.AnalyticsEvent
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.carloan.repayment.CarLoanViewModel
import app.directdebit.AccountCloseType
import app.directdebit.ConfirmUiModel
import app.directdebit.TileActionType
import app.di4.DaggerAppComponent
import app.resources5.ResourceIds
import app.ui.binding.RepaymentStatusBinding
import app.util2.isAtLeastAndroid13
import app.util3.DateUtils
import app.util3.getAppComponent
import app.util3.setTextOrGone
import app.util3.viewLifecycleProperty
import au.com.valrevan.carloan.activity.CarLoanDirectDebitActivity
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import javax.inject.Inject

class DirectDebitSuccessFragment : Fragment() {

    @Inject
    lateinit var analytics: Analytics
    private lateinit var viewModel: CarLoanViewModel

    /**
     * Set only when the view model holds a value. onViewCreated reads it whenever a confirm model
     * is present, so an unset value there throws on lateinit access.
     */
    lateinit var repaymentAndAccount: RepaymentAndAccount

    private var binding: RepaymentStatusBinding by viewLifecycleProperty()

    /**
     * Read from the arguments on every access. Android 13 and later use the typed overload, older
     * versions cast, and an absent or mismatched value yields null.
     */
    private val confirmUiModel: ConfirmUiModel?
        get() = arguments?.let {
            if (isAtLeastAndroid13()) {
                it.getSerializable(CONFIRM_UI_MODEL, ConfirmUiModel::class.java)
            } else {
                it.getSerializable(CONFIRM_UI_MODEL) as? ConfirmUiModel
            }
        }

    private fun injectMembers() {
        DaggerAppComponent.builder().appComponent(requireActivity().getAppComponent())
            .build().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectMembers()
        // Scoped to the host activity, so this is the same instance the earlier steps of the flow
        // filled. The plain cast throws if the host is a different activity.
        viewModel = ViewModelProvider(activity as CarLoanDirectDebitActivity)[CarLoanViewModel::class.java]
        viewModel.repaymentAndAccount?.let {
            repaymentAndAccount = it
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = RepaymentStatusBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics.trackEvent(AnalyticsEvent("ddcl_success_screen_view"))

        confirmUiModel?.let {
            binding.statusView.setupRepaymentConfirmTile(it)

            val repaymentDueDate = repaymentAndAccount.repayment.repaymentDueDate
            // Converts a year-month-day string into day, abbreviated month name and year for
            // display.
            val dueDate = DateUtils.convertDate(repaymentDueDate, inputFormat = "yyyy-MM-dd", outputFormat = "dd MMM yyyy")

            val dueDateText = getString(ResourceIds.direct_debit_success_due_date, dueDate)

            // Covers every listed action type. Only cancellation also shows the due date, in the
            // header, and the other branches leave the header as inflated.
            val footerText = when (it.actionType) {
                TileActionType.CANCEL_REPAYMENT -> {
                    binding.headerText.setTextOrGone(dueDateText)
                    getString(ResourceIds.direct_debit_success_cancel)
                }
                TileActionType.SETUP_FEES, TileActionType.UPDATE_FEES -> getString(ResourceIds.direct_debit_success_fees)
                TileActionType.SETUP_DIRECT_DEBIT, TileActionType.SETUP_REPAYMENT -> getString(ResourceIds.direct_debit_success_setup)
                TileActionType.UPDATE_DIRECT_DEBIT, TileActionType.UPDATE_REPAYMENT -> getString(ResourceIds.direct_debit_success_update)
            }

            binding.footerText.setText(footerText)
        }

        // A savings account closure entry relabels the button and returns to the caller instead of
        // opening the dashboard. Other entry points keep the layout's own label.
        if (viewModel.entryPoint == AccountCloseType.SAVINGS_ACCOUNT_CLOSURE) {
            binding.actionButton.primaryLabel = getString(ResourceIds.direct_debit_success_closure_button)

            binding.actionButton.setOnPrimaryButtonClickListener {
                trackAndFinishActivity()
            }
        } else {
            binding.actionButton.setOnPrimaryButtonClickListener {
                trackAndNavigateToAccounts()
            }
        }
    }

    /**
     * The result is set before finishing so the calling activity receives RESULT_OK.
     */
    private fun trackAndFinishActivity() {
        analytics.trackEvent(AnalyticsEvent("ddcl_success_screen_tap_go_to_accounts_button"))
        (activity as? CarLoanDirectDebitActivity)?.setResult(Activity.RESULT_OK)
        (activity as? CarLoanDirectDebitActivity)?.finish()
    }

    private fun trackAndNavigateToAccounts() {
        analytics.trackEvent(AnalyticsEvent("ddcl_success_screen_tap_go_to_accounts_button"))
        (activity as? CarLoanDirectDebitActivity)?.navigateToDashboard()
    }

    companion object {
        private const val CONFIRM_UI_MODEL = "confirm_ui_model"

        /**
         * A null model is still stored, which leaves the tile and footer unset on the success
         * screen.
         */
        fun newInstance(confirmUiModel: ConfirmUiModel?): DirectDebitSuccessFragment =
            DirectDebitSuccessFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(CONFIRM_UI_MODEL, confirmUiModel)
                }
            }
    }
}

/*
 * Shows a car loan's repayment summary and starts the flow to set up or change its direct debit.
 * onCreate injects analytics and takes the repayment and account from the view model it shares
 * with the host activity. onViewCreated then fills the top bar, a due-today reminder and the
 * repayment tile from that data, and wires the sticky button. Pressing the button builds a request
 * DTO and a confirmation model from the current data and the tile's texts, then pushes the account
 * selection screen. The host must be a CarLoanDirectDebitActivity, and the view model must already
 * hold repayment data.
 */
package carloan.directdebit2

import analytics2.Analytics
import analytics2.AnalyticsEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.accessibility.text.setHeading
import app.carloan.repayment.CarLoanViewModel
import app.directdebit.ConfirmUiModel
import app.di4.DaggerAppComponent
import app.resources5.R
import app.ui.binding.FragmentMyDirectDebitsBinding
import app.util3.DateUtils
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import au.com.valrevan.carloan.activity.CarLoanDirectDebitActivity
import au.com.valrevan.repository.accounts.model.transformToRequest
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import com.valrevan.service.api.account.model.DirectDebitRequestDto
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MyDirectDebitsFragment : Fragment() {

    private var binding by viewLifecycleProperty<FragmentMyDirectDebitsBinding>()

    @Inject
    lateinit var analytics: Analytics

    private lateinit var viewModel: CarLoanViewModel

    /**
     * Assigned in onCreate only when the view model has data; otherwise the first read in
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var repaymentAndAccount: RepaymentAndAccount

    companion object Factory {
        fun newInstance() = MyDirectDebitsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else so analytics is set before any listener or
        // screen-view event uses it.
        injectDependencies()
        // The provider is scoped to the activity, so this screen shares one CarLoanViewModel with
        // the activity and its other fragments; the cast fails under any other host.
        viewModel = ViewModelProvider(
            activity as CarLoanDirectDebitActivity
        ).get(CarLoanViewModel::class.java)
        viewModel.repaymentAndAccount?.let { repaymentAndAccount = it }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentMyDirectDebitsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            topBar.titleText = getString(R.string.my_direct_debits_title)
            topBar.setHeading(true)
            topBar.backButton.setOnClickListener {
                analytics.trackEvent(analyticsEvent = AnalyticsEvent(category = "ddcl_tap_back_button"))
                requireActivity().onBackPressed()
            }

            // Remind the user when the repayment is due today
            val daysDifference: Int =
                DateUtils.diffFromToday(repaymentAndAccount.repayment.repaymentDueDate, TimeUnit.DAYS)
            // Only a difference of exactly 0 days shows the reminder; for any other value the
            // layout's own visibility is left unchanged.
            if (daysDifference == 0) {
                repaymentReminderLayout.setCarLoanText()
                repaymentReminderLayout.visibility = View.VISIBLE
            }
            feesView.requestFocus()
            feesView.setupCarLoanRepaymentTile(repaymentAndAccount)
        }
        analytics.trackEvent(analyticsEvent = AnalyticsEvent(category = "ddcl_my_direct_debits_screen_view"))

        // This is true only when the list is non-null and has at least one entry, and it picks the
        // Manage or Set up label.
        val doesDirectDebitExist =
            repaymentAndAccount.repayment.directDebitDetails.isNullOrEmpty().not()
        binding.stickyButton.apply {
            primaryLabel =
                if (doesDirectDebitExist) getString(R.string.manage_direct_debit) else getString(R.string.set_up_direct_debit)

            setOnPrimaryButtonClickListener {
                // Both parts are built at click time, so the confirmation uses the tile's texts as
                // they are at that moment.
                val directDebitPair = buildDirectDebitRequest(repaymentAndAccount)
                viewModel.buildDirectDebitDto()
                (activity as? CarLoanDirectDebitActivity)?.addFragment(
                    AccountSelectionFragment.newInstance(
                        directDebitRequestDto = directDebitPair.first,
                        confirmUiModel = directDebitPair.second
                    )
                )
            }
        }
    }

    private fun buildDirectDebitRequest(
        repaymentAndAccount: RepaymentAndAccount
    ): Pair<DirectDebitRequestDto, ConfirmUiModel> {
        val repaymentToAccount = repaymentAndAccount.repaymentToAccount
        // Only the first existing direct debit is sent as the old details; when there is none,
        // oldDirectDebitDetails is null.
        val repaymentDirectDebitDetail = repaymentAndAccount.repayment.directDebitDetails?.firstOrNull()
        val dto = DirectDebitRequestDto(
            oldDirectDebitDetails = repaymentDirectDebitDetail?.transformToRequest(),
            coreVersionTrackingId = repaymentToAccount.coreVersionTrackingId ?: ""
        )

        // The when and amount texts are read from the tile filled in onViewCreated, so this must
        // run while the view exists.
        val confirmUiModel = with(binding.feesView) {
            viewModel.buildConfirmation(
                toAccount = repaymentToAccount,
                whenText = whenDescriptionText,
                amountText = amountDescriptionText
            )
        }
        return Pair(dto, confirmUiModel)
    }
    private fun injectDependencies() {
        // This builds a component on the activity's app component and fills this fragment's
        // @Inject fields, here analytics.
        DaggerAppComponent.builder()
            .appComponent(requireActivity().getAppComponent())
            .build()
            .inject(fragment = this)
    }
}

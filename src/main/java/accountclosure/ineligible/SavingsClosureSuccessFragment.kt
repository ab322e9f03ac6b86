/*
 * Shows the success screen after a savings-type account is closed. It reads the selected account,
 * eligibility response and close result from the view model that the activity shares. From these
 * it fills the headline, body, image, card alert and a footer time shown in the Sydney zone. It
 * tracks screens and events, then watches the logout and loading state for the rest of the view's
 * life.
 */
package accountclosure.ineligible

import accountutil.AccountUtils
import accounts2.getNicknameOrProduct
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import app.accountclosure.AccountClosureViewModel
import app.analytics5.Analytics
import app.analytics5.Screen
import app.colors.ColorRes
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.util3.DateTimeUtils
import app.util3.DateUtils
import app.util3.setVisibleOrInvisible
import app.util3.viewLifecycleProperty
import au.com.valrevan.accountclosure.view.activity.AccountClosureActivity
import au.com.valrevan.databinding.FragmentSavingsAccountClosureSuccessBinding
import com.valrevan.service.api.account.model.AccountClosureEligibilityV3Response
import com.valrevan.service.api.account.model.CloseAccountResponseData
import app.clock.TimeProvider
import java.util.Date
import javax.inject.Inject

/**
 * Depending on the banking product the user closed, the success Fragment will need to send different tracks
 */
class SavingsClosureSuccessFragment : AccountClosureFragment() {

    /**
     * Bound in onCreateView and tied to the view lifecycle, so it may only be read while the view
     * exists.
     */
    private var binding by viewLifecycleProperty<FragmentSavingsAccountClosureSuccessBinding>()
    private lateinit var viewModel: AccountClosureViewModel

    @Inject
    lateinit var kronosRepository: TimeProvider

    /**
     * Called only when the closed account has a card; setVisibleOrInvisible is passed true to show
     * the alert.
     */
    private fun showClosureAlert() {
        binding.closureAlert.setVisibleOrInvisible(isVisible = true)
        binding.closureAlert.setAlertContent(getString(ResourceIds.closure_card_alert))
        binding.closureAlert.setAlertIcon(TypeEightIds.ic_closure_alert, ColorRes.closure_alert_tint)
    }

    /**
     * Injection runs before super.onCreate, so kronosRepository is set before any other lifecycle
     * work.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        (context as AccountClosureActivity).accountClosureUseCaseComponent.inject(this)
        super.onCreate(savedInstanceState)

        // Scoped to AccountClosureActivity, so every closure fragment shares the same view model
        // state.
        viewModel = activity.run {
            ViewModelProvider(this as AccountClosureActivity).get(AccountClosureViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSavingsAccountClosureSuccessBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // With no selected account, no screen is tracked; otherwise the first matching branch wins
        // and an unmatched product type tracks nothing.
        val selectedAccount = viewModel.getSelectedAccount() ?: return
        when {
            selectedAccount.isNonOffsetTransactionAccount() -> Analytics.trackScreen(Screen.m_close_transaction_acct_acknowledgement)
            AccountUtils.isOffsetAccount(selectedAccount) -> Analytics.trackScreen(Screen.m_close_offset_acct_acknowledgement)
            selectedAccount.product.productType == "savings" -> Analytics.trackScreen(Screen.m_close_savings_acct_acknowledgement)
            selectedAccount.product.productType == "bsa" -> Analytics.trackScreen(Screen.m_close_bsa_acknowledgement)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The offset branch sets body, headline and image; the transaction or bsa branch sets only
        // the headline.
        viewModel.getSelectedAccount()?.let { acc ->
            with(binding) {
                labelText.text = acc.accountName
                captionText.text = acc.getNicknameOrProduct()
                hintText.text = acc.formatBsbAccountNumber()

                if (AccountUtils.isOffsetAccount(acc)) {
                    bodyText.text = resources.getString(ResourceIds.offset_closure_body)
                    headlineText.text = resources.getString(ResourceIds.account_closed_headline)
                    imageView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), TypeEightIds.img_closure_status))
                }

                if (acc.isNonOffsetTransactionAccount() || acc.product.productType == "bsa") {
                    headlineText.text = resources.getString(ResourceIds.account_closed_headline)
                }

                if (acc.card != null) {
                    showClosureAlert()
                }
            }
        }

        (viewModel.getEligibilityResponse().value as AccountClosureEligibilityV3Response?)?.data?.unclearedFunds?.let { _ ->
            viewModel.trackEvent("savings_closure_success_uncleared_fund")
            with(binding) {
                bodyText.text = resources.getString(ResourceIds.uncleared_funds_body)
                headlineText.text = resources.getString(ResourceIds.uncleared_funds_headline)
                imageView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), TypeEightIds.img_closure_status))
                noteText.text = resources.getString(ResourceIds.uncleared_funds_note)
            }
        } ?: viewModel.trackEvent("savings_closure_success_view")

        (viewModel.getCloseAccountResult().value as CloseAccountResponseData?)?.timestamp?.let { timeStamp ->
            binding.footerText.text = timeStamp.formatTimestamp(Date(kronosRepository.now()), "yyyy-MM-dd'T'HH:mm:ssZZZZZ")
        } ?: run {
            binding.footerText.text = DateUtils.formatMillisWithZone(kronosRepository.now(), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", true)
                .formatTimestamp(Date(kronosRepository.now()), "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ")
        }

        // The button label comes from the view model's closure title resource, and a tap leads to
        // onSuccessDone.
        with(binding) {
            actionButton.setOnClickListener(::onDoneButtonClicked)
            actionButton.text = getString(viewModel.getClosureTitleRes())
        }

        viewModel.finishIfNoLinked()
        observeViewModel()
        viewModel.trackCloseResult(true)
    }

    /**
     * Both observers use viewLifecycleOwner, so updates stop once the view is destroyed.
     */
    private fun observeViewModel() {
        viewModel.getLogoutPending().observe(viewLifecycleOwner, ::handleClosureCompleted)
        viewModel.getLoadingState().observe(viewLifecycleOwner, ::updateLoadingState)
    }

    /**
     * Only true starts logout; null or false is ignored.
     */
    private fun handleClosureCompleted(isCompleted: Boolean?) {
        if (isCompleted == true) {
            viewModel.logout()
            requireBaseActivity.logout(true)
        }
    }

    /**
     * Converts this string from its pattern to the form "dd MMM yyyy hh:mma", passing the UTC and
     * Sydney zone ids, and lowercases the marker, e.g. "02:30PM" becomes "02:30pm". A space and
     * the zone abbreviation for now are then added, so the abbreviation reflects the current time
     * rather than the parsed one.
     */
    private fun String.formatTimestamp(now: Date, dateFormat: String): String {
        val timeZone = DateTimeUtils.getTimeZoneAbbrev(now)
        return buildString {
            append(
                DateUtils.convertDateWithZones(
                    this@formatTimestamp,
                    dateFormat,
                    "dd MMM yyyy hh:mma",
                    DateUtils.utcTimeZone.id,
                    DateUtils.sydneyTimeZone.id
                ).replace("AM", "am")
                    .replace("PM", "pm")
            )
            append(" ")
            append(timeZone)
        }
    }

    /**
     * A null value leaves the status overlay as it is.
     */
    private fun updateLoadingState(isLoading: Boolean?) {
        isLoading?.let { enabled ->
            binding.statusBinding.root.setVisibleOrInvisible(isVisible = enabled)
        }
    }

    /**
     * Returns true on every call and does nothing else.
     */
    override fun onBackPressed(): Boolean = true

    private fun onDoneButtonClicked(view: View) {
        finishClosure(view)
    }

    private fun finishClosure(view: View) {
        viewModel.onSuccessDone()
    }

    /**
     * Takes no arguments; all state comes from the shared view model.
     */
    companion object Factory {
        /**
         * Create an instance of a fragment
         */
        fun create() = SavingsClosureSuccessFragment()
    }
}

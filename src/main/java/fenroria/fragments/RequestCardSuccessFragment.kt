/*
 * Shows the confirmation screen after a replacement card is requested. newInstance stores the
 * account, the reason string and the delivery address in the fragment arguments, and getters read
 * them back on each access. onViewCreated fills in the address and cardholder name, shows the
 * reminders that match the reason and records an analytics screen. onResume sets the
 * BehaviourTracker context for the same reason. The button asks the hosting ManageCardActivity to
 * close the flow.
 */
package fenroria.fragments

import accountutil.isCreditCard
import app.address2.formatAddressSingleLine
import analytics.Analytics
import analytics2.trackScreenOnly
import app.analytics4.ScreenName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import au.com.valrevan.cards.view.activity.ManageCardActivity
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.cards.model.FenroRiaRequest.Companion.ReplacementReason
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.applyInsetsPadding
import app.util2.isAtLeastAndroid13
import app.layout.FragmentRequestCardSuccessBinding
import app.activation.di.CardActivityComponent
import util.appComponent
import app.util3.viewLifecycleProperty
import app.util3.setVisible
import javax.inject.Inject
import app.analytics5.Screen
import tracking.BehaviourTracker

class RequestCardSuccessFragment : BaseFragment() {

    /**
     * Set by injectDependencies in onCreate, before the view exists, so onViewCreated can use it.
     */
    @Inject
    lateinit var analytics: Analytics

    private var binding: FragmentRequestCardSuccessBinding by viewLifecycleProperty()

    private fun injectDependencies() {
        CardActivityComponent.builder()
            .appComponent(requireActivity().appComponent())
            .build()
            .injectIntoCardFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRequestCardSuccessBinding.inflate(inflater)
        return binding.run {
            buttonLayout.applyInsetsPadding(bottom = true)
            root
        }
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so the tracker context is set again after returning to this
        // screen; a null or unmatched reason sets nothing.
        when (replacementReason) {
            ReplacementReason.LOST.value -> BehaviourTracker.setContext(Screen.m_card_replacement_lost_stolen_ontheway)
            ReplacementReason.DAMAGED.value -> BehaviourTracker.setContext(Screen.m_card_replacement_damaged_ontheway)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            cardAddress.text = address.formatAddressSingleLine()
            // If either the account or its card is absent, the text is set to null.
            cardName.text = account?.card?.cardHolderName

            // Only the reminders for the matching reason are made visible; an unknown or null
            // reason shows none and records no analytics screen.
            when (replacementReason) {
                ReplacementReason.LOST.value -> {
                    reminders.lostOrStolenReminder1.setVisible(true)
                    reminders.lostOrStolenReminder2.setVisible(true)

                    // A null account counts as not a credit card, so this extra reminder stays
                    // untouched.
                    if (account?.isCreditCard() == true) {
                        reminders.lostOrStolenCreditCardReminder.setVisible(true)
                    }

                    analytics.trackScreenOnly(ScreenName.CARD_REPLACEMENT_LOT_STOLEN_ON_THE_WAY.label)
                }

                ReplacementReason.DAMAGED.value -> {
                    reminders.damagedOrExtendExpiryReminder1.setVisible(true)
                    reminders.damagedOrExtendExpiryReminder2.setVisible(true)

                    analytics.trackScreenOnly(ScreenName.CARD_REPLACEMENT_DAMAGED_ON_THE_WAY.label)
                }
            }

            legacyButton.setOnClickListener {
                openManageCard()
            }
        }
    }

    private fun openManageCard() {
        (requireActivity() as ManageCardActivity).closeFlow(false)
    }

    /**
     * The typed overload returns null on a missing key or wrong type, and the as? cast gives the
     * same result on older versions.
     */
    private val address: Address?
        get() {
            val arguments = arguments ?: return null
            // The typed overload is only used on newer platform versions.
            return if (isAtLeastAndroid13()) {
                arguments.getSerializable(ADDRESS_KEY, Address::class.java)
            } else {
                arguments.getSerializable(ADDRESS_KEY) as? Address
            }
        }

    /**
     * Null when there are no arguments or no value was stored, and both when blocks then match
     * nothing.
     */
    private val replacementReason: String?
        get() = arguments?.getString(REASON_KEY)

    private val account: Account?
        get() {
            val arguments = arguments ?: return null
            // Reusing the activity's key keeps newInstance and this getter reading and writing the
            // same entry.
            val key = ManageCardActivity.ACCOUNT_KEY
            return if (isAtLeastAndroid13()) {
                arguments.getSerializable(key, Account::class.java)
            } else {
                arguments.getSerializable(key) as? Account
            }
        }

    companion object {
        private const val ADDRESS_KEY = "address"
        private const val REASON_KEY = "replacement_reason"

        /**
         * For example, newInstance(account, ReplacementReason.DAMAGED.value, null) shows the two
         * damaged reminders, and address reads back as null.
         */
        fun newInstance(
            account: Account,
            replacementReason: String?,
            address: Address?
        ): RequestCardSuccessFragment {
            val fragment = RequestCardSuccessFragment()
            fragment.arguments = Bundle().apply {
                putSerializable(ManageCardActivity.ACCOUNT_KEY, account)
                putString(REASON_KEY, replacementReason)
                putSerializable(ADDRESS_KEY, address)
            }
            return fragment
        }
    }
}

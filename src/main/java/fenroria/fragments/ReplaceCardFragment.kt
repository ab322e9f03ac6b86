/*
 * Lets the customer pick why the account's card needs replacing, then opens the request step for
 * that reason. onCreate injects the fields through CardActivityComponent, and onViewCreated wires
 * the two options and the unread-message badge. requestCard passes the account from the arguments,
 * together with the chosen reason value, to the hosting ManageCardActivity. newInstance is what
 * puts the account into the arguments as a Serializable.
 */
package fenroria.fragments

import analytics2.Analytics
import analytics2.trackScreenOnly
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.activation.di.CardActivityComponent
import app.analytics4.ScreenName
import app.core.FeatureFlags
import app.fenroria.ChatViewModel
import app.intents2.AppNavigator
import app.layout.FragmentReplaceCardBinding
import app.util2.isAtLeastAndroid13
import app.util3.ViewModelFactory
import app.util3.getAppComponent
import app.util3.viewLifecycleProperty
import au.com.valrevan.cards.view.activity.ManageCardActivity
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.cards.model.FenroRiaRequest.Companion.ReplacementReason
import au.com.valrevan.view.BaseFragment
import javax.inject.Inject

/**
 * The first step of replacing a card: the customer says why (lost or stolen, or damaged), and
 * RequestCardFragment takes the request for that reason.
 */
class ReplaceCardFragment : BaseFragment() {

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var featureFlags: FeatureFlags

    @Inject
    lateinit var navigator: AppNavigator

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<ChatViewModel>

    private val viewModel: ChatViewModel by viewModels { viewModelFactory }

    private var binding: FragmentReplaceCardBinding by viewLifecycleProperty()

    /**
     * Re-read from the arguments on every access. From Android 13 the typed getSerializable is
     * used; earlier versions use the deprecated form with a safe cast. Either way the result is
     * null when the argument is missing or of another type.
     */
    private val account: Account?
        get() = if (isAtLeastAndroid13()) arguments?.getSerializable(ManageCardActivity.ACCOUNT_KEY, Account::class.java)
        else @Suppress("DEPRECATION") (arguments?.getSerializable(ManageCardActivity.ACCOUNT_KEY) as? Account)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the fields are set before the base fragment's
        // own onCreate runs.
        CardActivityComponent.builder()
            .appComponent(requireActivity().getAppComponent())
            .build()
            .injectIntoAccountFragment(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentReplaceCardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackScreenOnly(ScreenName.CARD_REPLACEMENT.label)
        binding.lostOrStolenOption.setOnClickListener { requestCard(ReplacementReason.LOST.value) }
        binding.damagedOption.setOnClickListener { requestCard(ReplacementReason.DAMAGED.value) }
        // A null count is treated as 0, so the badge shows "0" and stays hidden. Only a count
        // above 0 makes it visible. The pair's second value is ignored.
        viewModel.getConversationData().observe(viewLifecycleOwner) { (count, _) ->
            binding.unreadCount.visibility = if ((count ?: 0) > 0) View.VISIBLE else View.GONE
            binding.unreadCount.text = (count ?: 0).toString()
        }
        // Starts the watch that feeds the conversation data observed above.
        viewModel.watchUnreadCounts()
    }

    private fun requestCard(reason: String) {
        // With no account argument the tap does nothing. If the host is not a ManageCardActivity,
        // the request fragment is not shown either.
        val account = account ?: return
        (activity as? ManageCardActivity)?.showFragment(RequestCardFragment.newInstance(account, reason))
    }

    companion object {
        /**
         * This is the only place the account argument is set. A fragment created any other way has
         * a null account, so its options do nothing.
         */
        fun newInstance(account: Account) = ReplaceCardFragment().apply {
            arguments = Bundle().apply { putSerializable(ManageCardActivity.ACCOUNT_KEY, account) }
        }
    }
}

/*
 * Hosts the card-management flow. On a fresh start it shows ManageCardFragment with the account
 * and optional in-app card, read lazily from the launch intent, and later screens are stacked on
 * top through showFragment. Each fragment is added to the back stack under its class name, which
 * lets closeFlow pop back to the first fragment by name. Injection runs before super.onCreate,
 * back presses are decided by the top fragment, and dismissPaymentFlow reports success or cancel
 * to the opener before finishing.
 */
package au.com.valrevan.cards.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.res.ids2.AttrIds
import resources.Anims
import au.com.valrevan.cards.helper.AndroidPayHelperContract
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.cards.model.InAppCard
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.SessionExpiryRedirectable
import app.activation.di.CardActivityComponent
import fenroria.fragments.RequestCardSuccessFragment
import app.ids2.ViewIds
import app.layout.ManageCardBinding
import app.util3.getAppComponent
import javax.inject.Inject
import managecard.ManageCardFragment
import app.core.FeatureFlags
import app.util2.isAtLeastAndroid13
import tracking.BehaviourTracker
import app.analytics5.Screen

class ManageCardActivity : BaseActivity(), SessionExpiryRedirectable {

    /**
     * Assigned in onCreate before setContentView; reading it earlier throws.
     */
    private lateinit var binding: ManageCardBinding

    /**
     * Read once on first use; null when the extra is absent or not of the expected type.
     */
    private val account: Account? by lazy(::findAccount)
    private val inAppCard: InAppCard? by lazy(::findInAppCard)

    /**
     * Typed FeatureFlags despite its name; filled by injectDependencies.
     */
    @Inject
    lateinit var presenter: FeatureFlags

    private fun findAccount(): Account? {
        // Android 13 and later use the typed getSerializableExtra; older versions use the
        // deprecated untyped call and a safe cast.
        return if (isAtLeastAndroid13()) {
            intent.getSerializableExtra(
                ManageCardActivity.ACCOUNT_EXTRA,
                Account::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ManageCardActivity.ACCOUNT_EXTRA) as? Account
        }
    }

    private fun findInAppCard(): InAppCard? {
        return if (isAtLeastAndroid13()) {
            intent.getSerializableExtra(
                ManageCardActivity.IN_APP_CARD_EXTRA,
                InAppCard::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(ManageCardActivity.IN_APP_CARD_EXTRA) as? InAppCard
        }
    }

    private fun showInitialFragment() {
        showFragment(
            ManageCardFragment.newInstance(
                account,
                inAppCard
            )
        )
    }

    /**
     * Uses add, not replace, so earlier fragments stay underneath; the four animations are enter,
     * exit, pop-enter and pop-exit. The class name serves as both tag and back-stack name, so two
     * instances of one class share a name.
     */
    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(AttrIds.enterAnim, AttrIds.exitAnim, Anims.close_enter, AttrIds.popExitAnim)
            .add(ViewIds.fragmentContainer, fragment, fragment.javaClass.name)
            .addToBackStack(fragment.javaClass.name)
            .commit()
    }

    fun injectDependencies() {
        CardActivityComponent.builder()
            .appComponent(getAppComponent())
            .build()
            .injectIntoManageCardActivity(this)
    }

    @Suppress("ListIterator")
    override fun onBackPressed() {
        // lastOrNull picks the most recently added fragment, or null when there is none, which
        // falls to the default. A payment-helper fragment closes the whole activity, the
        // request-success fragment ignores back, and anything else uses the normal back-stack pop.
        when (supportFragmentManager.fragments.lastOrNull()) {
            is AndroidPayHelperContract -> finish()
            is RequestCardSuccessFragment -> Unit
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so presenter is set before the base class or any
        // restored fragment runs.
        injectDependencies()

        super.onCreate(savedInstanceState)

        binding = ManageCardBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // On recreation the fragment manager restores the stack itself, so adding the first
        // fragment again would duplicate it.
        if (savedInstanceState == null) showInitialFragment()
    }

    /**
     * Ends a step of the card flow: true closes the screen, false goes back to the card
     * management fragment at the bottom of the back stack.
     */
    fun closeFlow(finishActivity: Boolean) {
        // Flag 0 pops every entry above ManageCardFragment's entry and keeps that entry itself.
        if (finishActivity) finish()
        else supportFragmentManager.popBackStack(ManageCardFragment::class.java.name, 0)
    }

    /** Closes the card flow, telling the opener whether the request went through. */
    fun dismissPaymentFlow(isResponseOkay: Boolean) {
        setResult(if (isResponseOkay) RESULT_OK else RESULT_CANCELED)
        finish()
    }

    public override fun onResume() {
        super.onResume()

        BehaviourTracker.setContext(Screen.m_manage_card)
    }

    companion object {
        /**
         * Private keys exposed read-only through accountExtraKey and inAppCardExtraKey;
         * ACCOUNT_KEY and EXTRA_ACCOUNT hold the same "account" string.
         */
        private val ACCOUNT_EXTRA = "account"
        private val IN_APP_CARD_EXTRA = "inAppCard"

        /** The key under which the card flow's fragments carry the account in their arguments. */
        const val ACCOUNT_KEY = "account"
        const val EXTRA_ACCOUNT = ACCOUNT_KEY

        fun createIntent(context: Context, account: Account, inAppCard: InAppCard?) =
            Intent(context, ManageCardActivity::class.java).apply {
                putExtra(ManageCardActivity.ACCOUNT_EXTRA, account)
                // inAppCard may be null, in which case findInAppCard yields null.
                putExtra(ManageCardActivity.IN_APP_CARD_EXTRA, inAppCard)
                // Set to true on every intent built here, under a literal key.
                putExtra("redirectDashboardOnSessionExpire", true)
            }

        val accountExtraKey: String
            get() = ACCOUNT_EXTRA
        val inAppCardExtraKey: String
            get() = IN_APP_CARD_EXTRA
    }
}

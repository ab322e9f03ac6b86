/*
 * Shows a confirmation pop-up that locks or unlocks one card, chosen by an action code of 1 (lock)
 * or 2 (unlock). The companion's intent builders pack that code next to the serialized card.
 * onCreate checks both extras, builds a component whose module receives the card and the lock
 * flag, injects the presenter, inflates the matching layout and attaches itself as the presenter's
 * CardBlockView. Button clicks only forward to the presenter, which calls back into the show and
 * hide methods to change visibility, show messages, set the activity result and close. The
 * presenter is detached in onDestroy.
 */
package au.com.valrevan.cards.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import analytics2.trackScreen
import app.analytics4.ScreenName
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.InsetsAwareView
import au.com.valrevan.view.putRedirectDashboardOnSessionExpire
import app.activation.di.CardContactUsPresenterFactory
import app.activation.di.LockCardPopUpComponent
import app.cardpin.CardActivationPresenter
import cardresources.LayoutIds
import app.ids2.StringIds
import app.ids2.ViewIds
import app.mvp.view.CardBlockView
import app.util3.getAppComponent
import intents.dialPhone
import javax.inject.Inject
import app.util2.isAtLeastAndroid13
import app.resources5.ResourceIds
import cards.activity.injection.NoUnderlineClickableSpan
import tracking.BehaviourTracker
import app.analytics5.Screen

class LockCardPopUpActivity : BaseActivity(), CardBlockView, InsetsAwareView {

    /**
     * Each view is looked up on first access, so none may be read before configureLayout has set
     * the content view. The ids must exist in whichever layout was inflated.
     */
    val contentGroup: Group by lazy { findViewById<Group>(ViewIds.contentGroup) }
    val detailsView: View by lazy { findViewById<View>(ViewIds.detailsView) }
    val loadingView: View by lazy { findViewById<View>(ViewIds.loadingView) }
    val messageText: TextView by lazy { findViewById<TextView>(ViewIds.messageText) }
    val linkText: TextView by lazy { findViewById<TextView>(ViewIds.linkText) }
    val errorView: View by lazy { findViewById<View>(ViewIds.errorView) }
    val errorText: TextView by lazy { findViewById<TextView>(ViewIds.errorText) }
    val detailsContainer: View by lazy { findViewById<View>(ViewIds.detailsContainer) }

    /**
     * Set by startCardRequest; any use before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mLockCardPresenter: CardActivationPresenter

    /**
     * False inflates the unlock layout. Both branches set the BehaviourTracker context, but only
     * the lock branch sends a screen event to analytics. The also block then wires the four
     * buttons shared by both layouts, so each layout must contain those ids, or the lookup returns
     * null and setOnClickListener fails.
     */
    private fun configureLayout(isActionLock: Boolean) = when (isActionLock) {
        true -> {
            setContentView(LayoutIds.lockCardPopUp)
            findViewById<View>(ViewIds.lockButton).setOnClickListener { onLockButtonClick() }
            BehaviourTracker.setContext(Screen.m_card_lock)
            analytics.trackScreen(
                ScreenName.CARD_LOCK.label
            )
        }
        false -> {
            BehaviourTracker.setContext(Screen.m_card_unlock)
            setContentView(LayoutIds.unlockCardPopUp)
            findViewById<View>(ViewIds.unlockButton).setOnClickListener { onUnlockButtonClick() }
        }
    }.also {
        findViewById<View>(ViewIds.dismissButton).setOnClickListener { onDismissClick() }
        findViewById<View>(ViewIds.cancelButton).setOnClickListener { onCancelClick() }
        findViewById<View>(ViewIds.confirmButton).setOnClickListener { onConfirmClick() }
        findViewById<View>(ViewIds.backButton).setOnClickListener { onBackButtonClick() }
    }

    /**
     * Dismiss and cancel both report a cancel to the presenter.
     */
    private fun onDismissClick() {
        mLockCardPresenter.onCancelClicked()
    }

    private fun onCancelClick() {
        mLockCardPresenter.onCancelClicked()
    }

    /**
     * Confirm reports onDismissed, not a confirmation; the lock and unlock buttons are the ones
     * that send onConfirmClicked.
     */
    private fun onConfirmClick() {
        mLockCardPresenter.onDismissed()
    }

    /**
     * Goes through onBackPressed, so the presenter decides what back does.
     */
    private fun onBackButtonClick() {
        onBackPressed()
    }

    private fun onLockButtonClick() {
        mLockCardPresenter.onConfirmClicked()
    }

    private fun onUnlockButtonClick() {
        mLockCardPresenter.onConfirmClicked()
    }

    private fun startCardRequest(bundle: Bundle) {
        // Android 13 and later use the typed getSerializable; older versions use the untyped call
        // plus a safe cast. Either way, a missing or wrongly typed value leaves card null and ends
        // in the RuntimeException.
        val card = (if (isAtLeastAndroid13()) {
            bundle?.getSerializable(EXTRA_DATA, Card::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle?.getSerializable(EXTRA_DATA)
        }) as? Card
        // getInt gives 0 for a missing key, but onCreate has already required the key; only 1 is
        // passed on as true (lock).
        val action = bundle.getInt(EXTRA_ACTION)

        if (card != null) {
            LockCardPopUpComponent.builder()
                .appComponent(getAppComponent())
                .cardModule(CardContactUsPresenterFactory(card, action == 1))
                .build()
                .inject(this)
        } else {
            throw RuntimeException("Please use prepareIntent to call activity")
        }
    }

    /**
     * Sets the result to action 1 with the updated card, under the same keys used to launch,
     * without finishing; close() ends the screen.
     */
    override fun showBlockedCard(card: Card) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putInt(EXTRA_ACTION, 1)
        bundle.putSerializable(EXTRA_DATA, card)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Same as showBlockedCard but with action 2, the unlock code.
     */
    override fun showUnblockedCard(card: Card) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putInt(EXTRA_ACTION, 2)
        bundle.putSerializable(EXTRA_DATA, card)
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun showBlockProgress() {
        loadingView.visibility = View.GONE
    }

    override fun close() {
        finishAndReleaseLauncher()
    }

    override fun hideBlockProgress() {
        loadingView.visibility = View.VISIBLE
    }

    override fun showBlockError(errorMessage: String) {
        errorView.visibility = View.VISIBLE
        errorText.text = errorMessage
    }

    /**
     * Back handling is left entirely to the presenter; the activity does not finish itself here.
     */
    override fun onBackPressed() {
        mLockCardPresenter.onBackPressed()
    }

    @Suppress("MagicNumber")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both extras are required up front. intent.extras is non-null-asserted, so an intent with
        // no extras at all fails with a NullPointerException before these checks.
        if (!intent.extras!!.containsKey(EXTRA_DATA)) {
            throw UnsupportedOperationException("Use prepareIntent() to start this activity")
        }

        if (!intent.extras!!.containsKey(EXTRA_ACTION)) {
            throw UnsupportedOperationException("Use prepareIntent() to start this activity")
        }

        // Injection runs before super.onCreate and configureLayout, so mLockCardPresenter is set
        // before the click listeners and onAttach can reach it.
        startCardRequest(intent.extras!!)

        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        // Same rule as startCardRequest: 1 gives the lock layout, and 2 or any other value gives
        // the unlock layout.
        configureLayout(intent.extras!!.getInt(EXTRA_ACTION) == 1)
        // Attaching last means the presenter's first callbacks find the layout and the lazy views
        // ready.
        mLockCardPresenter.onAttach(this)
    }

    override fun onDestroy() {
        // Detaches after the base class teardown so the presenter stops calling back into a
        // destroyed view.
        super.onDestroy()

        mLockCardPresenter.onDetach()
    }

    override fun showBlockConfirmed() {
        contentGroup.visibility = View.VISIBLE or View.INVISIBLE
    }

    /**
     * When blocking, formats the contact message with localNumber, finds where the number sits in
     * the text and makes just that range bold and tappable to dial it. For example, with text
     * "Call 555 now" and number "555", spanOffset is 5 and both spans cover 5 to 8. The number
     * must appear verbatim in the formatted string, since indexOf returning -1 would give setSpan
     * an invalid range.
     */
    override fun showBlockMessage(message: String, isBlocking: Boolean, localNumber: String) {
        detailsView.visibility = View.VISIBLE
        detailsContainer.visibility = View.VISIBLE
        messageText.text = message
        if (isBlocking) {
            BehaviourTracker.setContext(Screen.m_card_lock_acknowledgement)
            analytics.trackScreen(
                ScreenName.CARD_LOCK_SUCCESS.label
            )
            val text = getString(StringIds.cardLockedContactMessage, localNumber)
            val spannableString = SpannableString(text)
            val clickableSpan = object : NoUnderlineClickableSpan() {
                override fun onClick(textView: View) {
                    dialPhone(localNumber)
                }
            }
            val spanOffset = text.indexOf(localNumber)
            spannableString.setSpan(
                clickableSpan, spanOffset, spanOffset + localNumber.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD), spanOffset, spanOffset + localNumber.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            linkText.movementMethod = LinkMovementMethod.getInstance()
            linkText.text = spannableString
        } else {
            BehaviourTracker.setContext(Screen.m_card_unlock_acknowledgement)
            // Unlock shows a fixed message with no dial link and sends no analytics screen event.
            linkText.text = getString(ResourceIds.cardUnlockedMessage)
        }
    }

    companion object {
        private const val EXTRA_DATA = "extra_data"
        private const val EXTRA_ACTION = "extra_action"

        /**
         * Lock and unlock intents differ only in the action code, 1 or 2, that onCreate and the
         * result methods rely on.
         */
        fun createLockIntent(context: Context, card: Card) = buildIntent(context, card, 1)

        fun createUnlockIntent(context: Context, card: Card) = buildIntent(context, card, 2)

        private fun buildIntent(context: Context, card: Card, action: Int): Intent {
            return Intent(context, LockCardPopUpActivity::class.java)
                .also { intent ->
                    intent.putExtras(
                        Bundle().apply {
                            putSerializable(EXTRA_DATA, card)
                            putInt(EXTRA_ACTION, action)
                            // Adds the session-expiry redirect marker to the same bundle as the
                            // card and action.
                            putRedirectDashboardOnSessionExpire(context)
                        }
                    )
                }
        }
    }
}

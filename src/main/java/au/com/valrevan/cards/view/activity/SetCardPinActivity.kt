package au.com.valrevan.cards.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.activation.di.CardAndroidPayFactory
import app.activation.di.SetCardPinComponent
import app.cardpin.CardOptionsPresenter
import app.mvp.view.MfaView
import app.util2.isAtLeastAndroid13
import app.util3.getAppComponent
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.InsetsAwareView
import au.com.valrevan.view.putRedirectDashboardOnSessionExpire
import au.com.valrevan.view.styledtextview.AnimatedErrorTextView
import au.com.valrevan.widget.Keypad
import cards.R
import Gu.a_2
import javax.inject.Inject

/**
 * Lets the user choose and confirm a new PIN for the card put in by createIntent. The injected
 * presenter validates each complete entry, saves the PIN and, for a card that can go into the
 * phone's wallet, offers that before the success screen.
 */
class SetCardPinActivity : BaseActivity(), MfaView, InsetsAwareView {

    @Inject
    lateinit var presenter: CardOptionsPresenter

    private val entryGroup: View by lazy { findViewById<View>(R.id.setCardPinEntry) }
    private val cardNameText: TextView by lazy { findViewById<TextView>(R.id.setCardPinCardName) }
    private val titleText: TextView by lazy { findViewById<TextView>(R.id.setCardPinTitle) }
    private val pinIndicator: TextView by lazy { findViewById<TextView>(R.id.setCardPinIndicator) }
    private val errorText: AnimatedErrorTextView by lazy { findViewById<AnimatedErrorTextView>(R.id.setCardPinError) }
    private val disclaimerText: TextView by lazy { findViewById<TextView>(R.id.setCardPinDisclaimer) }
    private val progressBar: ProgressBar by lazy { findViewById<ProgressBar>(R.id.setCardPinProgress) }
    private val keypad: Keypad by lazy { findViewById<Keypad>(R.id.setCardPinKeypad) }
    private val offerGroup: View by lazy { findViewById<View>(R.id.setCardPinOffer) }
    private val successGroup: View by lazy { findViewById<View>(R.id.setCardPinSuccess) }

    /** The digits entered so far; every change is handed to the presenter through pinInput. */
    private val enteredPin = StringBuilder()

    private val pinInput: a_2<String> = a_2.create()

    private val mfaResults: a_2<MfaRequestResult> = a_2.create()

    /**
     * Registered while the activity is constructed, as AndroidX requires. The challenge's outcome
     * goes to the presenter through observeMfaResult.
     */
    private val mfaLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onMfaResult(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is injected before super.onCreate, as the other card screens do.
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_card_pin)

        keypad.setOnClickListener(this)
        errorText.setOnErrorStateChanged(this)
        findViewById<View>(R.id.setCardPinClose).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.setCardPinAddToPay).setOnClickListener { presenter.onPrimaryAction() }
        findViewById<View>(R.id.setCardPinNotNow).setOnClickListener { presenter.onTertiaryAction() }
        findViewById<View>(R.id.setCardPinDone).setOnClickListener { onDoneClicked() }

        presenter.restoreInstanceState(savedInstanceState)
        presenter.onAttach(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetach()
        keypad.clearListener()
        errorText.setOnErrorStateChanged(null)
    }

    private fun injectDependencies() {
        val card = readCard() ?: throw UnsupportedOperationException("Use createIntent() to start this activity")
        val showAndroidPayDialog = intent.getBooleanExtra(EXTRA_SHOW_ANDROID_PAY_DIALOG, false)
        SetCardPinComponent.builder()
            .appComponent(getAppComponent())
            .module(CardAndroidPayFactory(card, showAndroidPayDialog))
            .build()
            .inject(this)
    }

    private fun readCard(): Card? {
        return if (isAtLeastAndroid13()) {
            intent.getSerializableExtra(EXTRA_CARD, Card::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(EXTRA_CARD) as? Card
        }
    }

    private fun onMfaResult(result: ActivityResult) {
        // A cancelled challenge or one without a result sends nothing on.
        val extras = result.data?.extras ?: return
        val mfaResult = if (isAtLeastAndroid13()) {
            extras.getParcelable("extras_result", MfaRequestResult::class.java)
        } else {
            @Suppress("DEPRECATION")
            extras.getParcelable<Parcelable>("extras_result") as? MfaRequestResult
        }
        mfaResult?.let { mfaResults.onNext(it) }
    }

    private fun onDoneClicked() {
        setResult(Activity.RESULT_OK)
        finishAndReleaseLauncher()
    }

    private fun setKeypadEnabled(enabled: Boolean) {
        if (enabled) keypad.enableKeys() else keypad.disableKeys()
    }

    /* Keypad input */

    override fun onKey(key: String) {
        // The presenter checks a complete entry of four digits; further keys are ignored until it
        // clears the entry.
        if (key.isEmpty() || enteredPin.length >= PIN_LENGTH) return
        enteredPin.append(key)
        pinInput.onNext(enteredPin.toString())
    }

    override fun onDeleteClicked() {
        if (enteredPin.isEmpty()) return
        enteredPin.deleteCharAt(enteredPin.length - 1)
        pinInput.onNext(enteredPin.toString())
    }

    override fun onExtraClicked() {
        // The keypad's extra key is hidden on this screen (its layout gives it no text or
        // drawable), so it never reports a click.
    }

    override fun onErrorStateChanged(visibility: Int) {
        // The indicator is marked while an error shows.
        pinIndicator.isSelected = visibility == View.VISIBLE
    }

    /* MfaView */

    override fun startMfaAction(activityId: String, mfaAction: String) {
        activityLauncher.launch(this, ValrevanMfaChallengeActivity.createIntent(this, activityId, mfaAction), mfaLauncher)
    }

    override fun showMfaLoading() {
        // A complete entry has been checked: the entry starts over while the screen updates.
        progressBar.visibility = View.VISIBLE
        setKeypadEnabled(false)
        clearMfaInput()
    }

    override fun hideMfaLoading() {
        progressBar.visibility = View.GONE
        setKeypadEnabled(true)
    }

    override fun showMfaTitle(title: String) {
        hideMfaLoading()
        titleText.text = title
    }

    override fun getActivity(): Activity = this

    override fun showMfaDisclaimer() {
        disclaimerText.visibility = View.VISIBLE
    }

    override fun observeActivityId(): a_2<String> = pinInput

    override fun observeMfaResult(): a_2<MfaRequestResult> = mfaResults

    override fun showMfaSuccess() {
        hideMfaLoading()
        entryGroup.visibility = View.GONE
        offerGroup.visibility = View.GONE
        successGroup.visibility = View.VISIBLE
    }

    override fun showMfaRetry() {
        hideMfaLoading()
        entryGroup.visibility = View.GONE
        successGroup.visibility = View.GONE
        offerGroup.visibility = View.VISIBLE
    }

    override fun clearMfaInput() {
        enteredPin.setLength(0)
        setPinLength(0)
    }

    override fun showMfaOffline() {
        showMfaError(getString(R.string.set_card_pin_offline))
    }

    override fun finishMfa() {
        // No disclaimer to show.
        disclaimerText.visibility = View.GONE
    }

    override fun showMfaError(error: String) {
        hideMfaLoading()
        errorText.text = error
    }

    override fun setPinLength(length: Int) {
        val filled = length.coerceIn(0, PIN_LENGTH)
        pinIndicator.text = FILLED_DOT.repeat(filled) + EMPTY_DOT.repeat(PIN_LENGTH - filled)
    }

    override fun showMfaDisclaimerText(disclaimer: String) {
        disclaimerText.text = disclaimer
        showMfaDisclaimer()
    }

    override fun showMfaCardError(error: String) {
        showMfaError(error)
    }

    override fun showActivityId(id: String) {
        // The user chose to add the card to the phone's wallet: that screen takes over.
        activityLauncher.launch(this, AddToAndroidPayTransparentActivity.createIntent(this, id))
        finishAndReleaseLauncher()
    }

    override fun showMfaCard(card: Card) {
        entryGroup.visibility = View.VISIBLE
        offerGroup.visibility = View.GONE
        successGroup.visibility = View.GONE
        cardNameText.text = card.productName ?: card.cardHolderName
        titleText.text = getString(R.string.set_card_pin_title)
    }

    companion object {
        private const val EXTRA_CARD = "card"
        private const val EXTRA_SHOW_ANDROID_PAY_DIALOG = "showAndroidPayDialog"
        private const val PIN_LENGTH = 4
        private const val FILLED_DOT = "\u25CF"
        private const val EMPTY_DOT = "\u25CB"

        fun createIntent(context: Context, card: Card, showAndroidPayDialog: Boolean = false): Intent =
            Intent(context, SetCardPinActivity::class.java).apply {
                putExtra(EXTRA_CARD, card)
                putExtra(EXTRA_SHOW_ANDROID_PAY_DIALOG, showAndroidPayDialog)
                putRedirectDashboardOnSessionExpire(context)
            }
    }
}

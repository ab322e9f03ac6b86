/*
 * Runs a screen with two amount fields that the injected presenter drives. The travel detail
 * passed in the launching intent builds the presenter's component. Each field's edits are
 * normalized for that field's currency and pushed into its own stream, which the presenter gets as
 * amountChanges (top) and hintChanges (bottom). The presenter, attached from onResume to onPause,
 * writes text, hints, labels and currency symbols back through the AmountInputView callbacks, and
 * icon clicks and back presses are forwarded to it.
 */
package au.com.valrevan.calculator.view.activity

import app.analytics5.Screen
import app.analytics5.ScreenTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.AmountEditText
import au.com.valrevan.widget.SimpleTextWatcher
import au.com.valrevan.widget.amount.ResizableAmountEditText
import app.util3.getAppComponent as coreComponent
import common.normalizeAmount
import app.util2.isAtLeastAndroid13 as isAtLeastTiramisu
import amount.input.AmountInputView
import app.ui.binding.AmountEntryBinding
import design.DesignColors as Colors
import app.calculator.di.CurrencyCalculatorComponentProvider
import app.calculator.di.CurrencyPair
import app.loyalty.reward.RewardInfoDialogFragment
import javax.inject.Inject
import app.windowstate.ActivityNavigator
import travel.currency.ExchangePresenter
import res.DrawableIds as Drawables
import res.Strings
import app.travel.TravelCurrencyDetail
import app.core.applyColorRes
import io.reactivex.Observable

class CurrencyCalculatorActivity : BaseActivity(), AmountInputView {

    /**
     * Set by the inject call in loadTravelDetails, which onCreate runs first, so it is ready by
     * onResume.
     */
    @Inject
    lateinit var presenter: ExchangePresenter

    private lateinit var binding: AmountEntryBinding

    /**
     * Returned by amountChanges; the top watcher pushes each normalized top-field edit here, and
     * bottomAmountSubject does the same for hintChanges.
     */
    private var topAmountSubject: Gu.a_2<String> = Gu.a_2.z1("")
    private var bottomAmountSubject: Gu.a_2<String> = Gu.a_2.z1("")

    /**
     * Fires on every text change, including setText from the presenter, so setAmount also emits on
     * the top stream; null text is skipped.
     */
    private val topAmountWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(amount: CharSequence?, start: Int, before: Int, count: Int) {
            amount?.let {
                val formatted = normalizeAmount(it.toString(), topAmountField.getCurrency())
                Xx.a_2.a.v("CurrencyCalculatorAc").a("amount top changed to $amount")
                topAmountSubject.onNext(formatted)
            }
        }
    }

    /**
     * Same as the top watcher but uses the bottom field's currency, so setFormattedAmount also
     * emits on hintChanges.
     */
    private val bottomAmountWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(amount: CharSequence?, start: Int, before: Int, count: Int) {
            amount?.let {
                val formatted = normalizeAmount(it.toString(), bottomAmountField.getCurrency())
                Xx.a_2.a.v("CurrencyCalculatorAc").a("amount bottom changed to $amount")
                bottomAmountSubject.onNext(formatted)
            }
        }
    }

    val bottomAmountField: AmountEditText get() = binding.secondAmountInput

    val topAmountField: ResizableAmountEditText get() = binding.amountInput

    private val bottomLabel: TextView get() = binding.labelTwo

    private val topLabel: TextView get() = binding.labelOne

    private fun loadTravelDetails() {
        // The typed getSerializableExtra overload exists only from Android 13; older versions use
        // the untyped call with a safe cast, which gives null for a wrong type.
        val travelCurrencyDetail =
            if (isAtLeastTiramisu())
                intent.getSerializableExtra(SERIALIZED_TRAVEL_DETAILS, TravelCurrencyDetail::class.java)
            else
                intent.getSerializableExtra(SERIALIZED_TRAVEL_DETAILS) as? TravelCurrencyDetail
        // Throws IllegalArgumentException when the extra is missing or of another type, so the
        // screen cannot start without createIntent's payload.
        requireNotNull(travelCurrencyDetail) { "Country from must be provided" }
        val from = travelCurrencyDetail.countryFrom
        val countryTo = travelCurrencyDetail.countryTo
        val exchangeRate = travelCurrencyDetail.exchangeRate
        // Builds the component from the app's core component and the from/to pair with its rate,
        // then fills this activity's @Inject fields.
        CurrencyCalculatorComponentProvider
            .builder()
            .coreComponent(coreComponent())
            .currencyPair(CurrencyPair(from, countryTo, exchangeRate))
            .build()
            .inject(this)
    }

    override fun clearAmount() {
        topAmountField.requestFocus()
    }

    override fun setAmount(formattedAmount: String) {
        topAmountField.setText(formattedAmount)
    }

    override fun isAmountValid(): Boolean = bottomAmountField.isFocused

    override fun showKeyboard() {
        RewardInfoDialogFragment
            .newInstance(
                RewardInfoDialogFragment.Data(
                    iconId = Drawables.currency_info,
                    titleId = Strings.currency_info_title,
                    messageId = Strings.currency_info_description,
                    btnId = Strings.currency_info_close
                )
            )
            .apply { isCancelable = false }
            .show(supportFragmentManager, "mac_info_fragment_tag")
    }

    override fun amountChanges(): Observable<String> = topAmountSubject

    override fun setCurrencySymbol(currencySymbol: String) {
        topAmountField.setCurrency(currencySymbol)
    }

    override fun clearFocus() {
        finishAndReleaseLauncher()
    }

    override fun setLabel(label: String) {
        topLabel.text = label
    }

    override fun setHint2(hint: String) {
        topAmountField.hint = hint
    }

    override fun setFormattedAmount(formattedAmount: String) {
        bottomAmountField.setText(formattedAmount)
    }

    override fun isEnabled(): Boolean = topAmountField.isFocused

    override fun hintChanges(): Observable<String> = bottomAmountSubject

    override fun showCurrencySymbol(currencySymbol: String) {
        bottomAmountField.setCurrency(currencySymbol)
    }

    override fun showHint(hint: String) {
        bottomAmountField.hint = hint
    }

    override fun showLabel(label: String) {
        bottomLabel.text = label
    }

    /**
     * Back goes entirely to the presenter without calling super, so the activity closes only if
     * the presenter ends it, for example through clearFocus.
     */
    override fun onBackPressed() {
        presenter.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before any use of presenter; a missing extra
        // fails here, before the layout is inflated.
        loadTravelDetails()

        super.onCreate(savedInstanceState)

        binding = AmountEntryBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // The second icon routes to onFooterClicked and the first to onCloseClicked, through the
        // two handlers below.
        binding.secondIcon.setOnClickListener { handleTopAmountAction() }
        binding.firstIcon.setOnClickListener { handleBottomAmountAction() }

        // Watchers are attached in onCreate, before onAttach in onResume, so text the presenter
        // sets later reaches the streams.
        topAmountField.addTextChangedListener(topAmountWatcher)
        topAmountField.setLengthFilter(TOP_AMOUNT_LENGTH)

        bottomAmountField.addTextChangedListener(bottomAmountWatcher)
        bottomAmountField.setLengthFilter(BOTTOM_AMOUNT_LENGTH)

        ActivityNavigator.setUp(this)
        // Shows the keyboard 100 ms after creation, once ActivityNavigator.setUp has run.
        mainHandler.postDelayed(
            { ActivityNavigator.showKeyboard(this) },
            INITIAL_DELAY
        )

        applyColorRes(
            withColorStatus = Colors.background,
            withColorNavigation = Colors.background
        )
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
    }

    /**
     * The presenter is attached on every resume and detached on every pause, so it drives the view
     * only while the screen is in the foreground.
     */
    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        ScreenTracker.setContext(Screen.m_travel_currency_exchange)
    }

    private fun handleTopAmountAction() {
        presenter.onFooterClicked()
    }

    fun handleBottomAmountAction() {
        presenter.onCloseClicked()
    }

    companion object {

        private const val SERIALIZED_TRAVEL_DETAILS = "details"

        private const val INITIAL_DELAY = 100L

        private const val TOP_AMOUNT_LENGTH = 20
        private const val BOTTOM_AMOUNT_LENGTH = 20

        /**
         * Packs the detail under the key that loadTravelDetails reads; starting the activity any
         * other way fails its requireNotNull check.
         */
        fun createIntent(context: Context, travelCurrencyDetail: TravelCurrencyDetail): Intent =
            Intent(context, CurrencyCalculatorActivity::class.java)
                .apply {
                    putExtra(SERIALIZED_TRAVEL_DETAILS, travelCurrencyDetail)
                }
    }
}

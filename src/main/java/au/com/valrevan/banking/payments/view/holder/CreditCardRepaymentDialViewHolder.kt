/*
 * Binds one repayment item to a dial slider, an amount text field, two hint lines, two alert views
 * and a due-date title, and passes slider and keyboard events on to a listener taken from the
 * adapter listener. setContent is the entry point. The first call configures the dial and text
 * field once. Later calls re-sync the amount and dial only when amountToPay changed, and every
 * call refreshes hints, alerts and the due date. When the holder sets the dial from its content,
 * it passes amountToPay plus alreadyPaid, while the text field shows amountToPay alone.
 */
package au.com.valrevan.banking.payments.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.payments.view.item.CreditCardRepaymentDialItem
import au.com.valrevan.banking.payments.view.item.CreditCardRepaymentDialItem.Content as CreditCardRepaymentContent
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import constants.StringIds
import app.binding.CreditCardAmountBinding
import java.math.BigDecimal
import app.util3.CurrencyFormatter

/**
 * View holder for the credit card repayment amount dial component.
 *
 * Manages the dial slider, amount EditText, alerts, due dates, and hints.
 *
 * @param binding View binding for the component layout
 */
@Suppress("TooManyFunctions")
class CreditCardRepaymentDialViewHolder private constructor(
    private val binding: CreditCardAmountBinding
) : RecyclerView.ViewHolder(binding.rootView) {

    /**
     * Latest item content, replaced on each bind; it is null until the first setContent call, and
     * until then the private setup helpers return early.
     */
    private var content: CreditCardRepaymentContent? = null
    /**
     * Re-read on every bind; it is null when the adapter listener's object is not a
     * CreditCardRepaymentListener, and then slider and keyboard events are dropped through the
     * safe calls.
     */
    private var listener: CreditCardRepaymentListener? = null
    /**
     * Guards the one-time dial and text-field setup so that listeners and the length filter are
     * not registered again when the holder is rebound; nothing resets it.
     */
    private var isDialSetup: Boolean = false

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches item views itself.
     */
    constructor(layoutInflater: LayoutInflater, parent: ViewGroup) : this(
        CreditCardAmountBinding.inflate(layoutInflater, parent, false)
    )

    /**
     * Parsed from the text field on every read rather than cached, so it reflects what the user
     * has typed; empty or unparseable text gives zero.
     */
    val currentAmount: BigDecimal
        get() = convertAmountTextToBigDecimal()

    /**
     * Sets the content for this view holder.
     *
     * @param item The dial item containing repayment data
     * @param itemAdapterListener Listener for item interactions
     */
    fun setContent(item: CreditCardRepaymentDialItem, itemAdapterListener: ItemAdapterListener) {
        listener = itemAdapterListener.get() as? CreditCardRepaymentListener
        // The previous content is kept before it is overwritten so the two amountToPay values can
        // be compared. For example, old 100 and new 150 triggers an update, while 100 and 100
        // leaves the typed text and dial position alone.
        val existingContent = content
        content = item.item

        if (!isDialSetup) {
            setupDial()
            setupAmountEditText()
            isDialSetup = true
        } else if (existingContent != null && existingContent.amountToPay != content?.amountToPay) {
            // Runs only on rebinds where amountToPay differs; the first bind sets the amount
            // inside setupDial instead.
            updateAmountAndDialIfNeeded()
        }

        // These run on every bind, so the hints, alerts and due date always follow the newest
        // content.
        setupHints()
        setupAlerts()
        setupDueDateSection()
    }

    /**
     * Updates the amount and slider position when the amount to pay is positive.
     */
    private fun updateAmountAndDialIfNeeded() {
        val currentContent = content
        // A zero or negative amountToPay leaves both the text and the dial untouched.
        if (currentContent != null && currentContent.amountToPay > BigDecimal.ZERO) {
            val formattedAmount = CurrencyFormatter.formatAmount(amount = currentContent.amountToPay)
            binding.amountInput.setText(formattedAmount)
            // Example: amountToPay 200 and alreadyPaid 50 show 200 in the field and put the dial
            // at 250. Callbacks are suppressed so this programmatic move is not reported back to
            // the listener.
            val targetAmount = currentContent.amountToPay.add(currentContent.alreadyPaid)
            binding.sliderView.setRepaymentAmount(targetAmount, shouldUpdateAmountValue = false, shouldInvokeAmountChangedCallback = false, isMoreThanSufficientFunds = false)
        }
    }

    /**
     * Updates the amount text in the EditText field.
     *
     * @param amount The new amount to display
     */
    fun updateAmountText(amount: BigDecimal) {
        val formattedAmount = CurrencyFormatter.formatAmount(amount = amount)
        binding.amountInput.setText(formattedAmount)
    }

    /**
     * Updates the hint text displayed below the amount field.
     *
     * @param line1Text Primary hint text
     * @param line2Text Secondary hint text
     * @param textColor Color for hint text
     */
    fun updateHints(line1Text: String?, line2Text: String?, textColor: Int) {
        // The colour applies to the amount field and the footnote, but not to the description
        // line.
        binding.amountInput.setTextColor(textColor)
        binding.footnoteView.setTextColor(textColor)

        // A null line hides its view instead of leaving old text from a recycled row.
        line1Text?.let {
            binding.descriptionView.text = it
            binding.descriptionView.setVisible()
        } ?: binding.descriptionView.setGone()

        line2Text?.let {
            binding.footnoteView.text = it
            binding.footnoteView.setVisible()
        } ?: binding.footnoteView.setGone()
    }

    /**
     * Updates the slider position programmatically.
     *
     * @param amount The amount to set the slider to
     * @param shouldInvokeCallback Whether to invoke the change callback
     * @param shouldUpdateValue Whether to update the value
     * @param isMoreThanSufficientFunds Whether the amount is more than the sufficient funds
     */
    fun updateSliderPosition(
        amount: BigDecimal,
        shouldInvokeCallback: Boolean = true,
        shouldUpdateValue: Boolean = false,
        isMoreThanSufficientFunds: Boolean = false
    ) {
        // With the defaults, the change callback fires but the amount value is not updated.
        binding.sliderView.setRepaymentAmount(
            repaymentAmount = amount,
            shouldUpdateAmountValue = shouldUpdateValue,
            shouldInvokeAmountChangedCallback = shouldInvokeCallback,
            isMoreThanSufficientFunds = isMoreThanSufficientFunds
        )
    }

    // Private helper functions

    private fun setupDial() {
        val repaymentContent = content ?: return

        binding.sliderView.setPayingImmediately(repaymentContent.isPayingImmediately)

        // Exactly one path seeds the dial: either an initial progress value passed to configure,
        // or an amount set after configuration.
        val (initialProgressValue, amountToSet) = determineInitialAmounts(repaymentContent)
        configureSliderView(repaymentContent, initialProgressValue)
        updateAmountInputAndSlider(repaymentContent, amountToSet)

        binding.contentLayout.setVisible()
        setupAmountWillChangeListener()
        setupAmountChangedListener()
    }

    /**
     * When amountToPay is positive, no initial progress is given and amountToPay is applied
     * afterwards. Otherwise the dial starts at interestFree, falling back to closingBalance, and
     * the text field is not set. Example: amountToPay 0, interestFree null and closingBalance 800
     * give an initial progress of 800.
     */
    private fun determineInitialAmounts(
        repaymentContent: CreditCardRepaymentContent
    ): Pair<BigDecimal?, BigDecimal?> {
        val initialProgressValue: BigDecimal?
        val amountToSet: BigDecimal?

        if (repaymentContent.amountToPay > BigDecimal.ZERO) {
            initialProgressValue = null
            amountToSet = repaymentContent.amountToPay
        } else {
            initialProgressValue = repaymentContent.interestFree ?: repaymentContent.closingBalance
            amountToSet = null
        }

        return Pair(initialProgressValue, amountToSet)
    }

    private fun configureSliderView(
        repaymentContent: CreditCardRepaymentContent,
        initialProgressValue: BigDecimal?
    ) {
        // Maps the content onto the arc, with minAmount and maxAmount as the arc ends and
        // availableBalance passed as the insufficient-funds mark.
        binding.sliderView.configure(
            arcThickness = repaymentContent.arcThickness,
            arcStartAmount = repaymentContent.minAmount,
            arcStartAngle = repaymentContent.arcStartAngle,
            arcEndAmount = repaymentContent.maxAmount,
            arcEndAngle = repaymentContent.arcEndAngle,
            alreadyPaidAmount = repaymentContent.alreadyPaid,
            insufficientFundAmount = repaymentContent.availableBalance,
            minimumDueAmount = repaymentContent.minimumDue,
            interestFreeAmount = repaymentContent.interestFree,
            closingBalanceAmount = repaymentContent.closingBalance,
            initialRepaymentAmount = initialProgressValue
        )
    }

    private fun updateAmountInputAndSlider(
        repaymentContent: CreditCardRepaymentContent,
        amountToSet: BigDecimal?
    ) {
        // A null amount, which is the case when amountToPay is not positive, makes this a no-op.
        amountToSet?.let {
            val formattedAmount = CurrencyFormatter.formatAmount(amount = it)
            binding.amountInput.setText(formattedAmount)

            val targetAmount = it.add(repaymentContent.alreadyPaid)
            binding.sliderView.setRepaymentAmount(targetAmount, shouldUpdateAmountValue = false, shouldInvokeAmountChangedCallback = false, isMoreThanSufficientFunds = false)
        }
    }

    private fun setupAmountWillChangeListener() {
        binding.sliderView.setAmountWillChangeListener {
            // Stops the parent from intercepting the touch so that scrolling does not take over
            // the drag, and removes focus from the text field before the dial changes the amount.
            itemView.parent?.requestDisallowInterceptTouchEvent(true)
            binding.amountInput.clearFocus()
            listener?.onAmountWillChange()
        }
    }

    private fun setupAmountChangedListener() {
        // The dial's amount and update flag are forwarded unchanged.
        binding.sliderView.setAmountChangedListener { indicatorAmount, shouldUpdateAmountValue ->
            listener?.onAmountChanged(indicatorAmount, shouldUpdateAmountValue)
        }
    }

    /**
     * Does the same job as updateHints, but takes its values from the bound content.
     */
    private fun setupHints() {
        val repaymentContent = content ?: return

        val hintColor = repaymentContent.hintTextColor
        binding.amountInput.setTextColor(hintColor)
        binding.footnoteView.setTextColor(hintColor)

        repaymentContent.hintLine1?.let { hint1 ->
            binding.descriptionView.text = hint1
            binding.descriptionView.setVisible()
        } ?: binding.descriptionView.setGone()

        repaymentContent.hintLine2?.let { hint2 ->
            binding.footnoteView.text = hint2
            binding.footnoteView.setVisible()
        } ?: binding.footnoteView.setGone()
    }

    private fun setupAmountEditText() {
        with(binding.amountInput) {
            // Caps the text in the amount field at 10 characters.
            setLengthFilter(maxLength = 10)
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The current field text is parsed, so an empty field submits zero.
                    val amount = convertAmountTextToBigDecimal()
                    listener?.onAmountSubmitted(amount)
                }
                // Returns true for every editor action, not only Done, so the framework's default
                // handling is skipped for all of them.
                true
            }
        }
    }

    private fun setupAlerts() {
        val repaymentContent = content ?: return

        showSecondAlert(repaymentContent)
        showAlreadyPaidAlert(repaymentContent)
    }

    private fun showSecondAlert(repaymentContent: CreditCardRepaymentContent) {
        // Both alerts share secondAlertView, so only one can show; the additional-amount alert
        // wins, and it also needs a non-null amount.
        when {
            repaymentContent.showAdditionalAmountAlert &&
                repaymentContent.additionalAlertAmount != null -> {
                binding.secondAlertView.apply {
                    heading = itemView.getContext().getString(StringIds.additionalAmountAlertHeading)
                    setText(
                        itemView.getContext().getString(
                            StringIds.additionalAmountAlertText,
                            repaymentContent.additionalAlertAmount
                        )
                    )
                    setVisible()
                }
            }

            repaymentContent.showDuplicatedPaymentAlert -> {
                binding.secondAlertView.apply {
                    heading = itemView.getContext().getString(StringIds.duplicatedPaymentAlertHeading)
                    setText(itemView.getContext().getString(StringIds.duplicatedPaymentAlertText))
                    setVisible()
                }
            }

            else -> {
                binding.secondAlertView.setGone()
            }
        }
    }

    private fun showAlreadyPaidAlert(repaymentContent: CreditCardRepaymentContent) {
        if (repaymentContent.showAlreadyPaidAlert && repaymentContent.alreadyPaidText != null) {
            binding.alertView.apply {
                // The heading is cleared because this view may previously have shown a heading and
                // now displays only the already-paid text.
                heading = null
                setText(repaymentContent.alreadyPaidText)
                setVisible()
            }
        } else {
            binding.alertView.setGone()
        }
    }

    private fun setupDueDateSection() {
        val repaymentContent = content ?: return
        val titleView = binding.titleView

        // The title shows only when the flag is set and the text is present; otherwise it is
        // hidden.
        if (repaymentContent.showDueDate && repaymentContent.dueDateText != null) {
            titleView.text = titleView.context.getString(
                StringIds.dueDateText,
                repaymentContent.dueDateText
            )
            titleView.setVisible()
        } else {
            titleView.setGone()
        }
    }

    private fun convertAmountTextToBigDecimal(): BigDecimal {
        // cleanAmount strips the currency formatting before parsing, and a failed parse falls back
        // to zero.
        return CurrencyFormatter
            .cleanAmount(binding.amountInput.text.toString())
            .toBigDecimalOrNull()
            ?: BigDecimal.ZERO
    }

    /**
     * Interface for listening to credit card repayment amount changes.
     */
    interface CreditCardRepaymentListener {
        /**
         * Called when the slider begins to change.
         */
        fun onAmountWillChange()

        /**
         * Called when the amount is changed via slider.
         *
         * @param indicatorAmount The amount the dial indicator points at
         * @param shouldUpdateAmountValue Whether the amount value should be updated
         */
        fun onAmountChanged(indicatorAmount: BigDecimal, shouldUpdateAmountValue: Boolean)

        /**
         * Called when the amount is submitted via keyboard.
         *
         * @param amount The submitted amount
         */
        fun onAmountSubmitted(amount: BigDecimal)
    }
}

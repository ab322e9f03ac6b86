/*
 * Renders a selectable direct-debit summary tile that shows one of three things: a
 * from/to/amount/when breakdown, a no-setup message, or an error message. It can be filled in two
 * ways. bindUiModel maps each DirectDebitUiState branch onto the binding's views.
 * setupCarLoanRepaymentTile builds the texts itself from a RepaymentAndAccount, then decides
 * whether to show an error from whether any of those texts came out empty. A tap flips isSelected
 * and then calls the stored tile callback.
 */
package au.com.valrevan.ui.directdebit.widget

import app.util3.formatBigDecimal
import android.content.Context
import android.graphics.Point
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.directdebit.buildProductSummary
import app.directdebit.toDebitDescriptionText
import app.directdebit2.DirectDebitUiState
import app.directdebit2.DirectDebitUiType
import app.resources5.ColorRes
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.ui.binding.SummaryBinding
import app.util3.DateUtils
import app.util3.appendStyledText
import app.util3.sdkLevelFlag
import app.util3.setClickableIconText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import repository.appendDrawable
import theme.ThemeAttrs
import tracing.ClickTracer
import java.math.BigDecimal

class HlRepaymentFeesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = SummaryBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Captured at construction so that bindUiModel can restore the layout's original gravity after
     * an error state has switched the message view to CENTER.
     */
    private val defaultNoSetupTextGravity = binding.noRepaymentSetupText.gravity
    private var onTileClick: (() -> Unit)? = null
    private var onFocusChange: ((Boolean) -> Unit)? = null
    private var onRepaymentSelect: ((Boolean) -> Unit)? = null
    /**
     * Set only by setupCarLoanRepaymentTile and read only by the focus listener.
     */
    private var noDirectDebitSetup = false
    private var hasTileError = false
    /**
     * These getters read back from the bound views, so they return whatever the most recent bind
     * call wrote.
     */
    val whenDescriptionText: String get() = binding.labelEight.text.toString()
    val amountDescriptionText: String get() = binding.debitAmountDescriptionText.text.toString()
    val amountTextView: View get() = binding.debitAmountDescriptionText

    /**
     * Makes the tile focusable on touch so that focus also drives isSelected. When focus is
     * gained, the stored error and setup flags go to whichever callbacks have been set.
     */
    private fun setupFocusHandling() {
        isClickable = true
        isFocusableInTouchMode = true
        setOnFocusChangeListener { _, hasFocus ->
            isSelected = hasFocus
            if (hasFocus) {
                onFocusChange?.invoke(hasTileError)
                onRepaymentSelect?.invoke(!noDirectDebitSetup)
            }
        }
    }


    /**
     * Builds the car-loan tile from raw repayment data instead of a prepared UI state. The due
     * date is reformatted from the yyyy-MM-dd pattern to the dd MMM yyyy pattern.
     */
    fun setupCarLoanRepaymentTile(repaymentAndAccount: RepaymentAndAccount) {

        setupFocusHandling()

        binding.loanImageView.setImageResource(TypeEightIds.carLoanIcon)
        binding.loanImageView.visibility = View.VISIBLE

        val repayment = repaymentAndAccount.repayment
        // A null list and an empty list both count as not set up; only the first entry is used for
        // the from-account summary.
        val isAlreadySetup = !repayment.directDebitDetails.isNullOrEmpty()
        val formattedRepaymentDueDate = DateUtils.convertDateWithZones(
            repayment.repaymentDueDate,
            "yyyy-MM-dd",
            "dd MMM yyyy"
        )

        noDirectDebitSetup = !isAlreadySetup
        binding.noRepaymentSetupText.visibility = if (!isAlreadySetup) View.VISIBLE else View.GONE
        binding.ddSetupTileGroup.visibility = if (isAlreadySetup) View.VISIBLE else View.GONE
        binding.noRepaymentSetupText.text = context.resources.getString(ResourceIds.carLoanNoDirectDebit)
        binding.loanImageView.setImageResource(TypeEightIds.carLoanIcon)
        binding.badgeText.setText(context.resources.getString(ResourceIds.carLoanRepaymentTitle))

        val fromProductSummary = buildProductSummary(
            repayment.directDebitDetails?.firstOrNull()?.accountName,
            repayment.directDebitDetails?.firstOrNull()?.accountBsb,
            repayment.directDebitDetails?.firstOrNull()?.accountNumber
        )
        binding.labelThree.text = fromProductSummary
        val toProductSummary = repaymentAndAccount.repaymentToAccount.toDebitDescriptionText()
        binding.labelFive.text = toProductSummary

        // A missing total repayment is shown as the formatted zero amount rather than hiding the
        // amount line.
        val monthlyAmount = (repayment.carLoanTotalRepayment?.amount ?: BigDecimal.ZERO)
            .formatBigDecimal()
        setAmountText("Your monthly total repayment of $monthlyAmount", false, null)

        binding.labelEight.text = "Next repayment debited on $formattedRepaymentDueDate"

        // Update tile error status and visibility
        if (binding.ddSetupTileGroup.isVisible) {
            // Runs only when the setup group is visible, which means only when a direct debit
            // exists. It must run after all four labels are written, because the error flag is
            // derived from their text.
            setTileErrorStatus(isAlreadySetup)
            // On error, the setup group is swapped for the centred generic error message;
            // otherwise the group stays visible.
            updateTileVisibility()
        }

    }

    /**
     * Binds a prepared UI state. The title, icon, error icon and message gravity are reset first
     * so that a previous Error bind leaves nothing behind; then exactly one branch sets
     * visibility, texts and clickability.
     */
    fun bindUiModel(
        directDebitUiModel: DirectDebitUiState,
        setOnSelectTileChange: () -> Unit,
        setOnHelpCentreClickListener: (() -> Unit)? = null,
        showAmountTooltip: Boolean = false,
        onAmountTooltipClickListener: ((Point) -> Unit)? = null,
    ) {
        // Stored, and invoked on every tap after the selection has flipped.
        onTileClick = setOnSelectTileChange
        binding.badgeText.text = directDebitUiModel.title
        binding.loanImageView.setImageResource(TypeEightIds.directDebitTileIcon)
        binding.tileErrorImageview.visibility = View.GONE
        binding.noRepaymentSetupText.gravity = defaultNoSetupTextGravity

        when (directDebitUiModel) {
            is DirectDebitUiState.AlreadySetup -> {
                binding.ddSetupTileGroup.visibility = View.VISIBLE
                binding.noRepaymentSetupText.visibility = View.GONE
                binding.labelThree.text = directDebitUiModel.ddFrom
                binding.labelFive.text = directDebitUiModel.ddTo
                setAmountText(
                    directDebitUiModel.amountToPay, showAmountTooltip, onAmountTooltipClickListener
                )
                binding.labelEight.text = directDebitUiModel.whenToPay
                isClickable = true
                // clickListener is a property set up during construction, so it already exists by
                // the time any bind call runs.
                setOnClickListener(clickListener)

                // Only home-loan repayments show the frequency message. Other types hide it so
                // that a reused tile does not keep it.
                if (directDebitUiModel.ddUiType == DirectDebitUiType.HOME_LOAN_REPAYMENT) {
                    showFrequencyMessage { setOnHelpCentreClickListener?.invoke() }
                } else {
                    binding.frequencyMessageLayout.visibility = View.GONE
                }
            }

            is DirectDebitUiState.HlDirectDebitNoSetup -> {
                binding.ddSetupTileGroup.visibility = View.GONE
                binding.noRepaymentSetupText.visibility = View.VISIBLE
                binding.noRepaymentSetupText.text = directDebitUiModel.message
                isClickable = true
                setOnClickListener(clickListener)
            }

            is DirectDebitUiState.FeeDirectDebitNoSetup -> {
                // Shows the same breakdown as AlreadySetup, but never with a tooltip or the
                // frequency message.
                binding.ddSetupTileGroup.visibility = View.VISIBLE
                binding.noRepaymentSetupText.visibility = View.GONE
                binding.labelThree.text = directDebitUiModel.ddFrom
                binding.labelFive.text = directDebitUiModel.ddTo
                setAmountText(directDebitUiModel.amountToPay, false, null)
                binding.labelEight.text = directDebitUiModel.whenToPay
                isClickable = true
                setOnClickListener(clickListener)
            }

            is DirectDebitUiState.Error -> {
                binding.ddSetupTileGroup.visibility = View.GONE
                binding.tileErrorImageview.visibility = View.VISIBLE
                binding.noRepaymentSetupText.visibility = View.VISIBLE
                binding.noRepaymentSetupText.text = directDebitUiModel.errorMessage
                binding.noRepaymentSetupText.gravity = Gravity.CENTER
                // The order matters. Setting a non-null listener makes a view clickable, but
                // setting null does not undo that, so isClickable is cleared afterwards to leave
                // the error tile inert.
                setOnClickListener(null)
                isClickable = false
            }
        }
    }

    /**
     * The plain text is always written first. The tooltip icon and link handling are added only
     * when the flag is true and a listener is present; if either is missing, the text stays plain.
     */
    private fun setAmountText(
        amountTextStr: String, showToolTip: Boolean, onAmountTooltipClickListener: ((Point) -> Unit)?
    ) {
        binding.debitAmountDescriptionText.text = amountTextStr
        if (showToolTip && onAmountTooltipClickListener != null) {
            binding.debitAmountDescriptionText.setClickableIconText(
                TypeEightIds.tooltipIcon,
                tintColorRes = ThemeAttrs.tooltipIconTint,
                iconAlignment = sdkLevelFlag()
            ) { point ->
                // Move the tooltip anchor 3dp below the tapped point
                val offset = (3 * context.resources.displayMetrics.density).toInt()
                // At density 2.0 the offset is 6 px, so a tap at y=100 anchors the tooltip at
                // y=106.
                onAmountTooltipClickListener.invoke(Point(point.x, point.y + offset))
            }
            binding.debitAmountDescriptionText.movementMethod =
                LinkMovementMethod.getInstance() // Enable clicking behavior
        }
    }

    /**
     * The finally block makes ClickTracer.onClickExit run even if the tile callback throws,
     * keeping enter and exit paired.
     */
    private val clickListener = OnClickListener { view ->
        ClickTracer.onClickEnter(view)
        try {
            binding.toggleSelected()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * Flips the selection before invoking the callback, so the callback observes the new state.
     */
    private fun SummaryBinding.toggleSelected() {
        isSelected = !isSelected
        onTileClick?.invoke()
    }

    /**
     * Reads hasTileError as set by setTileErrorStatus. When there is an error, the message view is
     * reused for a centred generic error text. When there is none, the message view is left as it
     * was.
     */
    private fun updateTileVisibility() {
        binding.tileErrorImageview.visibility = if (hasTileError) View.VISIBLE else View.GONE
        if (hasTileError) {
            binding.noRepaymentSetupText.text = context.resources.getString(ResourceIds.tileErrorMessage)
            binding.noRepaymentSetupText.visibility = View.VISIBLE
            binding.noRepaymentSetupText.gravity = Gravity.CENTER
        }
        binding.ddSetupTileGroup.visibility = if (!hasTileError) View.VISIBLE else View.GONE
    }

    /**
     * Never true when no debit is set up. In the car-loan path the amount and due-date labels
     * always carry their fixed prefixes, so only an empty from or to summary can trigger the
     * error.
     */
    private fun setTileErrorStatus(isAlreadySetup: Boolean) {

        hasTileError =
            isAlreadySetup &&
                    (binding.labelThree.text.isNullOrEmpty() || binding.labelFive.text.isNullOrEmpty() ||
                            binding.debitAmountDescriptionText.text.isNullOrEmpty() || binding.labelEight.text.isNullOrEmpty())
    }

    /**
     * Joins the intro text, the emphasised text, a help icon and a full stop into one spannable,
     * then makes its tail clickable.
     */
    private fun showFrequencyMessage(onHelpCentreClick: () -> Unit) {
        binding.frequencyMessageLayout.visibility = View.VISIBLE
        val infoText1 = context.getString(ResourceIds.frequencyMessageIntro)
        val infoText2 = context.getString(ResourceIds.frequencyMessageEmphasis)
        // The icon size is the text line height minus 8; a line height of 48 gives 40.
        val drawableSizeDp = binding.txtFrequencyMessage.lineHeight - 8

        val spannableTitle = SpannableStringBuilder()
            .appendStyledText(context, infoText1, ThemeAttrs.messageTextStyle, ColorRes.messageText)
            .append(" ")
            .appendStyledText(context, infoText2, ThemeAttrs.messageEmphasisStyle, ColorRes.messageTextEmphasis)
            .append(" ")
            .appendDrawable(
                binding.txtFrequencyMessage, TypeEightIds.helpCentreIcon, drawableSizeDp, ThemeAttrs.helpIconTint
            )
            .append(".")

        // The last 23 characters form the clickable help centre link
        val startIndex = spannableTitle.length - 23
        val endIndex = spannableTitle.length
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps any text later inserted at either edge outside the link.
        spannableTitle.setSpan(
            HelpCentreClickSpan(onHelpCentreClick), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.txtFrequencyMessage.text = spannableTitle
        // Without LinkMovementMethod the ClickableSpan would never receive taps.
        binding.txtFrequencyMessage.movementMethod = LinkMovementMethod.getInstance()

        // The description joins the two strings with no space between them and leaves out the icon
        // and the full stop.
        binding.txtFrequencyMessage.contentDescription = "${infoText1}${infoText2}"
    }

    private class HelpCentreClickSpan(private val onHelpCentreClick: () -> Unit) : ClickableSpan() {
        override fun onClick(widget: View) {
            onHelpCentreClick.invoke()
        }

        /**
         * Because super is not called, the default link colour is skipped as well as the
         * underline, so the colours set by appendStyledText stay.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }
}

/*
 * Holds a from/to amount filter as Compose state and keeps its error messages and button flags in
 * step with the two text entries. Each edit or format call stores the text through setState and
 * then calls validate, which first sets the error flags via validateAmounts and then derives
 * enableConfirm and enableReset from them. Amounts stay as text; getAmountPair parses them back
 * for the caller.
 */
package app.search.filters

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.util3.CurrencyFormatter
import app.util3.RxViewModel
import app.core.nullIfBlank
import search.filters.ui.FilterAmountState
import logging.Logger2
import java.math.BigDecimal
import java.text.DecimalFormat

class AmountRangeViewModel(
    title: String,
    private val defaultAmountFrom: BigDecimal?,
    private val defaultAmountTo: BigDecimal?,
) : RxViewModel() {

    /**
     * Starts from the defaults run through format2, so a missing default shows as an empty field.
     */
    private val _state: MutableState<FilterAmountState> = mutableStateOf(
        FilterAmountState(
            title = title,
            enteredAmountFrom = format2(defaultAmountFrom),
            enteredAmountTo = format2(defaultAmountTo),
        ),
    )
    val state: FilterAmountState
        get() = _state.value

    private fun setState(newState: FilterAmountState) {
        _state.value = newState
    }

    companion object {
        /**
         * Null gives an empty string; otherwise two decimals with grouping, e.g. 1234.5 becomes
         * "1,234.50".
         */
        fun format2(amount: BigDecimal?): String {
            return amount?.let {
                AMOUNT_FORMAT.format(it)
            } ?: ""
        }

        private val AMOUNT_FORMAT = DecimalFormat("#,##0.00")
    }

    /**
     * Runs after _state is built. Full validation happens only when a default exists; otherwise
     * only the button flags are computed from the empty entries.
     */
    init {
        validate(defaultAmountFrom != null || defaultAmountTo != null)
    }

    private fun formatAmount(amount: String): String {
        // A trailing dot is dropped before parsing, so "12." becomes 12 and then "12.00"; text
        // that does not parse comes back as an empty string.
        val amountText = if (amount.contains(".")) {
            amount.removeSuffix(".").parseAmount()
        } else {
            amount.parseAmount()
        }

        return format2(amountText)
    }

    private fun validateAmounts() {
        val fromAmount = state.enteredAmountFrom.parseAmount()
        val toAmount = state.enteredAmountTo.parseAmount()

        // Cases are checked in order, so an empty From hides any To error: with both empty, only
        // the From message shows. A From above To, e.g. "500.00" and "100.00", flags the To field.
        val newState = when {
            state.enteredAmountFrom.isEmpty() -> {
                state.copy(
                    hasAmountFromError = true,
                    amountFromStateMessage = "The amount from is required",
                    hasAmountToError = false,
                    amountToStateMessage = "",
                )
            }

            state.enteredAmountTo.isEmpty() -> {
                state.copy(
                    hasAmountFromError = false,
                    amountFromStateMessage = "",
                    hasAmountToError = true,
                    amountToStateMessage = "The amount to is required",
                )
            }

            state.enteredAmountFrom.isNotEmpty() &&
                state.enteredAmountTo.isNotEmpty() &&
                fromAmount != null &&
                toAmount != null &&
                fromAmount > toAmount -> {
                state.copy(
                    hasAmountFromError = false,
                    amountFromStateMessage = "",
                    hasAmountToError = true,
                    amountToStateMessage = "'From' amount must be less than or equal to 'To' amount",
                )
            }

            else -> {
                state.copy(
                    hasAmountFromError = false,
                    amountFromStateMessage = "",
                    hasAmountToError = false,
                    amountToStateMessage = "",
                )
            }
        }

        setState(newState)
    }

    @Suppress("ComplexCondition")
    fun validate(isValidating: Boolean = true) {
        if (isValidating) validateAmounts()

        // isConfirmButtonEnabled only feeds isDirty, while Reset turns on as soon as either entry
        // has text.
        val isConfirmButtonEnabled = state.enteredAmountFrom.isNotEmpty() &&
            state.enteredAmountTo.isNotEmpty()

        val isResetButtonEnabled = state.enteredAmountFrom.isNotEmpty() ||
            state.enteredAmountTo.isNotEmpty()

        // Confirm is enabled only for an error-free, complete range that differs from the
        // defaults. With defaults 100 and 500, entering "100.00" and "500.00" again keeps it
        // disabled. With isValidating false, the error flags are whatever the state already held.
        val isDirty =
            !state.hasAmountFromError &&
                !state.hasAmountToError &&
                isConfirmButtonEnabled &&
                (
                    state.enteredAmountFrom != format2(defaultAmountFrom) ||
                        state.enteredAmountTo != format2(defaultAmountTo)
                )

        setState(
            state.copy(
                enableConfirm = isDirty,
                enableReset = isResetButtonEnabled,
            ),
        )
    }

    @Suppress("TooGenericExceptionCaught")
    fun onFromAmountChanged(value: String) {
        // Clearing skips normalization, so the empty text is stored and validation reports the
        // missing amount.
        if (value.isEmpty()) {
            setState(state.copy(enteredAmountFrom = value))
            validate()
            return
        }

        val normalizedValue = CurrencyFormatter.normalizeDecimal(value, 2)

        try {
            // The whole-number part may have at most 10 digits.
            if (normalizedValue.substringBefore(".").length > 10) return

            // Text with a dot goes through formatPlainAmount, and text without one is parsed as a
            // BigDecimal. Non-numeric text throws NumberFormatException, which is caught below, so
            // the previous entry stays. An over-long whole part also returns early with no state
            // change.
            setState(
                state.copy(
                    enteredAmountFrom = if (normalizedValue.contains(".")) {
                        CurrencyFormatter.formatPlainAmount(normalizedValue, "") ?: ""
                    } else {
                        normalizedValue.nullIfBlank()?.let { BigDecimal(it) }.toAmountString() ?: ""
                    },
                ),
            )

            validate()
        } catch (e: NumberFormatException) {
            Logger2.log(e)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    fun onToAmountChanged(value: String) {
        if (value.isEmpty()) {
            setState(state.copy(enteredAmountTo = value))
            validate()
            return
        }

        val normalizedValue = CurrencyFormatter.normalizeDecimal(value, 2)

        try {
            // The whole-number part may have at most 10 digits.
            if (normalizedValue.substringBefore(".").length > 10) return

            setState(
                state.copy(
                    enteredAmountTo = if (normalizedValue.contains(".")) {
                        CurrencyFormatter.formatPlainAmount(normalizedValue, "") ?: ""
                    } else {
                        normalizedValue.nullIfBlank()?.let { BigDecimal(it) }.toAmountString() ?: ""
                    },
                ),
            )

            // A To entry with no From fills From with "0.00" through the From path, which
            // validates as well, so both fields hold text before the final validate.
            if (state.enteredAmountFrom.isEmpty()) onFromAmountChanged("0.00")

            validate()
        } catch (e: NumberFormatException) {
            Logger2.log(e)
        }
    }

    /**
     * Empty or unparseable entries become null; commas are dropped, so "1,234.50" gives 1234.50.
     */
    fun getAmountPair(): Pair<BigDecimal?, BigDecimal?> {
        return Pair(
            first = state.enteredAmountFrom.parseAmount(),
            second = state.enteredAmountTo.parseAmount(),
        )
    }

    /**
     * Rewrites the From text into the grouped two-decimal form, e.g. "1234.5" to "1,234.50", then
     * revalidates. An empty field is left alone.
     */
    fun formatFromAmount() {
        if (state.enteredAmountFrom.isEmpty()) return

        setState(
            state.copy(
                enteredAmountFrom = formatAmount(state.enteredAmountFrom),
            ),
        )

        validate()
    }

    fun formatToAmount() {
        if (state.enteredAmountTo.isEmpty()) return

        setState(
            state.copy(
                enteredAmountTo = formatAmount(state.enteredAmountTo),
            ),
        )

        validate()
    }

    /**
     * Sets enableConfirm from the constructor defaults alone, true only when both were given; the
     * next validate call overwrites it.
     */
    fun updateEnabled() {
        setState(
            state.withEnableConfirm(
                defaultAmountFrom != null && defaultAmountTo != null,
            ),
        )
    }
}

package au.com.valrevan.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet

/**
 * An edit text for money amounts: it takes decimal digits, keeps the currency symbol the amount is
 * in, and can cap how many characters are typed.
 */
open class AmountEditText(context: Context, attrs: AttributeSet) : RobotoEditText(context, attrs) {

    private var currency: String = DEFAULT_CURRENCY

    init {
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
    }

    /** The currency symbol of the amount typed here. */
    fun getCurrency(): String = currency

    /** Changes the currency symbol; a text that starts with the old symbol takes the new one instead. */
    fun setCurrency(currencySymbol: String) {
        val oldCurrency = currency
        currency = currencySymbol
        val current = text?.toString().orEmpty()
        if (oldCurrency.isNotEmpty() && current.startsWith(oldCurrency)) {
            setText(currencySymbol + current.removePrefix(oldCurrency))
        }
    }

    /** At most [maxLength] characters can be typed. */
    fun setLengthFilter(maxLength: Int) {
        filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }

    companion object {
        const val DEFAULT_CURRENCY = "$"
    }
}

/*
 * Contract between an amount entry screen and its presenter. The presenter pushes in the amount,
 * label, hint and currency symbol, and reads back validity and enabled state. Text and hint edits
 * arrive as Observable streams.
 */
package amount.input

import au.com.valrevan.mvp.MvpView
import io.reactivex.Observable

interface AmountInputView : MvpView {

    fun clearAmount()
    fun setAmount(formattedAmount: String)
    fun isAmountValid(): Boolean
    fun showKeyboard()
    fun amountChanges(): Observable<String>
    fun setCurrencySymbol(currencySymbol: String)
    fun clearFocus()
    fun setLabel(label: String)
    fun setHint2(hint: String)
    fun setFormattedAmount(formattedAmount: String)
    fun isEnabled(): Boolean
    fun hintChanges(): Observable<String>
    fun showCurrencySymbol(currencySymbol: String)
    fun showHint(hint: String)
    fun showLabel(label: String)
}

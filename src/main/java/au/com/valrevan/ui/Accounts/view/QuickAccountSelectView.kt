/*
 * Shows one selectable account row with a checkbox, product name, account number, balance and
 * divider. The binding is inflated in a property initializer, which Kotlin runs before the init
 * block, so checkBox already exists when init registers it with BehaviorMonitor. After that,
 * callers fill the text and toggle the divider, the account number and the checked state through
 * the setters.
 */
package au.com.valrevan.ui.Accounts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk as BehaviorMonitor
import app.ui.binding.CheckBoxRowBinding
import app.core.BalanceSpannables

class QuickAccountSelectView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private val binding: CheckBoxRowBinding =
        CheckBoxRowBinding.inflate(
            LayoutInflater.from(this.context),
            this,
            true,
        )

    /**
     * These getters read binding on each access, so they always return the views of the single
     * inflated binding.
     */
    private val mTxtAccountNumber: TextView
        get() = binding.textView2
    private val mTxtAvailableBalance: TextView
        get() = binding.textView3
    private val mTxtProductName: TextView
        get() = binding.textView1
    private val mViewDivider: View
        get() = binding.divider

    val checkBox: CheckBox
        get() = binding.checkBox

    init {
        setupCheckBox(context)
    }

    private fun setupCheckBox(context: Context) {
        // Registers this row's checkbox with BehaviorMonitor under the quick-view checkbox
        // attribute. It runs once per view instance, from init.
        BehaviorMonitor.attachView(BcCustomAttribute.bc_quickview_accounts_use_checkbox, checkBox)
    }

    fun hideDivider() {
        // INVISIBLE keeps the divider's space, so the row height stays the same when it is hidden.
        mViewDivider.visibility = View.INVISIBLE
    }

    fun showAccountNumber() {
        mTxtAccountNumber.visibility = View.VISIBLE
    }

    fun showDivider() {
        mViewDivider.visibility = View.VISIBLE
    }

    fun setAccountNumber(bsbAccountNumber: String) {
        mTxtAccountNumber.text = bsbAccountNumber
    }

    fun setBalance(effectiveCurrentBalance: String?) {
        val spannable = BalanceSpannables.buildAvailableBalance(context, effectiveCurrentBalance)
        // The SPANNABLE buffer type lets the balance spans be changed in place after they are set.
        mTxtAvailableBalance.setText(spannable, TextView.BufferType.SPANNABLE)
    }

    fun setCheckBoxSelected(isSelected: Boolean) {
        // Setting isChecked to a new value calls any OnCheckedChangeListener on the checkbox, so
        // setting it in code can trigger the same handling as a tap.
        checkBox.isChecked = isSelected
    }

    fun setProductName(productName: String?) {
        mTxtProductName.text = productName
    }
}

/*
 * Lets the user edit the minimum amount for one account and category, then hands the result back
 * to the screen that opened it. onCreate reads the IntentData extra and builds the injection
 * component from its account id, category id, account name and amount. The presenter is attached
 * in onResume and detached in onPause, and it fills the message, toolbar title and amount field
 * through the SavingsSummaryView callbacks. When the presenter calls showSummary, the request is
 * returned with RESULT_OK and the screen finishes.
 */
package au.com.valrevan.banking.settings.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.core.content.ContextCompat
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.AmountEditText
import au.com.valrevan.widget.SimpleTextWatcher
import au.com.valrevan.widget.styleToolbar
import common.R as CommonR
import app.savings.view.SavingsSummaryView
import app.settings.di.AccountCategorySettingModule
import app.settings.di.PushNotificationAccountCategoryComponent
import java.math.BigDecimal
import javax.inject.Inject
import app.dashboard3.IntentData
import mqui.customview.MqButton
import app.notification.settings.NotificationSettingsPresenter
import app.notification.settings.UpdateMinAmountRequest
import settings.R
import app.util3.CurrencyFormatter
import app.util3.KeyboardHelper
import app.util3.getAppComponent

class PushNotificationAccountCategorySettingActivity : BaseActivity(), SavingsSummaryView {
    companion object {
        /**
         * The extra key "intentData" must match the key read in onCreate, which casts the result
         * of getSerializableExtra to IntentData.
         */
        fun createIntent(context: Context, data: IntentData): Intent {
            val intent = Intent(context, PushNotificationAccountCategorySettingActivity::class.java)
            intent.putExtra("intentData", data)
            return intent
        }
    }

    @Inject
    lateinit var presenter: NotificationSettingsPresenter

    val primaryButton: MqButton by lazy { findViewById<MqButton>(R.id.primary_button) }
    val secondaryButton: Button by lazy { findViewById<Button>(R.id.secondary_button) }
    val messageView: TextView by lazy { findViewById<TextView>(R.id.message_text) }
    val amountInput: AmountEditText by lazy { findViewById<AmountEditText>(R.id.amount_input) }

    /**
     * It enables the primary button only on the first text change, and later edits leave it
     * enabled.
     */
    private val amountWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (!primaryButton.isEnabled) {
                primaryButton.isEnabled = true
            }
        }
    }

    override fun showTitle(title: String) {
        messageView.text = title
    }

    /**
     * "0.00" is the value getAmountText produces for any zero amount, so a zero leaves the field
     * empty instead of showing a formatted zero.
     */
    override fun showAmount(amount: String) {
        if (amount != "0.00") {
            amountInput.setText(CurrencyFormatter.formatAmountText(amount))
        }
    }

    /**
     * PushNotificationsSettingsActivity.onActivityResult reads "update_amount_data" under request
     * code 123 and passes it to presenter.updateMinAmount.
     */
    override fun showSummary(data: UpdateMinAmountRequest) {
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("update_amount_data", data)
        intent.putExtras(bundle)
        this.setResult(Activity.RESULT_OK, intent)
        this.finish()
    }

    /**
     * An empty input falls back to "0.00". compareTo ignores scale, so "0", "0.0" and "0.000" all
     * become "0.00", while "12.5" is returned unchanged.
     */
    override fun getAmountText(): String {
        val amountStr = CurrencyFormatter.cleanAmount(amountInput.text.toString(), default = "0.00")
        return if (BigDecimal(amountStr).compareTo(BigDecimal.ZERO) == 0) {
            "0.00"
        } else {
            amountStr
        }
    }

    override fun getToolbarId() = R.id.toolbar
    override fun showConfirmation() = KeyboardHelper.showKeyboard(this, amountInput)
    override fun showDescription(description: String) {
        getToolbar()?.title = description
    }

    override fun showNextScreen() {
        amountInput.requestFocus()
    }

    /**
     * The component is built and injected before super.onCreate, so presenter is already set when
     * the listeners below and onResume use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val intentData = intent.getSerializableExtra("intentData") as IntentData
        val component = getAppComponent()
        AccountCategorySettingModule(
                intentData.accountId,
                intentData.categoryId,
                intentData.accountName,
                intentData.amount).let {
            PushNotificationAccountCategoryComponent.builder().appComponent(component).accountCategorySettingModule(it).build().inject(this)
        }

        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_push_notification_account_category_setting)
        getToolbar()?.apply {
            styleToolbar()
            setNavigationOnClickListener {
                onBackPressed()
            }
            setBackgroundColor(ContextCompat.getColor(this@PushNotificationAccountCategorySettingActivity, CommonR.color.toolbar_background))
        }
        primaryButton.setOnClickListener {
            presenter.disable()
        }
        secondaryButton.setOnClickListener {
            presenter.enable()
        }
        amountInput.setLengthFilter(10)
    }

    /**
     * The presenter and the watcher are both removed here and added again in onResume, so neither
     * receives events while paused and the watcher is never registered twice.
     */
    override fun onPause() {
        super.onPause()
        presenter.onDetach()
        amountInput.removeTextChangedListener(amountWatcher)
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
        amountInput.addTextChangedListener(amountWatcher)
    }

    override fun showSnackBarMessage(message: String) = showToast(message)
}

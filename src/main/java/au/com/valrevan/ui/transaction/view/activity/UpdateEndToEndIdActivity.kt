/*
 * Edits a payment's end-to-end id text. The injected TextInputPresenter supplies the current value
 * through showTransactionId and receives the edited text when the user goes back. The system back
 * button and the toolbar icon both call onBackPressed, which does not leave the screen. The
 * presenter then calls dismiss to close it or showError to show a toast. The presenter is attached
 * at the end of onCreate, after the views and filters exist, and detached in onDestroy.
 */
package au.com.valrevan.ui.transaction.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.analytics5.Analytics
import app.analytics5.Screen
import app.category2.TextInputPresenter
import app.payment.view.RegexInputFilter
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.resources5.ViewIds
import app.transaction.category.SubscriptionView
import app.transaction.factory.DaggerUpdateEndToEndIdComponent
import app.transaction.factory.ErrorPresenterFactory
import app.util3.getAppComponent
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.widget.ToastHelper
import theme.ColorRes
import javax.inject.Inject

class UpdateEndToEndIdActivity : BaseActivity(), SubscriptionView {

    @Inject
    lateinit var updateEndToEndIdPresenter: TextInputPresenter

    private lateinit var editEndToEndId: EditText
    private lateinit var overlayView: View

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, UpdateEndToEndIdActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so updateEndToEndIdPresenter is set before later
        // steps use it.
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityUpdateEndToEndId)
        editEndToEndId = findViewById(ViewIds.editEndToEndId)
        overlayView = findViewById(ViewIds.overlayView)
        configureInputFilters()
        // Assumes an action bar already exists at this point; setting the title throws otherwise.
        supportActionBar!!.title = resources.getString(ResourceIds.endToEndIdTitle)
        getToolbar()?.let {
            setNavigationIcon()
            it.setNavigationOnClickListener(this::onBackClicked)
        }
        updateEndToEndIdPresenter.onAttach(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        updateEndToEndIdPresenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        Analytics.trackScreen(Screen.m_payments_reference)
    }

    private fun onBackClicked(view: View) {
        dispatchBackClick(view)
    }

    private fun injectDependencies() {
        val scopedComponent = DaggerUpdateEndToEndIdComponent.builder()
            .appComponent(getAppComponent(this))
            .setModule(ErrorPresenterFactory())
            .build()
        scopedComponent.inject(this)
    }

    // Keeps the existing filters and only allows ASCII characters
    private fun configureInputFilters() {
        // The whole text must consist of 7-bit characters: "REF12" matches, while a string
        // containing "é" does not.
        editEndToEndId.filters = editEndToEndId.filters.toMutableList()
            .apply {
                add(RegexInputFilter("^[\\x00-\\x7F]*$"))
            }.toTypedArray()
    }

    private fun dispatchBackClick(view: View) {
        onBackPressed()
    }

    /**
     * Calls super.onBackPressed to skip the override below; calling onBackPressed here would send
     * the text back to the presenter instead of closing.
     */
    override fun dismiss() {
        super.onBackPressed()
    }

    override fun getThemeColorRes(): Int {
        return ColorRes.themeColor
    }

    override fun showError(errorMessage: String) {
        showToast(errorMessage, ToastHelper.ToastType.ERROR)
    }

    override fun showTransactionId(endToEndId: String?) {
        // A null id shows an empty field. The cursor goes to the end, so "REF123" puts it at index
        // 6.
        val id = endToEndId ?: ""
        editEndToEndId.setText(id)
        editEndToEndId.setSelection(id.length)
    }

    // Hands the entered value to the presenter instead of leaving directly
    override fun onBackPressed() {
        // The activity stays open until the presenter responds by calling dismiss.
        updateEndToEndIdPresenter.onTextChanged(editEndToEndId.text.toString())
    }

}

/*
 * Hosts a support screen that forwards its buttons, back handling and bottom-sheet selections to
 * an injected sheet presenter. That presenter in turn drives the view through the ItemListView
 * callbacks. onCreate injects dependencies, inflates the layout, labels the primary button and
 * attaches traced click handlers, each mapping one view to one presenter action. The presenter is
 * attached in onResume and detached in onPause, so it can call back into the screen only between
 * those two.
 */
package app.auth3

import res.LayoutIds
import res.StringIds
import res.ViewIds
import tracing.ClickTracer
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener
import app.util3.setVisible
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.view.BaseActivity
import javax.inject.Inject
import mqui.customview.MqButton
import mvp.view.ItemListView
import recover.presenter.AbstractSheetPresenter

abstract class SupportActivity : BaseActivity(), ItemListView {

    /**
     * Assigned by the subclass's injectDependencies, which onCreate runs before super.onCreate;
     * any read before that throws.
     */
    @Inject
    lateinit var presenter: AbstractSheetPresenter

    /**
     * Lazy lookups; they must be read only after setContentView.
     */
    private val primaryButton by lazy { findViewById<MqButton>(ViewIds.supportPrimaryButton) }
    private val secondaryButton by lazy { findViewById<MqButton>(ViewIds.supportSecondaryButton) }

    abstract fun injectDependencies()

    // region SHOW / SHOW ITEMS
    override fun showItems(items: List<BaseItem<*, *>>) {
        // Each call creates a fresh controller and hands it to the callback, so selecting an item
        // dismisses this same sheet.
        BottomSheetController().run {
            show(
                this@SupportActivity,
                "Support",
                sheetModelList = items,
                onItemClickListener = SupportSheetCallback(this, this@SupportActivity)
            )
        }
    }

    override fun setLoadingVisible(visible: Boolean) {
        // Loading visibility is expressed through the secondary button, and content visibility
        // below through the primary button.
        secondaryButton.setVisible(visible)
    }

    override fun setContentVisible(visible: Boolean) {
        primaryButton.setVisible(visible)
    }
    // endregion

    // region CLICK ACTIONS
    override fun onContinue() {
        finishAndReleaseLauncher()
    }
    // endregion

    // region ON BACK PRESSED OVERRIDE
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // System back and the on-screen back button both reach presenter.onBackPressed, so the
        // presenter decides what back does.
        presenter.onBackPressed()
    }
    // endregion

    // region ON CREATE
    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.support)

        // The label is the supportButtonFormat string with the supportArg string substituted as
        // its argument.
        primaryButton.label = resources.getString(StringIds.supportButtonFormat, resources.getString(StringIds.supportArg))
        // Mapping: back button to onBackPressed, footer cancel to onTertiaryAction, primary button
        // to onPrimaryAction, secondary button to onSecondaryAction.
        findViewById<View>(ViewIds.supportBackButton).setOnClickListener(this::handleBackClick)
        findViewById<View>(ViewIds.footerCancel).setOnClickListener(this::handleCancelClick)
        findViewById<MqButton>(ViewIds.supportPrimaryButton).setOnClickListener(this::handlePrimaryClick)
        findViewById<MqButton>(ViewIds.supportSecondaryButton).setOnClickListener(this::handleSecondaryClick)
    }
    // endregion

    // region ON PAUSE
    override fun onPause() {
        super.onPause()
        // Paired with the attach in onResume, so the presenter is bound only while the screen is
        // between onResume and onPause.
        presenter.onDetach()
    }
    // endregion

    // region ON RESUME
    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }
    // endregion

    // region OPEN LINK
    override fun openLink(link: String) {
        // Opens the link with a generic VIEW intent; if no installed app handles the URI,
        // startActivity throws ActivityNotFoundException, and it is not caught here.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }
    // endregion

    // region DIAL PHONE NUMBER
    override fun dialPhone(phoneNumber: String) {
        intents.dialPhone(this, phoneNumber)
    }
    // endregion

    // region CUSTOM BEHAVIOUR
    override fun updateNavIcon() {
        applyStatusBarStyle()
    }
    // endregion

    // region TRACE CLICK ACTIONS
    private fun handleBackClick(view: View) {
        ClickTracer.begin(view)
        try {
            dispatchBackPressed()
        } finally {
            ClickTracer.end()
        }
    }

    private fun handleCancelClick(view: View) {
        ClickTracer.begin(view)
        try {
            dispatchCancel()
        } finally {
            ClickTracer.end()
        }
    }

    private fun handlePrimaryClick(view: View) {
        // end sits in finally, so the trace closes even if the presenter call throws.
        ClickTracer.begin(view)
        try {
            dispatchRetry()
        } finally {
            ClickTracer.end()
        }
    }

    private fun handleSecondaryClick(view: View) {
        ClickTracer.begin(view)
        try {
            dispatchContinue()
        } finally {
            ClickTracer.end()
        }
    }
    // endregion

    // region DISPATCH CLICK ACTIONS
    private fun dispatchBackPressed() {
        presenter.onBackPressed()
    }

    private fun dispatchCancel() {
        presenter.onTertiaryAction()
    }

    private fun dispatchRetry() {
        presenter.onPrimaryAction()
    }

    private fun dispatchContinue() {
        presenter.onSecondaryAction()
    }
    // endregion

    class SupportSheetCallback(
        private val sheet: BottomSheetController,
        private val host: SupportActivity
    ) : DefaultItemClickListener() {

        // region ON SHEET SELECTED
        override fun onSheetSelected(sheetId: Int) {
            sheet.dismissSheet()
            // Forwards to onSheetItemSelected2, not to the onSheetItemSelected used by the account
            // recovery screen.
            host.presenter.onSheetItemSelected2(sheetId)
        }
        // endregion
    }
}

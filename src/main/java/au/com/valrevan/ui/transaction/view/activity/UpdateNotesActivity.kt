/*
 * Lets the user edit a notes text for a transaction or a payment, passing the edited text to an
 * injected presenter and returning a result to the caller. A caller builds the launch intent with
 * one of the Factory functions. onCreate reads those extras to build the presenter, attaches this
 * activity as its view and fills the field. Leaving the screen by the back key or the toolbar
 * arrow does not finish it. Instead the text goes to the presenter, and the view methods here
 * (returnUpdatedNotes, showError, showSnackbarError, close) are how the screen reports back or
 * exits.
 */
package au.com.valrevan.ui.transaction.view.activity

import app.theme.ColorRes
import tracing.ClickTracer
import app.analytics5.BcCustomAttribute
import app.analytics5.BehaviourTracker
import app.analytics5.Screen
import app.category2.DescriptionInputPresenter
import app.res.values.ValueIdsOne as DimenIds
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.resources5.ViewIds
import app.transaction.category.UpdateNotesView
import app.transaction.factory.DaggerUpdateNotesComponent
import app.transaction.factory.PaymentPresenterFactory
import app.util3.getAppComponent
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.widget.ToastHelper
import au.com.valrevan.widget.styleToolbar
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.TextView
import javax.inject.Inject

class UpdateNotesActivity : BaseActivity(), UpdateNotesView {
    /**
     * Filled by inject() before super.onCreate. Every use goes through ?., so while it is null
     * those calls are simply dropped.
     */
    @JvmField
    @Inject
    var presenter: DescriptionInputPresenter? = null

    override fun getThemeColorRes() = ColorRes.themeColor

    /**
     * Resolved on first use, so it must not be read before setContentView in onCreate, or
     * findViewById finds no view.
     */
    private val notesField: EditText by lazy { findViewById<EditText>(ViewIds.notesInput) }
    private val backView: View by lazy { findViewById<View>(ViewIds.backView) }

    /**
     * Shows the message in a two-button dialog. The positive button runs onBackPressed again,
     * which resends the current text to the presenter. The negative button calls close and leaves
     * without setting a result.
     */
    override fun showError(errorMessage: String) {
        DialogBuilderFactory
            .createDialogBuilder(this)
            .run {
                setTitle(ResourceIds.errorDialogTitle)
                setMessage(errorMessage)
                setPositiveButton(this@UpdateNotesActivity.getString(ResourceIds.errorDialogPositiveButton)) { dialog, _ ->
                    dialog.dismiss()
                    onBackPressed()
                }
                setNegativeButton(this@UpdateNotesActivity.getString(ResourceIds.errorDialogNegativeButton)) { dialog, _ ->
                    dialog.dismiss()
                    close()
                }
                create()
            }
            .apply {
                show()
                // The dialog's message view can be looked up only after show(). Giving it
                // LinkMovementMethod makes links in the message clickable, and if no such view is
                // found nothing changes.
                val text = findViewById<TextView>(android.R.id.message)
                if (text != null) {
                    text.movementMethod = LinkMovementMethod.getInstance()
                }
            }
    }

    /**
     * Shows an error toast rather than a snackbar, placed at a vertical offset read from the toast
     * dimension.
     */
    override fun showSnackbarError(errorMessage: String) {
        showToast(
            message = errorMessage,
            type = ToastHelper.ToastType.ERROR,
            duration = 1,
            yOffset = resources.getDimensionPixelOffset(DimenIds.toastOffset)
        )
    }

    /**
     * The caller reads the new text from the "updated_notes" extra of an OK result, and close then
     * leaves the screen.
     */
    override fun returnUpdatedNotes(notes: String) {
        setResult(
            RESULT_OK,
            Intent().apply { putExtra("updated_notes", notes) }
        )
        close()
    }

    override fun setNotes(notes: String?) {
        // Null becomes an empty string, and the cursor is put at the end; for example, notes "abc"
        // gives selection 3.
        val updatedText = notes.orEmpty()
        notesField.setText(updatedText)
        notesField.setSelection(updatedText.length)
    }

    /**
     * Calls the superclass back handling directly, skipping the override below, which only
     * forwards text to the presenter. This is the path that actually leaves the screen.
     */
    override fun close() {
        super.onBackPressed()
    }

    /**
     * Back does not leave here. The field's current text goes to the presenter, and leaving
     * depends on it calling close or returnUpdatedNotes. With no presenter, back does nothing.
     */
    override fun onBackPressed() {
        presenter?.onDescriptionChanged(notesField.text.toString())
    }

    override fun onSessionTimedOut() {
        super.onSessionTimedOut()

        logout(true)
    }

    /**
     * Order matters: injection and the nav icon flag come before super.onCreate, the layout comes
     * before any use of notesField, and the presenter is attached before the field is filled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activityUpdateNotes)
        setupToolbar()
        presenter?.onAttach(view = this)
        setupNotesField()
        setupNotesContent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter so it stops calling into this destroyed view.
        presenter?.onDetach()
    }

    override fun onResume() {
        super.onResume()
        BehaviourTracker.setContext(Screen.m_payments_notes)
    }

    /**
     * Builds the presenter from the launch extras. The transaction id is null for payment and
     * current-notes intents, and the payment flag defaults to false when there are no extras.
     */
    private fun inject() {
        DaggerUpdateNotesComponent.builder()
            .appComponent(getAppComponent())
            .setModule(PaymentPresenterFactory(intent.extras?.getString(TRANSACTION_ID), intent.extras?.getBoolean(IS_UPDATE_PAYMENT) ?: false))
            .build()
            .inject(this)
    }

    private fun setupToolbar() {
        // The screen's title: the toolbar, set as the action bar, shows the activity's title.
        title = resources.getString(ResourceIds.updateNotesTitle)
        getToolbar()?.apply {
            styleToolbar()
        }
        // The toolbar arrow goes through the same onBackPressed path as the back key. It is
        // wrapped in click tracing that ends even if the handler throws.
        getToolbar()?.setNavigationOnClickListener { view ->
            ClickTracer.beginTracing(view)
            try {
                onBackPressed()
            } finally {
                ClickTracer.endTracing()
            }
        }
    }

    /**
     * Fills the field only when a current-notes extra was given, so createCurrentNotesIntent with
     * null notes leaves the field as laid out.
     */
    private fun setupNotesContent() {
        if (intent.extras?.getString(CURRENT_NOTES) != null) {
            setNotes(intent.extras?.getString(CURRENT_NOTES))
        }
    }

    private fun setupNotesField() {
        notesField.requestFocus()
        BehaviourTracker.attachView(BcCustomAttribute.bc_payments_notes_reference_textView, notesField)
    }

    /**
     * Each builder sets the payment flag explicitly. Only createUpdateIntent passes a transaction
     * id, and only createCurrentNotesIntent passes starting notes.
     */
    companion object Factory {
        private const val IS_UPDATE_PAYMENT = "is_update_payment"
        private const val TRANSACTION_ID = "transaction_id"
        private const val CURRENT_NOTES = "current_notes"

        fun createUpdateIntent(
            context: Context?,
            transactionId: String
        ): Intent = Intent(context, UpdateNotesActivity::class.java).apply {
            putExtras(Bundle().apply {
                putString(TRANSACTION_ID, transactionId)
                putBoolean(IS_UPDATE_PAYMENT, false)
            })
        }

        /**
         * Payment mode sets the flag to true and passes no transaction id, so the presenter
         * receives a null id.
         */
        fun createUpdatePaymentIntent(context: Context?): Intent =
            Intent(context, UpdateNotesActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putBoolean(IS_UPDATE_PAYMENT, true)
                })
            }

        fun createCurrentNotesIntent(
            context: Context?,
            notes: String?
        ): Intent = Intent(context, UpdateNotesActivity::class.java).apply {
            putExtras(Bundle().apply {
                putBoolean(IS_UPDATE_PAYMENT, false)
                putString(CURRENT_NOTES, notes)
            })
        }
    }
}

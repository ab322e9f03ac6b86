/*
 * An abstract fragment for password entry on an account-setup screen, driven by a
 * DisclaimerPresenter through AccountSetupView. Each view command maps onto one widget: the
 * filter-row views show visibility, selected state or a shake animation, and the text and dialog
 * methods act on the input field, the labels or a dialog. Typed text reaches the presenter through
 * a subject, which a text watcher fills while the fragment is resumed and which observePassword
 * exposes. Subclasses supply dependency injection and the intents used to move on, either with
 * credentials or with a recovery error. Each of these flows starts the next activity and then
 * finishes the host activity after a delay.
 */
package app.mfa.phone

import Gu.a_2 as BehaviorSubject
import resources.AnimIds
import resources.LayoutIds
import resources.StringIds
import resources.ViewIds
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.core.InputFilters
import app.errors5.ErrorCopy
import app.navigation4.NextClickListener
import app.util3.KeyboardHelper
import app.util3.setVisibleOrInvisible
import au.com.valrevan.recover.widget.FilterSelectedView
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.widget.StringTextWatcher
import au.com.valrevan.widget.ToastHelper
import io.reactivex.Observable
import javax.inject.Inject
import mvp.view.AccountSetupView
import mvp.view.RecoverErrorView
import recover.presenter.DisclaimerPresenter

abstract class PasswordFragment : BaseFragment(), NextClickListener,
    AccountSetupView {
    companion object {
        /**
         * This value is passed as the hidden state to every setVisibleOrInvisible call on a filter
         * row. GONE removes the row from the layout instead of keeping its space.
         */
        private const val HIDDEN_VISIBILITY = View.GONE
    }

    @Inject
    lateinit var presenter: DisclaimerPresenter

    lateinit var edt: EditText
    lateinit var txtMessage: TextView
    lateinit var txtShowPassword: TextView
    lateinit var txtDisclaimer: TextView
    lateinit var layoutShowPassword: View

    lateinit var filterSelectedViewLenghtPassphrase: FilterSelectedView
    lateinit var filterSelectedViewLenghtPassword: FilterSelectedView
    lateinit var filterSelectedViewRepeatInRow: FilterSelectedView
    lateinit var filterSelectedViewRepeat: FilterSelectedView
    lateinit var filterSelectedViewAlphabetic: FilterSelectedView
    lateinit var filterSelectedViewNonAlphabetic: FilterSelectedView
    lateinit var filterSelectedViewWeirdCharacter: FilterSelectedView
    /**
     * Holds the info dialog from showCountryList so that onInfoClick can dismiss it later. It is
     * null when no such dialog is open.
     */
    private var dialog: Dialog? = null

    /**
     * The text watcher wraps this subject, and observePassword hands the same subject to the
     * presenter as its stream of password text.
     */
    private val subject = BehaviorSubject.create<String>()
    private val textWatcher = StringTextWatcher(subject)

    override fun showRecoverError(recoverError: ErrorCopy) {
        // The recovery activity starts with a scene transition, and the host then finishes after a
        // delay so the transition can run before this screen goes away.
        val intent = createRecoverIntent(recoverError)
        ContextCompat.startActivity(
            requireActivity(), intent, ActivityOptionsCompat
                .makeSceneTransitionAnimation(requireActivity()).toBundle()
        )
        requireBaseActivity.finishDelayed(2000)
    }

    override fun setSubmitVisible(visible: Boolean) {
        // Submit visibility is shown on the non-alphabetic filter row. setSecondaryEnabled drives
        // the same row's selected state, and clearErrors shakes it.
        filterSelectedViewNonAlphabetic.setVisibleOrInvisible(visible, HIDDEN_VISIBILITY)
    }

    override fun showDisclaimer(disclaimer: String) {
        txtDisclaimer.text = disclaimer
        // The call relies on the default hidden state because it only ever shows the text.
        // showPasswordDialog hides it again.
        txtDisclaimer.setVisibleOrInvisible(true)
    }

    override fun getHostActivity(): Activity {
        return requireActivity()
    }

    override fun setNextVisible(visible: Boolean) {
        filterSelectedViewWeirdCharacter.setVisibleOrInvisible(visible, HIDDEN_VISIBILITY)
    }

    override fun setSubmitEnabled(isValid: Boolean) {
        filterSelectedViewLenghtPassphrase.updateSelectedState(isValid)
    }

    override fun setLoadingVisible(visible: Boolean) {
        filterSelectedViewRepeat.setVisibleOrInvisible(visible, HIDDEN_VISIBILITY)
    }

    /**
     * In Kotlin the infix `or` binds tighter than `==`, so the input type is compared with the
     * combined text-plus-password flags. This is true after showPasswordHint and false after
     * showHelp, which sets the variation alone.
     */
    override fun isMacValid(): Boolean {
        return edt.inputType == InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
    }

    override fun onErrorDismissed() {
        val shake = AnimationUtils.loadAnimation(requireActivity().applicationContext, AnimIds.shake)
        txtMessage.startAnimation(shake)
    }

    /**
     * Subclasses may supply another layout, but it has to contain every view id looked up in
     * onCreateView. Otherwise the assignment to a non-null lateinit property fails there.
     */
    protected open fun getLayoutId(): Int {
        return LayoutIds.fragmentPassword
    }

    override fun showPasswordError() {
        val shake = AnimationUtils.loadAnimation(
            requireActivity().applicationContext,
            AnimIds.shake
        )
        filterSelectedViewLenghtPassphrase.startAnimation(shake)
    }

    override fun showRecoverErrorDialog(data: RecoverErrorView.RecoverErrorDialogData) {
        showErrorDialog(data.title, data.message)
    }

    override fun selectCountry(position: Int) {
        edt.setSelection(position)
    }

    override fun showCountryList() {
        // The dialog view is inflated without a parent because the dialog supplies its own
        // container. The dialog is kept in the field so that the info button can close it through
        // onInfoClick.
        val builder = DialogBuilderFactory.createDialogBuilder(requireContext())
        val dialogView = layoutInflater.inflate(LayoutIds.dialogInfo, null)
        builder.setView(dialogView)
        dialog = builder.create()
        dialogView.findViewById<View>(ViewIds.infoButton).setOnClickListener { v -> onInfoClick(v) }
        dialog?.show()
    }

    override fun showPasswordHint() {
        // The cursor is moved to the end of the current text, so "abc" puts it at position 3.
        // configureMultiline then restores wrapping, because a single-line input type can switch
        // it off.
        edt.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val position: Int = edt.text.toString().length;
        edt.setSelection(position)
        configureMultiline()
    }

    override fun onSubmitClicked() {
        val shake = AnimationUtils.loadAnimation(
            requireActivity().applicationContext,
            AnimIds.shake
        )
        filterSelectedViewRepeatInRow.startAnimation(shake)
    }

    override fun showPasswordDialog() {
        txtDisclaimer.setVisibleOrInvisible(false)
    }

    override fun showNextStep() {
        txtShowPassword.setText(StringIds.nextStepMessage)
    }

    override fun setProgressVisible(visible: Boolean) {
        filterSelectedViewLenghtPassphrase.setVisibleOrInvisible(visible, HIDDEN_VISIBILITY)
    }

    /**
     * This method is open so subclasses can change what happens after a password update. By
     * default it shows a success snackbar and marks the acknowledgement screen in analytics.
     */
    open fun showPasswordUpdated(message: String) {
        showSnackBar(message, ToastHelper.ToastType.SUCCESS)
        MeltaTecSdk.setContext(Screen.m_update_password_acknowledgement)

    }

    override fun showMacList() {
        layoutShowPassword.visibility = HIDDEN_VISIBILITY
    }

    override fun setPasswordValid(isValid: Boolean) {
        filterSelectedViewRepeatInRow.updateSelectedState(isValid)
    }

    override fun showContent() {
        KeyboardHelper.showKeyboard(requireActivity(), edt)
    }

    override fun showNetworkError() {
        edt.requestFocus()
    }

    override fun submitCredentials(mac: String, password: String) {
        // The flow is the same as in showRecoverError: the subclass builds the intent, the
        // activity starts with a scene transition, and the host finishes after a delay.
        val intent = createPasswordIntent(mac, password)
        ContextCompat.startActivity(requireActivity(), intent,
            ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity())
                .toBundle())
        requireBaseActivity.finishDelayed(2000)

    }

    override fun setPassword(password: String) {
        edt.setText(password)
    }

    override fun navigateHome() {
        txtShowPassword.setText(StringIds.navigateHomeMessage)
    }

    /**
     * The message is passed to the host activity, unlike showError-style dialogs that this
     * fragment builds itself.
     */
    override fun showErrorMessage(message: String) {
        requireBaseActivity.showError(message)
    }

    override fun setConfirmEnabled(isValid: Boolean) {
        filterSelectedViewAlphabetic.updateSelectedState(isValid)
    }

    override fun setSecondaryEnabled(isValid: Boolean) {
        filterSelectedViewNonAlphabetic.updateSelectedState(isValid)
    }

    override fun setSecondaryVisible(visible: Boolean) {
        filterSelectedViewLenghtPassword.setVisibleOrInvisible(visible, HIDDEN_VISIBILITY)
    }

    override fun onAttachToContext(context: Context) {
        // Injection comes before the superclass attach, so the presenter exists before onResume
        // attaches it.
        injectDependencies(context)
        super.onAttachToContext(context)
    }

    abstract fun injectDependencies(context: Context)

    override fun onClickNext() {
        presenter.submit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val layout = inflater.inflate(getLayoutId(), container, false)
        edt = layout.findViewById(ViewIds.passwordInput)
        // The password field is registered with the analytics SDK as soon as it is found.
        MeltaTecSdk.attachView(BcCustomAttribute.bc_login_password_textfield, edt)
        txtMessage = layout.findViewById(ViewIds.messageView2)

        filterSelectedViewLenghtPassphrase = layout.findViewById(ViewIds.lengthPassphraseFilter)
        filterSelectedViewLenghtPassword = layout.findViewById(ViewIds.lengthPasswordFilter)
        filterSelectedViewRepeatInRow = layout.findViewById(ViewIds.repeatInRowFilter)
        filterSelectedViewRepeat = layout.findViewById(ViewIds.repeatFilter)
        filterSelectedViewAlphabetic = layout.findViewById(ViewIds.alphabeticFilter)
        filterSelectedViewNonAlphabetic = layout.findViewById(ViewIds.nonAlphabeticFilter)
        filterSelectedViewWeirdCharacter = layout.findViewById(ViewIds.weirdCharacterFilter)
        txtShowPassword = layout.findViewById(ViewIds.showPasswordText)
        layoutShowPassword = layout.findViewById(ViewIds.showPasswordLayout)
        txtDisclaimer = layout.findViewById(ViewIds.disclaimerText)

        // The labels are set in code on each of the seven filter rows, so the layout does not need
        // to carry that text.
        filterSelectedViewLenghtPassphrase.setText(StringIds.lengthPassphraseLabel)
        filterSelectedViewLenghtPassword.setText(StringIds.lengthPasswordLabel)
        filterSelectedViewRepeatInRow.setText(StringIds.repeatInRowLabel)
        filterSelectedViewAlphabetic.setText(StringIds.alphabeticLabel)
        filterSelectedViewNonAlphabetic.setText(StringIds.nonAlphabeticLabel)
        filterSelectedViewWeirdCharacter.setText(StringIds.weirdCharacterLabel)
        filterSelectedViewRepeat.setText(StringIds.repeatLabel)
        // Input filters are set before wrapping is configured. showPasswordHint and showHelp
        // reapply the wrapping after each input-type change, but the filters stay in place.
        edt.filters = InputFilters.passwordFilters()
        configureMultiline()
        // The show-password area forwards to presenter.onContinue, and the recover button forwards
        // to presenter.onCancel. Both listeners ignore the clicked view.
        layout.findViewById<View>(ViewIds.showPasswordLayout).setOnClickListener {
            v -> onPasswordHelpClick(v)
        }

        layout.findViewById<View>(ViewIds.recoverButton).setOnClickListener {
            v -> onDoneClick(v)
        }

        return layout
    }

    override fun onResume() {
        super.onResume()
        // The presenter is attached before the watcher, so any text emitted afterwards has a
        // listener. onPause removes the watcher again, so resuming never adds a second copy and
        // typing while paused is not emitted.
        presenter.onAttach(this)
        edt.addTextChangedListener(textWatcher)
    }

    override fun onPause() {
        super.onPause()
        presenter.onDetach()
        edt.removeTextChangedListener(textWatcher)
    }

    override fun clearErrors() {
        val shake = AnimationUtils.loadAnimation(
            requireActivity().applicationContext,
            AnimIds.shake
        )
        filterSelectedViewNonAlphabetic.startAnimation(shake)
    }

    override fun showAlert(title: String, message: String) {
        val builder = DialogBuilderFactory.createDialogBuilder(requireContext())
        val dialogView = layoutInflater.inflate(LayoutIds.dialogAlert, null)
        dialogView.findViewById<TextView>(ViewIds.dialogTitle).text = title
        dialogView.findViewById<TextView>(ViewIds.dialogMessage).text = message
        builder.setView(dialogView)
        // A local dialog is used here instead of the field, so an OK click closes only this alert
        // and any info dialog held in the field stays tracked.
        val dialog = builder.create()
        dialogView.findViewById<View>(ViewIds.okButton).setOnClickListener { onDialogOkClick(dialog) }
        dialog.show()

    }

    override fun setInfoVisible(visible: Boolean) {
        filterSelectedViewRepeatInRow.setVisibleOrInvisible(visible, HIDDEN_VISIBILITY)
    }

    override fun showHelp() {
        // Variation only, without the text class, so no password masking is applied
        edt.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD
        val position: Int = edt.text.toString().length;
        edt.setSelection(position)
        configureMultiline()
    }

    override fun observePassword(): Observable<String> {
        // The subject is returned as a plain Observable, so callers can only observe it and cannot
        // push values into it.
        return subject
    }

    override fun setDisclaimerVisible(visible: Boolean) {
        filterSelectedViewAlphabetic.setVisibleOrInvisible(visible, HIDDEN_VISIBILITY)
    }

    override fun showRetry() {
        layoutShowPassword.visibility = View.VISIBLE
    }

    override fun showTerms() {
        val shake = AnimationUtils.loadAnimation(
            requireActivity().applicationContext,
            AnimIds.shake
        )
        filterSelectedViewAlphabetic.startAnimation(shake)
    }

    abstract fun createPasswordIntent(mac: String, password: String): Intent
    abstract fun createRecoverIntent(recoverError: ErrorCopy): Intent

    private fun configureMultiline() {
        // Turning off horizontal scrolling makes long text wrap. Int.MAX_VALUE removes the line
        // limit, so the field grows to fit the password.
        edt.setHorizontallyScrolling(false)
        edt.maxLines = Int.MAX_VALUE
    }

    private fun onDoneClick(view: View) {
        presenter.onCancel()
    }

    private fun onInfoClick(view: View) {
        // Because of the null check, a repeated call only clears the field. Clearing it means the
        // next showCountryList starts fresh.
        if (dialog != null) {
            dialog?.dismiss()
        }
        dialog = null
    }

    private fun onDialogOkClick(dialog: AlertDialog) {
        dialog.dismiss()
    }

    private fun onPasswordHelpClick(view: View) {
        presenter.onContinue()
    }

}

/*
 * Shows a dialog where the user re-enters the password, hands the entry to an injected
 * NewPasswordPresenter, and serves as that presenter's ServerErrorView. onAttachToContext injects
 * the presenter first. onCreateDialog builds the binding and attaches the presenter, and
 * onDestroyView clears the binding and detaches it. The presenter then drives the form through the
 * view methods. hideKeyboard enters the waiting state, showErrorRes and showServerError restore
 * the form with a message, and showRetry clears the field. showSuccess notifies the
 * OnPasswordReenteredListener given to newInstance.
 */
package app.pin

import app.authentication.di.BaseViewComponent
import app.authentication.di.SessionPresenterModule
import app.di.createAppComponent
import app.core.InputFilters
import app.resources5.AttrIds
import app.resources5.BaseFragment
import app.resources5.ResourceIds
import app.resources5.ViewIds
import app.ui.binding.ReenterPasswordBinding
import au.com.valrevan.MBankingApplication
import au.com.valrevan.view.DialogBuilderFactory
import mvp.view.ServerErrorView
import recover.presenter.NewPasswordPresenter
import tracing.ClickTracer
import javax.inject.Inject
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.content.Context

class ReenterPasswordFragment : BaseFragment(), ServerErrorView {
    private var _binding: ReenterPasswordBinding? = null

    private var listener: OnPasswordReenteredListener? = null

    /**
     * Set by initDependencies through BaseViewComponent; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mReenterPasswordPresenter: NewPasswordPresenter

    interface OnPasswordReenteredListener {
        fun onPasswordReentered()
    }

    val mProgressBar: ProgressBar
        get() = binding.progressBar

    val errorText: TextView
        get() = binding.txtError

    private val passwordField: EditText
        private get() = binding.etPassword

    private val successImage: ImageView
        private get() = binding.imgSuccessLogin

    /**
     * Non-null access to _binding, valid only from onCreateDialog until onDestroyView sets it back
     * to null.
     */
    private val binding: ReenterPasswordBinding
        private get() = _binding!!

    private val submitButton: View
        private get() = binding.btnSubmit

    val headerText: TextView
        get() = binding.txtHeader

    private fun initDependencies() {
        BaseViewComponent.builder()
                .setAppComponent(createAppComponent(requireActivity().application as MBankingApplication))
                .setModule(SessionPresenterModule())
                .build()
                .injectPromptFragment(this)
    }

    private fun notifyPasswordReentered() {
        listener?.onPasswordReentered()
    }

    /**
     * Leaves the success image as the only visible control, then tells the listener; after
     * onDetach the listener is null and the call does nothing.
     */
    override fun showSuccess() {
        mProgressBar.visibility = 8
        submitButton.visibility = 8
        successImage.visibility = 0
        notifyPasswordReentered()
    }

    override val isNetworkAvailable: Boolean
        get() {
            return errorText.isShown
        }

    override fun navigateNext() {
        errorText.startAnimation(
            AnimationUtils.loadAnimation(
                    requireActivity().applicationContext, AttrIds.errorShake
            )
        )
    }

    override fun showRetryButton() {
        dismiss()
    }

    /**
     * Brings the form back for another try: the field is cleared and submit shows again.
     */
    override fun showRetry() {
        mProgressBar.visibility = 8
        successImage.visibility = 8
        submitButton.visibility = 0
        passwordField.text.clear()
    }

    override fun onAttachToContext(context: Context) {
        // Injection runs before the superclass hook, so the presenter is set before onCreateDialog
        // attaches it.
        initDependencies()
        super.onAttachToContext(context)
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = DialogBuilderFactory.createDialogBuilder(requireActivity())
        _binding = ReenterPasswordBinding.inflate(LayoutInflater.from(activity), null, false)
        binding.btnSubmit.setOnClickListener { view ->
            ClickTracer.enter(view)
            try {
                onButtonClick(view)
            } finally {
                ClickTracer.exit()
            }
        }
        binding.btnCancel.setOnClickListener { view ->
            ClickTracer.enter(view)
            try {
                onButtonClick(view)
            } finally {
                ClickTracer.exit()
            }
        }
        builder.setView(binding.root)
        val alertDialog = builder.create()
        passwordField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Typing clears and hides any message from showErrorRes or showServerError.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                errorText.text = ""
                errorText.visibility = 8
            }
        })
        // Assigning the array replaces any filters already on the field with those from
        // InputFilters.passwordFilters.
        passwordField.filters = InputFilters.passwordFilters()
        headerText.text = getResourceString(
                ResourceIds.reenterPasswordHeader,
                getResourceString(ResourceIds.reenterPasswordHeaderArg)
        )
        passwordField.requestFocus()
        // 4 is SOFT_INPUT_STATE_VISIBLE, so the keyboard opens on the focused field.
        alertDialog.window?.setSoftInputMode(4)
        // The presenter is attached only after every view is wired, so its callbacks find the
        // binding set.
        mReenterPasswordPresenter.onAttach(this)
        return alertDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        mReenterPasswordPresenter.onDetach()
    }

    /**
     * Both buttons share this handler and are told apart by view id. Submit sends the text,
     * passing an empty field as null rather than an empty string, and Cancel calls confirm. Any
     * other id is ignored.
     */
    fun onButtonClick(view: View) {
        val id = view.id
        if (id == ViewIds.btnSubmit) {
            mReenterPasswordPresenter.submitPassword(
                    if (passwordField.text.isNullOrEmpty()) null else passwordField.text.toString()
            )
            return
        }
        if (id == ViewIds.btnCancel) {
            mReenterPasswordPresenter.confirm()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Enters the waiting state: the spinner shows (0 is View.VISIBLE), submit is gone (8) and the
     * field is disabled.
     */
    override fun hideKeyboard() {
        mProgressBar.visibility = 0
        submitButton.visibility = 8
        passwordField.isEnabled = false
    }

    /**
     * Both error paths show the message and undo the waiting state from hideKeyboard so the user
     * can edit and resubmit.
     */
    override fun showErrorRes(errorId: Int) {
        errorText.visibility = 0
        errorText.setText(errorId)
        mProgressBar.visibility = 8
        submitButton.visibility = 0
        passwordField.isEnabled = true
    }

    override fun showServerError(error: String) {
        errorText.visibility = 0
        errorText.text = error
        mProgressBar.visibility = 8
        submitButton.visibility = 0
        passwordField.isEnabled = true
    }

    companion object {
        /**
         * The listener is stored directly on the new instance rather than in an arguments bundle.
         */
        fun newInstance(mOnPasswordReentered: OnPasswordReenteredListener): ReenterPasswordFragment {
            val fragment = ReenterPasswordFragment()
            fragment.listener = mOnPasswordReentered
            return fragment
        }
    }
}

/*
 * Shows a dialog that asks for a changed password and passes any non-empty entry to the hosting
 * activity through LoginWithNewPasswordListener. onCreateDialog inflates LoadingFormBinding, and
 * every view getter reads through that binding. It wires the login button and the keyboard Done
 * action to submitPassword, and wires the body text to showHelp. The host activity must implement
 * the listener, because onAttachToContext casts it. After a submission the form stays in its
 * loading state until something outside calls showSuccess or showError.
 */
package app.pin

import theme.ColorRes
import tracing.ClickTracer
import app.observers.ColorResolver
import app.resources5.BaseFragment
import app.resources5.ResourceIds
import app.ui.binding.LoadingFormBinding
import au.com.valrevan.view.DialogBuilderFactory
import com.google.android.material.textfield.TextInputLayout
import intents.dialPhone
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

class LoginWithChangedPasswordDialogFragment : BaseFragment(), TextView.OnEditorActionListener {
    private var _binding: LoadingFormBinding? = null

    private var listener: LoginWithNewPasswordListener? = null

    interface LoginWithNewPasswordListener {
        fun onNewPasswordEntered(newPassword: String)
    }

    val mProgressBar: ProgressBar
        get() = binding.progressBar

    val passwordLayout: TextInputLayout
        get() = binding.txtInputPassword

    private val loginButton: View
        private get() = binding.btnLogin

    private val passwordField: EditText
        private get() = binding.edtPassword

    private val successImage: ImageView
        private get() = binding.imgSuccessLogin

    /**
     * Non-null access to _binding, valid only from onCreateDialog until onDestroyView clears it;
     * every getter above throws NullPointerException outside that window.
     */
    private val binding: LoadingFormBinding
        private get() = _binding!!

    private val bodyText: TextView
        private get() = binding.txtBody2

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = DialogBuilderFactory.createDialogBuilder(requireContext())
        // The root is inflated with no parent because the dialog hosts it through builder.setView
        // below.
        _binding = LoadingFormBinding.inflate(LayoutInflater.from(activity), null, false)
        binding.btnLogin.setOnClickListener { view ->
            ClickTracer.enter(view)
            try {
                submitPassword()
            } finally {
                ClickTracer.exit()
            }
        }
        binding.txtBody2.setOnClickListener { view ->
            ClickTracer.enter(view)
            try {
                showHelp()
            } finally {
                ClickTracer.exit()
            }
        }
        builder.setView(binding.root)
        // The body string takes two format arguments, the theme text colour as a hex string and
        // the help phone number, and the result is rendered as HTML in the tappable help text.
        bodyText.text = Html.fromHtml(
                resources.getString(
                        ResourceIds.changedPasswordBody,
                        "" + ColorResolver.getHexColor(
                                bodyText.context,
                                ColorRes.textColor
                        ),
                        resources.getString(ResourceIds.helpPhoneNumber)
                )
        )
        val alertDialog = builder.create()
        passwordField.requestFocus()
        passwordField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Any edit clears an error set by submitPassword or showError, so the message
                // disappears as soon as the user retypes.
                passwordLayout.isErrorEnabled = false
            }
        })
        passwordField.setOnEditorActionListener(this)
        // 4 is SOFT_INPUT_STATE_VISIBLE, which opens the keyboard on the focused password field.
        alertDialog.window?.setSoftInputMode(4)
        return alertDialog
    }

    /**
     * 0 and 8 are View.VISIBLE and View.GONE. While waiting, the spinner replaces the login button
     * and the field is disabled; false restores the editable form.
     */
    private fun setLoading(isWaiting: Boolean) {
        mProgressBar.visibility = if (isWaiting) 0 else 8
        loginButton.visibility = if (!isWaiting) 0 else 8
        passwordField.isEnabled = !isWaiting
    }

    /**
     * Hides both the spinner and the button and shows only the success image; the password field
     * is left as it was.
     */
    fun showSuccess() {
        mProgressBar.visibility = 8
        loginButton.visibility = 8
        successImage.visibility = 0
    }

    /**
     * Puts the message under the field and returns the form to its editable state.
     */
    fun showError(error: String) {
        passwordLayout.error = error
        setLoading(false)
    }

    private fun showHelp() {
        activity?.let { dialPhone(it, getResourceString(ResourceIds.helpPhoneNumber)) }
    }

    override fun onAttachToContext(context: Context) {
        super.onAttachToContext(context)
        try {
            listener = activity as LoginWithNewPasswordListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                    requireActivity().javaClass
                            .simpleName
                            + " must implement OnPinFragmentInteractionListener"
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * An empty field sets the required error and returns before loading starts. Otherwise the text
     * goes to the listener, and the form switches to loading to wait for showSuccess or showError.
     */
    private fun submitPassword() {
        if (passwordField.text.isNullOrEmpty()) {
            passwordLayout.error = getString(ResourceIds.passwordRequired)
            return
        } else if (listener != null) {
            listener!!.onNewPasswordEntered(passwordField.text.toString())
        }
        setLoading(true)
    }

    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // 6 is EditorInfo.IME_ACTION_DONE. Other actions return false and keep their default
        // handling, while Done submits like the login button and is consumed.
        if (6 != actionId) {
            return false
        }
        submitPassword()
        return true
    }

    companion object {
        fun newInstance(): LoginWithChangedPasswordDialogFragment {
            val args = Bundle()
            val fragment = LoginWithChangedPasswordDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

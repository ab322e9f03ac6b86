/*
 * Shows a dialog for editing an account nickname and lets an injected AccountNicknamePresenter
 * drive it. onCreate reads the account and a string set from the arguments and builds the
 * injection graph with them. onCreateDialog then inflates the layout, routes the save and cancel
 * clicks, the keyboard Done action and every text change to the presenter, and attaches the
 * presenter with this fragment as its view. The AlertsView overrides toggle the save button, show
 * or fade out the error text, limit input length, set the hint, and report a loaded or updated
 * account to the listener before dismissing.
 */
package app.calrivan

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo.IME_ACTION_DONE
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import app.accounts.nickname.AccountNicknamePresenter
import app.alerts.view.AlertsView
import app.di.AppComponentFactory
import app.di4.AccountDetailsModule
import app.di.nickname.IoScheduler
import app.resources5.AttrIds
import app.resources5.BaseFragment
import app.ui.binding.SearchBarBinding
import app.util2.isAtLeastAndroid13
import au.com.valrevan.MBankingApplication
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.view.DialogBuilderFactory
import java.util.HashSet
import javax.inject.Inject

class UpdateNicknameDialogFragment : BaseFragment(), TextView.OnEditorActionListener, AlertsView {

	/**
	 * Interfaces to hold listeners for the owner of this dialog;
	 */
	interface NicknameDialogListener {
        /**
         * Reached from showAccountMenu, which dismisses the dialog right after the call.
         */
        fun onAccountLoaded(account: Account)

		/**
		 * Reached from openAccountDetails, which also dismisses the dialog after the call.
		 */
		fun onAccountUpdated(account: Account)
	}

	/**
	 * Set by the injection in onCreate, which runs before onCreateDialog reads it.
	 */
	@Inject
    lateinit var presenter: AccountNicknamePresenter

	private var listener: NicknameDialogListener? = null
	private var _binding: SearchBarBinding? = null

	/**
	 * Throws outside the span from onCreateDialog to onDestroyView, so every view accessor below
	 * is only usable inside that span.
	 */
	private val binding get() = _binding!!
    private val nameField: EditText get() = binding.edtName
    private val saveView: TextView get() = binding.txtSave
    private val cancelView: TextView get() = binding.txtCancel
    val errorView: TextView get() = binding.txtError
    val mProgressBar: ProgressBar get() = binding.progressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        // Throws when no arguments bundle was set, so instances should come from newInstance,
        // which always writes both keys.
        val args = requireArguments()
        val account: Account?
        if (args.containsKey("tag_account")) {
            // From Android 13 the typed overload is used; older versions use the untyped call with
            // a safe cast, which gives null for a value of another type.
            account =
                if (isAtLeastAndroid13()) args.getSerializable("tag_account", Account::class.java)
                else args.getSerializable("tag_account") as? Account
        } else {
            // Only the key's presence is enforced here; a present key may still yield a null
            // account.
            throw IllegalArgumentException("Account was not provided with newinstance")
        }

        val blackListedItems: HashSet<String>?
        if (args.containsKey("tag_black_list")) {
            // The element type is not checked by either cast, so the set is trusted to hold
            // strings.
            blackListedItems =
                if (isAtLeastAndroid13()) args.getSerializable("tag_black_list", HashSet::class.java) as HashSet<String>?
                else args.getSerializable("tag_black_list") as? HashSet<String>
        } else {
            throw IllegalArgumentException(
                    "blackListedItems were not provided with newinstance")
        }

        // Construct dependencies.
		IoScheduler.builder()
				.appComponent(
						AppComponentFactory.create(
								requireActivity().application as MBankingApplication))
				.module(AccountDetailsModule(account, blackListedItems))
				.build()
				.inject(this)

		// super.onCreate runs after injection, so the presenter is already set for every later
		// lifecycle step.
		super.onCreate(savedInstanceState)
	}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = DialogBuilderFactory.createDialogBuilder(requireActivity())

        _binding = SearchBarBinding.inflate(LayoutInflater.from(activity), null, false)
        val layout = binding.root

        binding.txtCancel.setOnClickListener { requestCancel() }
        binding.txtSave.setOnClickListener { requestSave() }

        builder.setView(layout)
        val dialog = builder.create()
        // Focus plus the visible soft input mode set below open the keyboard on the field when the
        // dialog appears.
        nameField.requestFocus()
        nameField.addTextChangedListener(createNameWatcher(presenter))
        nameField.setOnEditorActionListener(this)

        val window = dialog.window
        window?.setSoftInputMode(SOFT_INPUT_STATE_VISIBLE)

        // Attached only after the click, text and editor listeners are in place.
        presenter.onAttach(this)

        return dialog
    }

    override fun showProgressDialog() {
        mProgressBar.visibility = View.VISIBLE
    }

    override fun setMaxCount(maxCount: Int) {
        // Replaces any earlier filters; for example, maxCount 20 truncates typed or pasted text to
        // 20 characters.
        val filterArray = arrayOf<InputFilter>(
                InputFilter.LengthFilter(maxCount)
        )
        nameField.filters = filterArray
    }

    /**
     * Enables save; refreshAlerts below is its counterpart and disables it.
     */
    override fun showNotifications() {
        saveView.isEnabled = true
    }

    override fun refreshAlerts() {
        saveView.isEnabled = false
    }

    /**
     * Exposes the field's current text, read on each access.
     */
    override val subtitle: String?
        get() = nameField.text.toString()

    /**
     * Fades the error in over 150 ms only when hidden; if it is already shown, only the text
     * changes.
     */
    override fun showErrorCode(errorCode: Int) {
        errorView.text = resources.getText(errorCode)
        if (!errorView.isShown) {
            errorView.alpha = 0f
            errorView.visibility = View.VISIBLE
            errorView.animate().alpha(1f).setDuration(150)
        }
    }

    /**
     * Hides both buttons; dismissAll restores them.
     */
    override fun showRetryPrompt() {
        saveView.visibility = View.GONE
        cancelView.visibility = View.GONE
    }

    /**
     * The end action may run after onDestroyView has cleared the binding, so it checks _binding
     * first, since errorView would throw on null. INVISIBLE keeps the error's layout space.
     */
    override fun showEmptyState() {
        if (errorView.isShown) {
            errorView.animate().alpha(0f).setDuration(150).withEndAction {
                if (_binding != null) {
                    errorView.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun hideProgressDialog() {
        mProgressBar.visibility = View.GONE
    }

    override fun showAccountMenu(account: Account) {
        listener?.onAccountLoaded(account)
        dismiss()
    }

    override fun openProduct(hint: String) {
        nameField.hint = hint
    }

    override fun dismissAll() {
        saveView.visibility = View.VISIBLE
        cancelView.visibility = View.VISIBLE
    }

    override fun showError(error: String) {
        errorView.text = error
        if (!errorView.isShown) {
            errorView.alpha = 0f
            errorView.visibility = View.VISIBLE
            errorView.animate().alpha(1f).setDuration(150)
        }
    }

    override fun openAccountDetails(account: Account) {
        listener?.onAccountUpdated(account)
        dismiss()
    }

    /**
     * True while the error text is displayed, which showError and showErrorCode set and
     * showEmptyState clears.
     */
    override fun hasPendingAlerts(): Boolean {
        return errorView.isShown
    }

    /**
     * Plays the error animation without changing the error's text or visibility.
     */
    override fun clearAlerts() {
        val animation = AnimationUtils.loadAnimation(requireActivity().applicationContext, AttrIds.errorAnimation)
        errorView.startAnimation(animation)
    }

	/**
	 * Done runs the same save as the save button and returns true to consume it; any other action
	 * returns false so default handling applies.
	 */
	override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (IME_ACTION_DONE == actionId) {
            presenter.saveNickname()
            return true
        }

		return false
	}

    /**
     * Executed when the cancel button is pressed.
     */
    fun requestCancel() {
        // Cancel does not dismiss here; it is left to the presenter.
        presenter.showNickname()
    }

    /**
     * Triggered upon save button click.
     */
    private fun requestSave() {
        presenter.saveNickname()
    }

    private fun createNameWatcher(presenter: AccountNicknamePresenter): TextWatcher {
        return NicknameTextWatcher(presenter)
    }

    override fun onAttachToContext(context: Context) {
        var listenerLocal: NicknameDialogListener?

        val parent = parentFragment
        // A parent fragment implementing the listener wins over the host context; if neither
        // implements it, a ClassCastException is thrown.
        listenerLocal = if (parent is NicknameDialogListener) parent else null
        if (listenerLocal == null) {
            listenerLocal = if (context is NicknameDialogListener) context else null
            if (listenerLocal == null) {
                val simpleName = NicknameDialogListener::class.java.simpleName
                throw ClassCastException(
                        "$activity must implement $simpleName")
            }
        }
        listener = listenerLocal
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // The presenter is detached once the dialog's views are released, matching the onAttach in
        // onCreateDialog.
        presenter.onDetach()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Asks the presenter to validate the nickname whenever its text changes.
     */
    class NicknameTextWatcher (private val presenter: AccountNicknamePresenter) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Intentionally blank.
        }

        override fun afterTextChanged(s: Editable) {
            // Intentionally blank.
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Runs on every change to the field, including each keystroke.
            presenter.validateNickname()
        }
    }

    companion object {
        /**
         * Builds a new "Nickname Update" dialog fragment for an account with
         * configured actions, such as a save button, and a text input field
         */
        fun newInstance(
                account: Account,
                blackListedItems: HashSet<String> = HashSet<String>()
        ): UpdateNicknameDialogFragment {
            // Both keys are always written, so the checks in onCreate pass; the default set is
            // empty.
            val args = Bundle()
            args.putSerializable("tag_account", account)
            args.putSerializable("tag_black_list", blackListedItems)

            val fragment = UpdateNicknameDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

/*
 * Provides the dialog for renaming a group. Attaching reads the fragment arguments and uses them
 * to build a component that injects the presenter. onCreateDialog inflates the input row, wires
 * its listeners, and then attaches the presenter. The presenter drives this view through the
 * AccountSelectionView callbacks: save enablement, errors, the shown name and the length limit. A
 * confirmed name goes back to the host context through GroupNameListener. The presenter is
 * detached and the binding cleared when the view is destroyed.
 */
package app.display

import accounts.summary.NameInputPresenter
import tracing.ClickTracer
import app.telrario.view.AccountSelectionView
import app.di.AppComponentFactory
import app.di4.AccountNamesModule
import app.di4.GroupNameComponentBuilder
import app.resources5.AttrIds
import app.resources5.BaseFragment
import app.ui.binding.InputRowBinding
import app.util2.isAtLeastAndroid13
import au.com.valrevan.MBankingApplication
import au.com.valrevan.view.DialogBuilderFactory
import android.annotation.SuppressLint
import androidx.fragment.app.Ga
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.WindowManager.LayoutParams
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import javax.inject.Inject

class EditGroupNameDialog : BaseFragment(), AccountSelectionView, OnEditorActionListener {
    /**
     * This is the host context, set in onAttachToContext and cleared in onDetach, so a
     * confirmation after detach is not delivered.
     */
    private var listener: GroupNameListener? = null

    /**
     * Injected by readArguments during attach, so it must not be used before onAttachToContext
     * runs.
     */
    @Inject
    lateinit var mUpdateGroupNamePresenter: NameInputPresenter

    private var binding: InputRowBinding? = null

    /**
     * This throws if read before onCreateDialog inflates the binding or after onDestroyView clears
     * it. Every view accessor below goes through it.
     */
    private val viewBinding: InputRowBinding
        get() = binding!!

    override fun onAttachToContext(context: Context) {
        // Arguments are read and the presenter injected before the base attach logic runs.
        readArguments(arguments)
        super.onAttachToContext(context)
        // A host that does not implement GroupNameListener fails at attach, with a message naming
        // the required interface.
        listener = try {
            context as GroupNameListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "$context must implement ${GroupNameListener::class.java.simpleName}"
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the onAttach at the end of onCreateDialog. The binding is cleared
        // afterwards, so later view access fails fast.
        mUpdateGroupNamePresenter.onDetach()
        binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = DialogBuilderFactory.createDialogBuilder(requireActivity())
        // Inflated with no parent because the dialog supplies the container, which is why the
        // inflate lint warning is suppressed.
        binding = InputRowBinding.inflate(LayoutInflater.from(activity), null, false)
        val layout = viewBinding.root
        nameEditText.requestFocus()
        // Every edit to the name, including setText from showName, calls presenter.onSave.
        nameEditText.addTextChangedListener(GroupNameWatcher(mUpdateGroupNamePresenter))
        nameEditText.setOnEditorActionListener(this)
        builder.setView(layout)
        // Clicks are reported to the tracer around each handler
        viewBinding.firstText.setOnClickListener { view ->
            ClickTracer.enter(view)
            try {
                onSaveClick()
            } finally {
                ClickTracer.exit()
            }
        }
        viewBinding.txtSave.setOnClickListener { view ->
            ClickTracer.enter(view)
            try {
                onConfirmClick()
            } finally {
                ClickTracer.exit()
            }
        }

        val dialog = builder.create()
        // Show keyboard
        dialog.window?.setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // Attached only after the binding exists and the listeners are set, since every view
        // callback reads viewBinding.
        mUpdateGroupNamePresenter.onAttach(this)
        return dialog
    }

    /**
     * Only IME_ACTION_DONE is consumed, by returning true. Other actions return false and are left
     * to the default handling.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?) = if (EditorInfo.IME_ACTION_DONE == actionId) {
        mUpdateGroupNamePresenter.onContinue()
        true
    } else {
        false
    }

    private fun onConfirmClick() {
        mUpdateGroupNamePresenter.onContinue()
    }

    fun onSaveClick() {
        mUpdateGroupNamePresenter.onDone()
    }

    override fun setMaxNameLength(max: Int) {
        // This replaces any existing input filters with a single length filter.
        nameEditText.filters = arrayOf(InputFilter.LengthFilter(max))
    }

    private val nameEditText: EditText
        get() = viewBinding.edtName

    private val errorText: TextView
        get() = viewBinding.txtError

    private val saveButton: TextView
        get() = viewBinding.txtSave

    override fun enableSave() {
        saveButton.isEnabled = true
    }

    override fun disableSave() {
        saveButton.isEnabled = false
    }

    override fun showName(nickName: String) {
        nameEditText.setText(nickName)
        // Puts the cursor after the last character of the shown name.
        nameEditText.setSelection(nickName.length)
    }

    override fun getEnteredName(): String = nameEditText.text.toString()

    override fun showError(error: Int) {
        errorText.text = resources.getText(error)
        // The fade-in over 150 ms runs only when the error is hidden. If it is already visible,
        // only the text changes.
        if (!errorText.isShown) {
            errorText.alpha = 0f
            errorText.visibility = VISIBLE
            errorText.animate().alpha(1f).setDuration(150)
        }
    }

    override fun shakeError() {
        val animation = AnimationUtils.loadAnimation(
            this@EditGroupNameDialog.requireActivity().applicationContext,
            AttrIds.shake
        )
        errorText.startAnimation(animation)
    }

    override fun hideError() {
        // The fade-out over 150 ms runs only while the error is shown. isShown stays true until
        // the end action hides the view.
        if (errorText.isShown) {
            errorText.alpha = 1f
            errorText.animate()
                .alpha(0f)
                .setDuration(150)
                .withEndAction {
                    // The view may be destroyed before the animation ends, and reading errorText
                    // then would throw.
                    if (binding != null) {
                        // INVISIBLE keeps the error's layout space, so the dialog does not resize.
                        errorText.visibility = INVISIBLE
                    }
                }
        }
    }

    override fun isErrorShown(): Boolean
        = errorText.isShown

    override fun onNameConfirmed(groupName: String, positionInList: Int) {
        // The safe call drops the result if the dialog has already detached.
        listener?.onGroupNameUpdated(groupName, positionInList)
        Ga()
    }

    override fun closeDialog() {
        Ga()
    }

    interface GroupNameListener {
        fun onGroupNameUpdated(newGroupName: String, positionInList: Int)
    }

    /**
     * Only onTextChanged does anything: it calls presenter.onSave on each change.
     */
    internal class GroupNameWatcher(private val presenter: NameInputPresenter) : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onSave()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Empty (not needed)
        }

        override fun afterTextChanged(s: Editable) {
            // Empty (not needed)
        }
    }

    companion object {
        /**
         * Stores the three values under the keys that readArguments requires. A missing key makes
         * attach fail.
         */
        fun newInstance(groupName: String, positionItem: Int, blackListedItems: HashSet<String>): EditGroupNameDialog {
            val args = Bundle().apply {
                putString("tag_groupname", groupName)
                putInt("tag_position_in_list", positionItem)
                putSerializable("tag_black_list", blackListedItems)
            }
            return EditGroupNameDialog().apply {
                arguments = args
            }
        }
    }

    private fun readArguments(arguments: Bundle?) {
        // Each require throws IllegalArgumentException when its key is absent from the arguments.
        require(requireArguments().containsKey("tag_groupname")) { "group name was not provided with newinstance" }
        val groupName: String? = requireArguments().getString("tag_groupname")
        require(requireArguments().containsKey("tag_position_in_list")) { "position in list was not provided with newinstance" }
        val positionInList: Int = requireArguments().getInt("tag_position_in_list")
        require(requireArguments().containsKey("tag_black_list")) { "blackListedItems were not provided with newinstance" }
        // On Android 13 and above, the typed getSerializable is used and a null result throws.
        // Older versions use the untyped call. Both cast unchecked to HashSet<String>.
        @Suppress("UNCHECKED_CAST")
        val blackListItems = if (isAtLeastAndroid13()) {
            (requireArguments().getSerializable("tag_black_list", HashSet::class.java)
                    ?: throw IllegalArgumentException("Missing Serializable for tag_black_list")) as HashSet<String>
        } else {
            @Suppress("DEPRECATION")
            requireArguments().getSerializable("tag_black_list") as HashSet<String>
        }

        // A new component is built and injected on each attach.
        val application = requireActivity().application as MBankingApplication
        val appComponent = AppComponentFactory.create(application)
        GroupNameComponentBuilder.builder()
            .appComponent(appComponent)
            .accountNamesModule(
                AccountNamesModule(
                    groupName,
                    positionInList,
                    blackListItems
                )
            )
            .build()
            .inject(this)
    }

}

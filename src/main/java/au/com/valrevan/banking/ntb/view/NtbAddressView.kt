/*
 * Builds an address form that switches between a search mode, with one read-only searched-address
 * field, and a manual mode with address, suburb, state and postcode fields. Taps, focus changes
 * and text edits are turned into plain String callbacks on a single AddressViewListener. The state
 * field is picked from a popup rather than typed. After a state is picked, focus may move on to
 * the postcode. setContent chooses the mode from an NtbUiAddress and fills every field, and the
 * listener receives events only between setListener and clearListener.
 */
package au.com.valrevan.banking.ntb.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import au.com.valrevan.banking.ntb.R
import au.com.valrevan.banking.ntb.model.NtbUiAddress
import au.com.valrevan.banking.ntb.model.setContent
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import app.view.binding.PaymentFormBinding
import app.ntb.view.NtbViewUtils
import app.util3.KeyboardHelper
import app.util3.setTextKeepingSelection as updateText

/**
 * Custom address group which takes the address information fields and still maintains the field
 * descriptions plus other rules
 *
 * Fields:
 *
 *  * Search
 *  * Manually enter an address
 *  * Address
 *  * Suburb
 *  * Postcode
 *  * State
 */
internal class NtbAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflated with attachToParent set to true, so the form layout becomes this FrameLayout's
     * child, and every field is reached through this binding.
     */
    private val binding = PaymentFormBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Every forwarder calls this with a safe call, so events that arrive before setListener or
     * after clearListener are dropped without error.
     */
    private var listener: AddressViewListener? = null

    /**
     * State is reported only through onStateEntered, after a popup selection, never as text edits.
     */
    interface AddressViewListener {

        fun onSuburbChanged(suburb: String)

        fun onStateEntered(state: String)

        //region Address search

        fun onPostcodeChanged(postcode: String)

        fun onManualEntryClick()

        fun onAddressFieldClick()

        fun onSearchClick()

        fun onAddressFocusChanged(hasFocus: Boolean)

        fun onAddressTextChanged(address: String)

        //endregion
    }

    init {
        // The android:hint set on this view's XML tag goes to both the searched and the manual
        // address fields, so both modes show the same label. recycle runs in finally, so the
        // TypedArray is released even if reading fails.
        context.obtainStyledAttributes(attrs, R.styleable.NtbAddressView).run {
            try {
                getText(R.styleable.NtbAddressView_android_hint)?.also {
                    binding.editSearchedAddress.inputLayout.hint = it
                    binding.editAddress.inputLayout.hint = it
                }
            } finally {
                recycle()
            }
        }

        binding.btnManuallyEnterAddress.setOnClickListener { onManualEntryClick() }
        binding.btnAddressSearch.setOnClickListener { onSearchClick() }

        // This field is never typed into. Its clicks and focus changes are forwarded to the
        // listener instead.
        with(binding.editSearchedAddress) {
            setEditable(false)
            alwaysShowDivider = true
            setOnClickListener { onAddressFieldClick() }
            editorOnFocusChangeListener = android.view.View.OnFocusChangeListener { _, hasFocus -> onAddressFocusChanged(hasFocus) }
        }

        // Clicking or focusing the state field opens a selection popup instead of the keyboard.
        with(binding.editState) {
            setEditable(false)
            alwaysShowDivider = true
            setOnClickListener { onStateFieldClick() }
            editorOnFocusChangeListener = android.view.View.OnFocusChangeListener { _, hasFocus -> onStateFocusChanged(hasFocus) }
        }

        binding.editAddress.addTextWatcher { text -> onAddressTextChanged(text) }
        binding.editSuburb.addTextWatcher { text -> onSuburbChanged(text) }
        binding.editPostcode.addTextWatcher { text -> onPostcodeChanged(text) }

        // IME Next on the searched field hides the keyboard and moves focus to the root layout,
        // away from every input.
        with(binding.editSearchedAddress.editText) {
            setOnEditorActionListener { v, actionId, event -> onImeNextAction(v, actionId, event) }
        }
    }

    /**
     * Returns true only for IME_ACTION_NEXT, which consumes it. Any other action returns false, so
     * default handling still applies.
     */
    private fun onImeNextAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean =
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            hideKeyboard()
            binding.root.requestFocus()
            true
        } else {
            false
        }

    private fun onManualEntryClick() {
        listener?.onManualEntryClick()
    }

    /**
     * The first tap only focuses the field, which reports onAddressFocusChanged. A tap while the
     * field already has focus reports onAddressFieldClick.
     */
    private fun onAddressFieldClick() {
        hideKeyboard()

        if (binding.editSearchedAddress.editText.hasFocus()) {
            listener?.onAddressFieldClick()
        } else {
            binding.editSearchedAddress.editText.requestFocus()
        }
    }

    /**
     * A null Editable returns early, so the listener is not called.
     */
    private fun onPostcodeChanged(it: Editable?) {
        val address = it?.toString() ?: return

        listener?.onPostcodeChanged(address)
    }

    private fun onAddressFocusChanged(hasFocus: Boolean) {
        hideKeyboard()
        listener?.onAddressFocusChanged(hasFocus)
    }

    private fun onSearchClick() {
        listener?.onSearchClick()
    }

    /**
     * Uses the same two-step tap as the address field. The first tap focuses, and
     * onStateFocusChanged then opens the popup. A tap while the field is focused reopens the
     * popup.
     */
    private fun onStateFieldClick() {
        hideKeyboard()

        if (binding.editState.editText.isFocused) {
            setupStateField()
        } else {
            binding.editState.editText.requestFocus()
        }
    }

    /**
     * Losing focus does nothing. Only gaining focus opens the popup.
     */
    private fun onStateFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            hideKeyboard()
            setupStateField()
        }
    }

    private fun onAddressTextChanged(it: Editable?) {
        val inputText = it?.toString() ?: return

        listener?.onAddressTextChanged(inputText)
    }

    private fun onSuburbChanged(it: Editable?) {
        val inputText = it?.toString() ?: return

        listener?.onSuburbChanged(inputText)
    }

    /**
     * The two modes are mutually exclusive. Each shows its own field group and the button that
     * switches to the other mode.
     */
    private fun showSearchMode() {
        binding.editSearchedAddress.setVisible()

        binding.layoutManuallyEnteredAddress.setGone()
        binding.btnAddressSearch.setGone()
        binding.btnManuallyEnterAddress.setVisible()
    }

    private fun showManualEntryMode() {
        binding.editSearchedAddress.setGone()

        binding.layoutManuallyEnteredAddress.setVisible()
        binding.btnAddressSearch.setVisible()
        binding.btnManuallyEnterAddress.setGone()
    }

    private fun hideKeyboard() {
        context?.let { KeyboardHelper.hideKeyboard(it, this) }
    }

    private fun setupStateField() {
        NtbViewUtils.showSelectionPopup(binding.editState) { onStateEntered(it) }
    }

    /**
     * Focus and the keyboard move to the postcode only if it shows an error or is blank. For
     * example, picking a state while the postcode holds 3000 with no error leaves focus unchanged.
     */
    private fun onStateEntered(state: String) {
        listener?.onStateEntered(state)

        with(binding.editPostcode) {
            if (txtError.text.isNotBlank() || editText.text.isBlank()) {
                editText.requestFocus()
                KeyboardHelper.showKeyboard(context, editText)
            }
        }
    }

    /**
     * Only imeOptions is changed here. No editor action listener is attached to the postcode.
     */
    fun setNextImeAction() {
        binding.editPostcode.editText.imeOptions = EditorInfo.IME_ACTION_NEXT
    }

    fun clearListener() {
        listener = null
    }

    /**
     * The mode is set first, then all fields are filled whatever the mode, so fields in the hidden
     * mode still hold their values.
     */
    fun setContent(address: NtbUiAddress) {
        if (address.isManuallyEntered) {
            showManualEntryMode()
        } else {
            showSearchMode()
        }

        binding.editSearchedAddress.editText.updateText(address.searchedAddress)

        binding.editAddress.setContent(address.address)
        binding.editSuburb.setContent(address.suburb)
        binding.editState.setContent(address.state)
        binding.editPostcode.setContent(address.postcode)
    }

    /**
     * Replaces any earlier editor action listener on the postcode. Go clears focus before running
     * action. Every other action returns false, including Next if setNextImeAction is called
     * afterwards.
     */
    fun setImeGoAction(action: () -> Unit) {
        with(binding.editPostcode) {
            editText.imeOptions = EditorInfo.IME_ACTION_GO

            editText.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    editText.clearFocus()
                    action()
                    return@setOnEditorActionListener true
                }

                return@setOnEditorActionListener false
            }
        }
    }

    /**
     * Only one listener is held. A new call replaces the previous one.
     */
    fun setListener(addressViewListener: AddressViewListener) {
        listener = addressViewListener
    }

}

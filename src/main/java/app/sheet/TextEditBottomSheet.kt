/*
 * Shows a bottom sheet with a text field and a submit button, and hands the entered text to a
 * listener. The factory stores the title, subtitle, old text, optional image, length limit, button
 * label and button style in the arguments and sets the listener. Lazy properties read these back
 * when onCreateView builds the view. A text watcher enables the button only while the field holds
 * non-blank text, and a click forwards the current text. onViewCreated expands the sheet fully
 * once the dialog shows, and dismissal drops the listener.
 */
package app.sheet

import agreement.SuccessAgreement
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import au.com.valrevan.SmartTextInputLayout
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.widget.SimpleTextWatcher
import mqui.compose.ButtonHierarchy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mqui.customview.MqButton
import mqui.customview.setLabel
import app.res.ids2.MenuIds
import app.res.ids2.StringIds
import app.res.ids2.ViewIds
import textutil.fromHtml
import app.core.nullIfBlank
import app.util3.KeyboardHelper
import app.util3.setVisible

class TextEditBottomSheet : BottomSheetDialogFragment() {
    companion object Factory {
        private const val ARGUMENT_TILE = "argument_title"
        private const val ARGUMENT_SUBTITLE = "argument_subtitle"
        private const val ARGUMENT_OLD_TEXT = "argument_old_text"
        private const val ARGUMENT_IMAGE_ID = "argument_image_id"
        private const val ARGUMENT_TEXT_LIMIT = "argument_text_limit"
        private const val ARGUMENT_BUTTON_NAME = "argument_button_name"
        private const val ARGUMENT_BUTTON_MONO = "argument_button_mono"

        fun create(
            title: String,
            subtitle: String,
            oldText: String,
            buttonName: String?,
            @DrawableRes imageId: Int?,
            textMaxLength: Int,
            buttonMono: Boolean,
            textEditBottomSheetListener: TextEditBottomSheetListener,
        ): TextEditBottomSheet {
            return TextEditBottomSheet().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_TILE, title)
                    putString(ARGUMENT_SUBTITLE, subtitle)
                    putString(ARGUMENT_OLD_TEXT, oldText)
                    // A null image id leaves the key absent, which imageId then reads back as 0,
                    // meaning no image.
                    imageId?.let {
                        putInt(ARGUMENT_IMAGE_ID, it)
                    }
                    putInt(ARGUMENT_TEXT_LIMIT, textMaxLength)
                    // A null buttonName is stored as null and read back as null, so the layout's
                    // own label stays.
                    putString(ARGUMENT_BUTTON_NAME, buttonName)
                    putBoolean(ARGUMENT_BUTTON_MONO, buttonMono)
                }
                setListener(textEditBottomSheetListener)
            }
        }
    }

    private val title: String by lazy { requireArguments().getString(ARGUMENT_TILE, "") }

    private val oldText: String by lazy { requireArguments().getString(ARGUMENT_OLD_TEXT, "") }

    private val subtitle: String by lazy { requireArguments().getString(ARGUMENT_SUBTITLE, "") }

    @get:DrawableRes
    private val imageId: Int by lazy { requireArguments().getInt(ARGUMENT_IMAGE_ID, 0) }

    /**
     * A value of 0 or below adds no length filter.
     */
    private val textLimit: Int by lazy { requireArguments().getInt(ARGUMENT_TEXT_LIMIT, 0) }

    private val buttonName: String? by lazy { requireArguments().getString(ARGUMENT_BUTTON_NAME, null) }

    /**
     * getBoolean falls back to false if the key is missing.
     */
    private val buttonMono: Boolean by lazy { requireArguments().getBoolean(ARGUMENT_BUTTON_MONO) }

    private var listener: TextEditBottomSheetListener? = null

    fun setListener(textEditBottomSheetListener: TextEditBottomSheetListener) {
        listener = textEditBottomSheetListener
    }

    override fun getTheme() = MenuIds.textEditSheetTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(StringIds.textEditBottomSheet, null)

        val imageView = layout.findViewById<ImageView>(ViewIds.sheetImage)

        if (imageId != 0) {
            imageView.visibility = View.VISIBLE
            imageView.setImageResource(imageId)
        } else {
            imageView.visibility = View.GONE
        }
        val textViewTitle = layout.findViewById<TextView>(ViewIds.sheetTitle)
        val textViewSubtitle = layout.findViewById<TextView>(ViewIds.sheetSubtitle)
        val editText = layout.findViewById<EditText>(ViewIds.sheetEditText)
        val inputLayout = layout.findViewById<SmartTextInputLayout>(ViewIds.sheetInputLayout)
        val btnSubmit = layout.findViewById<MqButton>(ViewIds.sheetButton)

        textViewTitle.text = title
        // A blank title or subtitle hides its view; the subtitle is parsed as HTML before it is
        // shown.
        textViewTitle.setVisible(!title.isBlank())
        textViewSubtitle.text = fromHtml(subtitle)
        textViewSubtitle.setVisible(!subtitle.isBlank())
        // The old text goes into the field's hint rather than its content, so the field starts
        // empty, and the input layout's hint stays empty until the watcher sees typed text.
        inputLayout.hint = ""
        editText.hint = oldText

        if (textLimit > 0) {
            val filters = editText.filters
            // This appends to the existing filters instead of replacing them; for example, a
            // textLimit of 20 adds LengthFilter(20), so input past 20 characters is cut off.
            editText.filters = filters + listOf(InputFilter.LengthFilter(textLimit))
        }

        if (buttonMono) {
            btnSubmit.buttonHierarchy = ButtonHierarchy.MONO
        }
        // A null or blank label keeps whatever label the layout sets.
        buttonName?.nullIfBlank()?.let {
            btnSubmit.setLabel(it)
        }
        // The listener is read at click time, so clicks after onDismiss has cleared it do nothing.
        btnSubmit.setOnClickListener { submitText(this, editText, it) }
        // onTextChanged fires only on edits, so before the first keystroke the button keeps the
        // enabled state the layout gives it.
        editText.addTextChangedListener(TextEditWatcher(btnSubmit, inputLayout, this))
        editText.requestFocus()

        layout.applyInsetsPadding(bottom = true)

        // The sheet container also gets the top inset and an extra bottom inset
        val sheet = layout.findViewById<View>(ViewIds.sheetContainer)
        sheet.applyInsetsPadding(
            bottom = true,
            top = true,
            extraInsetBottomPx = SuccessAgreement.extraBottomInset()
        )

        // This runs after requestFocus, so the keyboard opens for the focused field.
        KeyboardHelper.showKeyboard(requireContext(), editText)

        return layout
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Clearing the listener here means the sheet no longer reaches the caller after dismissal.
        listener = null
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The show listener runs once the dialog is on screen, so setting STATE_EXPANDED opens the
        // sheet fully instead of at its peek height. The cast relies on onCreateDialog returning a
        // BottomSheetDialog.
        dialog?.setOnShowListener { dialog ->
            (dialog as BottomSheetDialog).behavior.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun submitText(textEditBottomSheet: TextEditBottomSheet, editText: EditText, view: View) {
        // Reads the field's current text at submit time, so the listener gets exactly what is
        // shown.
        textEditBottomSheet.listener?.onTextSubmitted(editText.text.toString())
    }

    private class TextEditWatcher(
        private val button: MqButton,
        private val layout: SmartTextInputLayout,
        private val sheet: TextEditBottomSheet,
    ) : SimpleTextWatcher() {

        /**
         * Whitespace-only text counts as blank. For example, "  " disables the button and clears
         * the hint, while "a" enables it and shows the old text as the layout hint.
         */
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            if (charSequence == null || charSequence.isBlank()) {
                button.isEnabled = false
                layout.hint = ""
            } else {
                button.isEnabled = true
                layout.hint = sheet.oldText
            }
        }
    }
}

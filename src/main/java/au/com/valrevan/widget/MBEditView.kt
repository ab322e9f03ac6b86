/*
 * A compound text-entry view that inflates a layout with a text input layout, an edit text, an
 * error label, an info label and a divider, then configures them from XML attributes. showError
 * and clearError move the view in and out of an error state by switching the hint and divider
 * colors to the error color and back to the colors captured right after inflation. Both end by
 * recomputing whether the info label shows, since info appears only when the error label is not
 * visible. An editable flag controls the cursor, the divider, touch interception and keyboard
 * hiding on focus, and one created text watcher is tracked so it can be reused or removed later.
 */
package au.com.valrevan.widget

import app.res.colors.ColorRes
import app.res.ids2.LayoutIds
import app.res.ids2.StyleableIds
import app.res.ids2.ViewIds
import app.util3.KeyboardHelper.hideKeyboard as hideSoftKeyboard
import app.util3.setTextKeepingSelection
import app.util3.setVisibleOrInvisible
import app.util3.setVisible as showOrHide
import au.com.valrevan.SmartDividerView
import au.com.valrevan.SmartTextInputLayout
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setInvisible
import au.com.valrevan.view.setMargins2 as setMargins
import au.com.valrevan.view.setVisible
import androidx.core.content.ContextCompat
import androidx.core.content.res.getIntOrThrow
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

class MBEditView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Each child is looked up on first access; applyAttributes inflates the layout before reading
     * any of them, so the lookups find the inflated children.
     */
    val inputLayout by lazy { findViewById<SmartTextInputLayout>(ViewIds.inputLayout) }
    val editText by lazy { findViewById<EditText>(ViewIds.editText) }
    val txtError by lazy { findViewById<TextView>(ViewIds.txtError) }
    val txtInfo by lazy { findViewById<TextView>(ViewIds.txtInfo) }
    val viewDivider by lazy { findViewById<SmartDividerView>(ViewIds.viewDivider) }

    /**
     * Set to true by showError and to false by clearError; the alwaysRetainErrorSpace setter reads
     * it to avoid hiding a label that is showing an error.
     */
    var errorStatusEnabled = false
        private set
    /**
     * When true, a hidden error label is INVISIBLE and keeps its space; when false, it is GONE and
     * the layout collapses.
     */
    var alwaysRetainErrorSpace = false
        set(value) {
            field = value
            // Only touch the error view's visibility while no error is shown
            if (txtError.text.isEmpty() || !errorStatusEnabled) {
                if (field) {
                    txtError.setInvisible()
                } else {
                    txtError.setGone()
                }
            }
        }
    /**
     * The setter changes the divider only while the view is not editable; setEditable in turn
     * leaves the divider alone while this is true.
     */
    var alwaysShowDivider = false
        set(value) {
            field = value
            if (!editable) {
                viewDivider.showOrHide(value)
            }
        }
    /**
     * These four values are captured from the freshly inflated children and written back by
     * restoreColors. The red values are only placeholders until applyAttributes overwrites them.
     */
    private var defaultHintTextColorState: ColorStateList? = null
    private var hintTextColorState: ColorStateList? = null
    private var dividerBgColor: Int = Color.RED
    private var dividerFilledColor: Int = Color.RED
    private var editable = true

    /**
     * Only a watcher built by addTextWatcher is recorded here; addWatcher and removeWatcher never
     * change it.
     */
    var textWatcher: TextWatcher? = null
        private set
    var editorOnFocusChangeListener: View.OnFocusChangeListener? = null

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Inflation has to come first because every lookup and color capture below depends on the
        // inflated children.
        inflate(context, LayoutIds.viewMbEditView, this)

        // The colors are captured before any error color can be applied, so clearError restores
        // the layout's own colors.
        defaultHintTextColorState = inputLayout.defaultHintTextColor
        hintTextColorState = inputLayout.hintTextColor
        dividerBgColor = viewDivider.bgColor
        dividerFilledColor = viewDivider.filledColor

        // The typed array is recycled in the finally block even if reading an attribute throws.
        val ta = context.obtainStyledAttributes(attrs, StyleableIds.MBEditView)

        try {
            // TextAppearance
            val textAppearanceId = ta.getResourceId(StyleableIds.MBEditView_textAppearance, -1)
            if (textAppearanceId != -1)
                editText.setTextAppearance(textAppearanceId)

            // Without the attribute, the edit text's existing margin is copied into its padding.
            // For example, a marginStart of 16px and no textPaddingStart gives a start padding of
            // 16px.
            val start = ta.getDimensionPixelSize(
                StyleableIds.MBEditView_textPaddingStart,
                (editText.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
            )
            val end = ta.getDimensionPixelSize(
                StyleableIds.MBEditView_textPaddingEnd,
                (editText.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0
            )
            editText.setPadding(start, editText.paddingTop, end, editText.paddingBottom)

            // Other attributes
            txtError.setMargins(
                marginTop = ta.getDimensionPixelSize(
                    StyleableIds.MBEditView_errorMarginTop,
                    (txtError.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0
                )
            )

            ta.getText(StyleableIds.MBEditView_text)?.let { editText.setText(it) }

            ta.getText(StyleableIds.MBEditView_info)?.let { setInfo(it) }

            // With no attribute, the edit text defaults to single-line mode.
            val singleLine = ta.getBoolean(StyleableIds.MBEditView_singleLine, true)
            editText.isSingleLine = singleLine

            // The action id is only used when a label is also given.
            val imeActionId = ta.getInt(StyleableIds.MBEditView_imeActionId, editText.imeActionId)
            ta.getString(StyleableIds.MBEditView_imeActionLabel)?.let {
                editText.setImeActionLabel(it, imeActionId)
            }

            val imeOptions = ta.getInt(StyleableIds.MBEditView_imeOptions, -1)
            if (imeOptions != -1) {
                editText.imeOptions = imeOptions
            }

            val inputType = ta.getInt(StyleableIds.MBEditView_inputType, -1)
            if (inputType != -1)
                editText.inputType = inputType

            ta.getText(StyleableIds.MBEditView_hint)?.let { inputLayout.hint = it }

            ta.getText(StyleableIds.MBEditView_placeholderText)?.let { inputLayout.placeholderText = it }

            // The default is read after single-line mode has been applied, so with no attribute
            // the line limit set by that mode is kept.
            val maxLines = ta.getInt(StyleableIds.MBEditView_maxLines, editText.maxLines)
            editText.maxLines = maxLines

            ta.getDrawable(StyleableIds.MBEditView_startIconDrawable)?.let { inputLayout.startIconDrawable = it }

            ta.getColorStateList(StyleableIds.MBEditView_startIconTint)?.let {
                inputLayout.setStartIconTintList(it)
            }

            // The hasValue check is needed because getIntOrThrow throws when the attribute is
            // missing.
            if (ta.hasValue(StyleableIds.MBEditView_endIconMode)) {
                inputLayout.endIconMode = ta.getIntOrThrow(StyleableIds.MBEditView_endIconMode)
            }

            ta.getDrawable(StyleableIds.MBEditView_endIconDrawable)?.let {
                inputLayout.endIconDrawable = it
            }

            ta.getColorStateList(StyleableIds.MBEditView_endIconTint)?.let {
                inputLayout.setEndIconTintList(it)
            }

            // At this point alwaysShowDivider is still false, so the divider follows the editable
            // attribute.
            setEditable(ta.getBoolean(StyleableIds.MBEditView_editable, true))

            // Assigning through the setter also sets the error label's initial hidden state,
            // INVISIBLE or GONE, because no error is shown yet.
            alwaysRetainErrorSpace = ta.getBoolean(StyleableIds.MBEditView_alwaysRetainErrorSpace, alwaysRetainErrorSpace)
        } finally {
            ta.recycle()
        }

        setupFocusListener()

        // The edit text stays focusable even when it is not editable; onEditorFocusChanged then
        // hides the keyboard.
        editText.isFocusableInTouchMode = true
        editText.isFocusable = true
    }

    fun removeTextWatcher() = editText.removeTextChangedListener(textWatcher)

    /**
     * If a watcher is already tracked, the lambdas passed in are ignored. That watcher is removed
     * and added again, so it is not attached twice, and it is returned.
     */
    fun addOrReuseTextWatcher(
        beforeTextChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ -> },
        onTextChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ -> },
        afterTextChanged: (Editable?) -> Unit = { _ -> }
    ): TextWatcher {
        val existingWatcher = textWatcher
        if (existingWatcher != null) {
            removeWatcher(existingWatcher)
            addWatcher(existingWatcher)
            return existingWatcher
        } else {
            return addTextWatcher(beforeTextChanged, onTextChanged, afterTextChanged)
        }
    }

    fun addTextWatcher(
        beforeTextChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ -> },
        onTextChanged: (CharSequence?, Int, Int, Int) -> Unit = { _, _, _, _ -> },
        afterTextChanged: (Editable?) -> Unit = { _ -> }
    ): TextWatcher {
        // The object forwards each TextWatcher callback to the matching lambda.
        val watcher = object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                afterTextChanged.invoke(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                beforeTextChanged.invoke(s, start, count, after)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChanged.invoke(s, start, before, count)
            }
        }

        editText.addTextChangedListener(watcher)
        // Only the latest watcher is tracked, and removeTextWatcher and addOrReuseTextWatcher act
        // on it.
        textWatcher = watcher

        return watcher
    }

    fun addWatcher(textWatcher: TextWatcher) = editText.addTextChangedListener(textWatcher)
    fun removeWatcher(textWatcher: TextWatcher) = editText.removeTextChangedListener(textWatcher)

    //region Accessors

    // EXTERNAL CONSUMER USAGE ---

    fun setText(text: CharSequence) = editText.setTextKeepingSelection(text)

    /**
     * This returns the edit text's live Editable, not a copy taken at call time.
     */
    fun getText(): CharSequence = editText.text

    fun setEndIcon(drawable: Drawable?) {
        inputLayout.setEndIconDrawable(drawable)
    }

    fun setInfo(info: CharSequence) {
        txtInfo.text = info
        updateInfoVisibility()
    }

    fun getInfo(): CharSequence = txtInfo.text

    fun getFilters(): Array<InputFilter> = editText.filters

    fun setFilters(inputFilters: Array<InputFilter>) {
        editText.filters = inputFilters
    }

    /**
     * A non-editable view hides its cursor, and its divider is hidden unless alwaysShowDivider
     * keeps it shown.
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
        editText.isCursorVisible = this.editable
        if (!alwaysShowDivider) {
            viewDivider.showOrHide(editable)
        }
    }

    /**
     * While the view is not editable, every touch is intercepted here, so the edit text and other
     * children never receive it.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = !editable

    fun showError(errorMessage: String) {
        errorStatusEnabled = true
        // The hidden mode follows alwaysRetainErrorSpace, which matches how clearError hides the
        // label.
        val alphaEffect = if (alwaysRetainErrorSpace) View.INVISIBLE else View.GONE
        txtError.setVisibleOrInvisible(errorMessage.isBlank(), alphaEffect)
        txtError.setVisibleOrInvisible(!errorMessage.isBlank(), alphaEffect)
        txtError.text = errorMessage

        // The same error color is used for both hint states. If the resource returns null, the
        // divider falls back to red.
        val color = ContextCompat.getColorStateList(context, ColorRes.error)
        inputLayout.setHintTextColor(color)
        inputLayout.setDefaultHintTextColor(color)
        viewDivider.filledColor = color?.defaultColor ?: Color.RED
        viewDivider.bgColor = color?.defaultColor ?: Color.RED
        // This runs after the error label's visibility changes, so a visible error hides the info
        // label.
        updateInfoVisibility()
    }

    fun clearError() {
        errorStatusEnabled = false

        txtError.setVisible()
        // The hidden mode mirrors alwaysRetainErrorSpace, so the layout height stays stable when
        // error space is retained.
        if (alwaysRetainErrorSpace) {
            txtError.setInvisible()
        } else {
            txtError.setGone()
        }

        // Clearing the text lets later alwaysRetainErrorSpace changes manage the label's
        // visibility again.
        txtError.text = ""

        restoreColors()

        updateInfoVisibility()
    }

    private fun restoreColors() {
        inputLayout.setDefaultHintTextColor(defaultHintTextColorState)
        inputLayout.setHintTextColor(hintTextColorState)
        viewDivider.filledColor = dividerFilledColor
        viewDivider.bgColor = dividerBgColor
    }

    // INTERNAL CONSUMER USAGE ---

    private fun setupFocusListener() {
        // The view's own keyboard handling runs before the external listener is notified.
        editText.setOnFocusChangeListener { v, hasFocus ->
            onEditorFocusChanged(hasFocus)
            editorOnFocusChangeListener?.onFocusChange(v, hasFocus)
        }
    }

    private fun onEditorFocusChanged(hasFocus: Boolean) {
        if (hasFocus && !editable) {
            hideKeyboard()
        }
    }

    private fun hideKeyboard() {
        hideSoftKeyboard(context, this)
    }

    private fun updateInfoVisibility() {
        // INVISIBLE counts as not visible here. For example, after clearError with retained error
        // space, the error label is INVISIBLE and a non-blank info text is shown.
        if (txtError.visibility != VISIBLE && !txtInfo.text.isNullOrBlank()) {
            txtInfo.setVisible()
        } else {
            txtInfo.setGone()
        }
    }
    //endregion
}

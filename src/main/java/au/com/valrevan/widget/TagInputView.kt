/*
 * Turns typed text into tag chips in a flexbox and keeps the committed tags in a list that mirrors
 * the chips. The input filter lowercases allowed characters and rejects anything else with an
 * error. The text watcher commits a tag on a trailing comma or a freshly typed space, and the
 * Enter key commits the whole text. All of these lead to addTag, which validates the text, adds a
 * chip and notifies the listener. Removing a chip updates the list and restores the hint once it
 * is empty.
 */
package au.com.valrevan.widget

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import au.com.valrevan.view.setGone
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.TextInputEditText
import app.ui.binding.FlexInputBinding
import resources.R
import app.analytics5.BcCustomAttribute
import tracking.BehaviourTracker
import design.R as DesignR

class TagInputView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface TagEditListener {
        fun onTagsChanged(tags: List<String>)
        fun onError(tagInputErrorType: TagInputErrorType)
        fun onTextChanged(text: String)
    }

    /**
     * Which invalid-character error is sent depends on forTagReport; MaxTagsReached is only raised
     * when showMaxTagsReportError is set.
     */
    sealed class TagInputErrorType {
        object TextTooLong : TagInputErrorType()
        object TooManyTags : TagInputErrorType()
        object MaxTagsReached : TagInputErrorType()
        object TextTooShort : TagInputErrorType()
        object InvalidCharacter : TagInputErrorType()
        object ReportInvalidCharacter : TagInputErrorType()
    }

    private val binding = FlexInputBinding.inflate(LayoutInflater.from(context), this, true)
    private val separator = binding.tagsInputDivider
    private val tagsGroup: FlexboxLayout = binding.tagsGroupFlexbox
    private val inputText = binding.tagsInputEditText.editableText
    /**
     * Holds the committed tags in insertion order and is handed to onTagsChanged as the same live
     * list, not a copy.
     */
    private val tags = ArrayList<String>()
    /**
     * Used only to restore a suggestion's casing when a tag is added.
     */
    private val suggestions = ArrayList<String>()

    private class TextChangeWatcher(
        private val separator: View,
        private val context: Context,
        private val tagInput: TagInputView,
        private val input: TextInputEditText
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        // Text that is just a comma or only whitespace is cleared before the listener sees it, so
        // the listener may receive an empty string.
        override fun afterTextChanged(s: Editable?) {
            if (s.toString() == "," || s.toString().isBlank()) {
                s?.clear()
            }
            tagInput.tagEditListener?.onTextChanged(s.toString())
        }

        // Whichever branch commits a tag, addTag clears the input, which runs this watcher again
        // with empty text and returns at the first check.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s.isNullOrEmpty()) return
            separator.setBackgroundColor(ContextCompat.getColor(context, DesignR.color.divider_active))
            when {
                // For example, typing "abc," commits "abc".
                s.last() == ',' -> {
                    tagInput.addTag(s.dropLast(1).toString())
                }
                s.contains(' ') -> {
                    // A net gain of exactly one character that is a trailing space counts as
                    // typing a space and commits the text before it. Other text with spaces, such
                    // as a paste of "a b", has all whitespace stripped, leaving "ab".
                    if (count - before == 1 && s.last() == ' ') {
                        tagInput.addTag(s.dropLast(1).toString())
                    } else {
                        val newText = StringBuilder()
                        (0 until s.length).forEach {
                            val c = s[it]
                            if (!c.isWhitespace()) {
                                newText.append(c)
                            }
                        }
                        if (!input.editableText.equals(newText)) {
                            input.editableText.clear()
                            input.editableText.append(newText)
                        }
                    }
                }
                else -> {
                    // Limit  number of characters to 30
                    if (s.length > 30) {
                        // Only the last character is deleted, so a 31-character text is cut back
                        // to 30. The deletion runs the watcher again, and at 30 characters it
                        // stops.
                        tagInput.tagEditListener?.onError(TagInputErrorType.TextTooLong)
                        input.editableText.delete(s.length - 1, s.length)
                    }
                }
            }
        }
    }

    /**
     * Each read builds a new filter. A source made only of letters, digits, hyphen, underscore,
     * comma or space is inserted lowercased, so "A" becomes "a". Any other source, such as a paste
     * of "ab!", is dropped whole and an error is reported. An empty source, as on deletion, also
     * returns an empty string.
     */
    private val inputFilter: InputFilter
        get() = InputFilter { source, _, _, _, _, _ ->
            if (source.isNotEmpty()) {
                if (Regex("^[A-Za-z0-9\\-_, ]+$").matches(source)) {
                    return@InputFilter source.toString().lowercase()
                } else {
                    if (forTagReport) {
                        tagEditListener?.onError(TagInputErrorType.ReportInvalidCharacter)
                    } else {
                        tagEditListener?.onError(TagInputErrorType.InvalidCharacter)
                    }
                }
            }
            ""
        }
    var tagEditListener: TagEditListener? = null
    private var forTagReport = false
    /**
     * When true, a cap of 10 tags applies before the other count limits, and it reports
     * MaxTagsReached.
     */
    var showMaxTagsReportError = false

    init {
        inputText.filters = arrayOf(inputFilter)
        BehaviourTracker.attachView(BcCustomAttribute.bc_payments_tag_textfield, binding.tagsInputEditText)
        separator.setBackgroundColor(ContextCompat.getColor(context, DesignR.color.divider_default))
        binding.tagsInputEditText.requestFocus()
        binding.tagsInputEditText.setOnKeyListener { v, keyCode, event -> onEnterKey(v, keyCode, event) }
        binding.tagsInputEditText.addTextChangedListener(
            TextChangeWatcher(
                separator,
                context,
                this,
                binding.tagsInputEditText
            )
        )
    }

    /**
     * Only the key-up of Enter commits the full current text and is consumed; every other key
     * event, including Enter key-down, is passed on.
     */
    private fun onEnterKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
            addTag(binding.tagsInputEditText.editableText.toString())
            return true
        }
        return false
    }

    /**
     * Passing false only resets the flag; the hint, enabled state and search icon are left as they
     * are.
     */
    fun setForTagReport(forTagReport: Boolean) {
        this.forTagReport = forTagReport
        if (forTagReport) {
            binding.tagsInputEditText.hint = context.getString(R.string.tag_report_hint)
            binding.tagsInputEditText.isEnabled = true
            binding.imgSearch.setGone()
        }
    }

    /**
     * Matches suggestions case-insensitively, and the last match wins. With suggestions ["Tax"],
     * the input "tax" returns "Tax". With no match, the text is returned unchanged.
     */
    private fun findMatchingTag(chipText: String): String {
        var text = chipText
        suggestions.forEach {
            if (it.equals(chipText, true)) {
                text = it
            }
        }
        return text
    }

    /**
     * Empty or already present text, compared case-insensitively, is dropped, and the input is
     * cleared on every path. Checks run in order: length under 2, then the optional cap of 10,
     * then the tax-aware cap.
     */
    fun addTag(text: String) {
        if (text.isNotEmpty() && !containsTag(text)) {
            if (text.length < 2) {
                tagEditListener?.onError(TagInputErrorType.TextTooShort)
                inputText.clear()
                return
            }
            if (showMaxTagsReportError && tags.size >= 10) {
                tagEditListener?.onError(TagInputErrorType.MaxTagsReached)
                inputText.clear()
                return
            }
            // With "tax" present the limit is 21, which is MAX_TAXES + MAX_TAGS. Without it, a
            // 21st tag is refused unless it is "tax". So with 20 plain tags, "tax" can still be
            // added, and anything after that fails.
            if (tags.contains(TAX_TAG)) {
                if (tags.size == MAX_TAXES + MAX_TAGS) {
                    tagEditListener?.onError(TagInputErrorType.TooManyTags)
                    inputText.clear()
                    return
                }
            }
            if (!tags.contains(TAX_TAG)) {
                if (tags.size >= MAX_TAGS && text != TAX_TAG) {
                    tagEditListener?.onError(TagInputErrorType.TooManyTags)
                    inputText.clear()
                    return
                }
            }
            val tag = findMatchingTag(text)
            tags.add(tag)
            // Inflated unattached, so the flexbox position can be chosen below.
            val chip = LayoutInflater.from(context).inflate(R.layout.layout_chip_entry, tagsGroup, false) as Chip
            chip.id = ViewCompat.generateViewId()
            chip.text = tag
            chip.setOnCloseIconClickListener {
                removeTag(chip, it)
            }
            // Inserted before the flexbox's last child, so that child stays at the end.
            tagsGroup.addView(chip, tagsGroup.childCount - 1)
            tagEditListener?.onTagsChanged(tags)
            inputText.clear()
            if (binding.tagsInputEditText.hint != null) {
                binding.tagsInputEditText.hint = null
            }
        } else {
            inputText.clear()
        }
    }

    /**
     * When the last tag goes, the hint chosen depends on forTagReport.
     */
    private fun removeTag(chip: Chip, v: View) {
        tagsGroup.removeView(chip)
        tags.remove(chip.text)
        tagEditListener?.onTagsChanged(tags)
        if (tags.isEmpty()) {
            if (forTagReport) {
                binding.tagsInputEditText.hint = context.getString(R.string.tag_report_hint)
            } else {
                binding.tagsInputEditText.hint = context.getString(R.string.tag_input_hint)
            }
        }
    }

    fun clearInput() {
        inputText.clear()
    }

    /**
     * Case-insensitive, so "Abc" counts as a duplicate of "abc".
     */
    fun containsTag(chipText: String): Boolean {
        tags.forEach { if (it.equals(chipText, true)) return true }
        return false
    }

    /**
     * Replaces the whole suggestion list with a copy of the given items.
     */
    fun setSuggestions(tags: List<String>) {
        this.suggestions.clear()
        this.suggestions.addAll(tags)
    }

    companion object {
        private const val MAX_TAGS = 20
        private const val MAX_TAXES = 1
        private const val TAX_TAG = "tax"
    }
}

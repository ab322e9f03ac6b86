/*
 * Shows a form text field in one of two forms and keeps it in step with the caller's value. In the
 * Android branch the factory builds the edit text once and sends each edit through a TextWatcher
 * to onValueChange, writing back any text that differs from what was typed. The update block then
 * copies in a value that changed from outside. The Compose branch passes value and label to the
 * design system's field, along with the keyboard options and actions that only this branch uses.
 */
package app.ui.textfield

import android.text.Editable
import android.text.TextWatcher
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.viewinterop.AndroidView
import androidx.emoji.widget.EmojiAppCompatEditText
import mqui.compose.MqInputFieldSize
import mqui.compose.MqInputFieldStyle
import mqui.compose.MqInputTextField

/**
 * A business banking form's one-line text field. [onValueChange] gets each edit and answers the
 * text the field keeps. With [useEditTextFocuser] the field is an Android edit text that [focuser]
 * holds, so the previous field's IME action can focus it and show the keyboard; otherwise it is
 * the design system's Compose field, focused through [focusRequester].
 */
@Composable
fun MboInputTextField(
    modifier: Modifier = Modifier,
    useEditTextFocuser: Boolean,
    label: String,
    value: String,
    onValueChange: (String) -> String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    focuser: EditTextFocuser,
    style: MqInputFieldStyle = MqInputFieldStyle.DEFAULT,
    size: MqInputFieldSize = MqInputFieldSize.DEFAULT,
    trailingIcon: (@Composable () -> Unit)? = null,
    focusRequester: FocusRequester = FocusRequester(),
) {
    // The branch is chosen on each composition, so flipping useEditTextFocuser replaces one field
    // with the other.
    if (useEditTextFocuser) {
        AndroidView(
            modifier = modifier,
            factory = { context ->
                EmojiAppCompatEditText(context).apply {
                    hint = label
                    setSingleLine(true)
                    setText(value)
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                        override fun afterTextChanged(s: Editable?) {
                            val typed = s?.toString().orEmpty()
                            val kept = onValueChange(typed)
                            // Writing back only on a difference stops a loop: setText fires
                            // afterTextChanged again, the callback then gets the kept text, and if
                            // it returns it unchanged nothing more is written.
                            if (kept != typed) {
                                setText(kept)
                                // Puts the cursor after the kept text, for example at 2 for "12".
                                setSelection(kept.length)
                            }
                        }
                    })
                    // Runs once, when the view is created; later recompositions do not hand the
                    // view to the focuser again.
                    focuser.setEditText(this)
                }
            },
            update = { field -> if (field.text?.toString() != value) field.setText(value) },
        )
    } else {
        // Here the text the callback returns is dropped, and the field shows whatever value the
        // caller passes on the next composition.
        MqInputTextField(
            modifier = modifier,
            inputText = value,
            labelText = label,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            helpTextLabel = null,
            focusRequester = focusRequester,
            onTextValueChanged = { onValueChange(it) },
        )
    }
}

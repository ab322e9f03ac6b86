package au.com.valrevan.widget

/**
 * Passes the text before each change as a String, and a null editable skips the callback.
 */
fun MBEditView.setBeforeTextChangedListener(beforeTextChanged: (String) -> Unit) =
    addTextWatcher(beforeTextChanged = { editable, _, _, _ -> editable?.toString()?.let(beforeTextChanged) })

package au.com.valrevan.widget

/**
 * Passes the field's text after each change as a String (the watcher's editable), and a null editable skips the
 * callback.
 */
fun MBEditView.setBeforeTextChangedListener(beforeTextChanged: (String) -> Unit) =
    addTextWatcher(afterTextChanged = { editable -> editable?.toString()?.let(beforeTextChanged) })

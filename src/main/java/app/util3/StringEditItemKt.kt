package app.util3

import au.com.valrevan.utils.StringEditItem

/** True when the field holds a value and no error: what the term deposit options step needs to go on. */
fun StringEditItem?.isValidInput(): Boolean = this != null && value.isNotEmpty() && error == null

/** True when the field shows an error. */
fun StringEditItem?.hasError(): Boolean = this?.error != null

/** Shows the field's value in the editor, with its error or none. */
fun au.com.valrevan.widget.MBEditView.bindEditView(item: StringEditItem?) {
    setText(item?.value.orEmpty())
    item?.error?.let(::showError) ?: clearError()
}

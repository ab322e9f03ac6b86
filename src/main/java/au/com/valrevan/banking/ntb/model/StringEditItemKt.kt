/*
 * Validity checks for nullable edit items, binding them to an MBEditView, and wrapping nullable
 * strings.
 */
@file:JvmName("StringEditItemKt")

package au.com.valrevan.banking.ntb.model

import au.com.valrevan.widget.MBEditView
import extensions.setTextWithFade

fun StringEditItem?.hasError() = this?.error != null

fun StringEditItem?.isValid(isOptional: Boolean = false) =
    if (!isOptional) {
        this != null && !this.value.isBlank() && !hasError()
    } else {
        // Optional items pass when null or blank, even with an error, so (" ", "bad") passes; a
        // non-blank value passes only without an error.
        this == null || this.value.isBlank() || !this.value.isBlank() && !hasError()
    }

fun MBEditView.setContent(item: StringEditItem?) {
    editText.setTextWithFade(item?.value)
    if (item?.error != null) {
        showError(item.error)
    } else {
        clearError()
    }
}

fun String?.toStringEditItem(): StringEditItem? = this?.let {
    StringEditItem(it)
}

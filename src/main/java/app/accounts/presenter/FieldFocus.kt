/*
 * Bundles an edit field, its container, its focus state and a search flag.
 */
package app.accounts.presenter

import android.view.View
import android.widget.EditText

data class FieldFocus(
  val edt: EditText,
  val container: View,
  val hasFocus: Boolean,
  val requiresSearch: Boolean,
)

// Stands for androidx.fragment.app.DialogFragment (setCancelable under the renamed name Wb).
package androidx.fragment.app

/** DialogFragment.setCancelable under its renamed name. */
fun DialogFragment.Wb(cancelable: Boolean) {
    isCancelable = cancelable
}

// Stands for androidx.fragment.app.DialogFragment (dismiss, under the renamed name Ga).
package androidx.fragment.app

/** DialogFragment.dismiss under its renamed name. */
fun DialogFragment.Ga() {
    dismiss()
}

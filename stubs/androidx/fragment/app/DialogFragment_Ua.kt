// Stands for androidx.fragment.app.DialogFragment (getDialog, under the renamed name Ua).
package androidx.fragment.app

import android.app.Dialog

/** DialogFragment.getDialog under its renamed name. */
fun DialogFragment.Ua(): Dialog? = dialog
